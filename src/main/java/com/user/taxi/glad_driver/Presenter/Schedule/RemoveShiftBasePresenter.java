/*
 * Removes the driver's current shift through the schedule model and routes each reply to a view
 * supplied with the request. Success clears the model's stored area name and drops orders tied to
 * that area before the view is told. Success and the removal-error reply both end with the view
 * restoring online state, while time-out, process end, expired token, unknown shift name and
 * server error are only forwarded.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.ApiModel.ScheduleModel.RemoveShiftCallback;
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;

import timber.log.Timber;

public class RemoveShiftBasePresenter implements IRemoveShiftBasePresenter{
    private IScheduleModel iScheduleModel;

    public RemoveShiftBasePresenter(IScheduleModel model) {
        iScheduleModel = model;
    }

    @Override
    public void removeShiftRequest(int driverOnlineStatus,RemoveDriverShiftView removeShiftView) {
        // driverOnlineStatus goes to the model unchanged as the trigger's last argument; this
        // presenter does not read it.
        iScheduleModel.removeScheduleTrigger(new RemoveShiftCallback() {
            @Override
            public void onRemoveShift(String ShiftID, String ShiftAreaName) {
                // Local cleanup runs before the view callbacks, so the view is notified only after
                // the model has dropped the area name and its orders.
                removeShiftAreaName();
                iScheduleModel.removeSameShiftAreaNameOrder(ShiftAreaName);
                Timber.d("Driver Status OnRestoreOnline() 回傳");
                removeShiftView.getRemoveShiftSuccess();
                removeShiftView.OnRestoreOnline();
            }

            @Override
            public void onRemoveShiftError(String data) {
                removeShiftView.getRemoveShiftError(data);
                removeShiftView.OnRestoreOnline();
            }

            @Override
            public void onRemoveTimeOut() {
                removeShiftView.getRemoveTimeOut();
            }

            @Override
            public void onRemoveShiftProcessEnd() {
                removeShiftView.getRemoveShiftEnd();
            }

            @Override
            public void onRemoveShiftTokenExpired() {
                removeShiftView.getRemoveShiftTokenExpired();
            }

            @Override
            public void onShiftNameNotFound() {
                removeShiftView.onShiftNameNotFound();
            }

            @Override
            public void serverError(String data) {
                removeShiftView.getRemoveShiftServerError(data);
            }
        },driverOnlineStatus);
    }

    private void removeShiftAreaName() {
        iScheduleModel.removeShiftAreaName();
    }
}
