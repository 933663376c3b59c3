/*
 * Contract for removing a driver's shift, with the view to notify passed on each call.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.View.RemoveDriverShiftView;

public interface IRemoveShiftBasePresenter {
    void removeShiftRequest(int driverOnlineStatus, RemoveDriverShiftView removeDriverShiftView);
}
