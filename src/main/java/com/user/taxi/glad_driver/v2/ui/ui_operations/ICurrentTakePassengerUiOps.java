/*
 * Declares the view hooks a passenger-pickup screen exposes: map position refresh, pick-up time
 * text, and a drop-off button that can be enabled, disabled or clicked from code.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.view.View;

public interface ICurrentTakePassengerUiOps {
    void updateGoogleMapCurrentPosition(String carColor, String matchID);
    void setPickUpTimeText(String pickUpTime);
    void setMapSyncCallback();
    void setDropOffClickListener(View.OnClickListener listener);
    void enableDropOffBtn();
    void disableDropOffBtn();
    void performDropOffClick();
}
