/*
 * Contract for starting a shift removal for a view supplied with each call.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.View.RemoveDriverShiftView;

public interface IRemoveShiftMainPresenter {
    void triggerRemoveShiftRequest(int driverOnlineStatus, RemoveDriverShiftView removeDriverShiftView);
}
