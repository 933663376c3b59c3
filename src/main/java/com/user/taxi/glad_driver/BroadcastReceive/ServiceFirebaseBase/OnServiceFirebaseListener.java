/*
 * Callback through which FirebaseServiceReceiver delivers a converted ServiceMessage to its
 * listener.
 */
package com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase;

import com.user.taxi.glad_driver.Bean.ServiceMessage;

public interface OnServiceFirebaseListener {
    void setNotificationDialog(ServiceMessage serviceMessage);
}
