/*
 * Exposes the inherited shift removal through the main-presenter interface; the trigger call
 * passes its arguments straight to removeShiftRequest, so replies follow the base class's
 * handling.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;

public class RemoveShiftMainPresenter  extends  RemoveShiftBasePresenter implements IRemoveShiftMainPresenter{
    public RemoveShiftMainPresenter(IScheduleModel model) {
        super(model);
    }

    @Override
    public void triggerRemoveShiftRequest(int driverOnlineStatus, RemoveDriverShiftView removeDriverShiftView) {
        removeShiftRequest(driverOnlineStatus,removeDriverShiftView);
    }
}
