/*
 * Callback that hands an incoming ServiceMessage notification to the view.
 */
package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.Bean.ServiceMessage;

public interface ReceiveFirebaseMessageView {
    void onNotificationMessage(ServiceMessage notificationInfo);
}
