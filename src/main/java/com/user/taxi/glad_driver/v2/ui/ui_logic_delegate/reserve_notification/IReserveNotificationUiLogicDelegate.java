/*
 * Declares the create, new intent, destroy and resume callbacks that the reservation notification
 * delegate implements.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_notification;

import android.content.Intent;
import android.os.Bundle;

public interface IReserveNotificationUiLogicDelegate {

    void onCreate(@org.jetbrains.annotations.Nullable Bundle bundle);

    void onNewIntent(Intent intent);

    void onDestroy();

    void onResume();

}
