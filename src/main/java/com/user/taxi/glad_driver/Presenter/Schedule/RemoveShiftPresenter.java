/*
 * Runs the same shift removal as RemoveShiftBasePresenter, but the view is bound once in the
 * constructor instead of being passed with each request. On a removed shift it clears the stored
 * area name and matching-area orders in the model, then reports success and restores online state.
 * A removal error also restores online state after showing the error, and the remaining replies go
 * to the view unchanged.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.ApiModel.ScheduleModel.RemoveShiftCallback;
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;

import timber.log.Timber;

public class RemoveShiftPresenter {
    private RemoveDriverShiftView removeShiftView;
    private IScheduleModel iScheduleModel;

    public RemoveShiftPresenter(RemoveDriverShiftView view, IScheduleModel model) {
        this.removeShiftView = view;
        iScheduleModel = model;
    }

    /**
     * driverOnlineStatus is only relayed to the model's removal trigger.
     */
    public void removeShiftRequest(int driverOnlineStatus) {
        iScheduleModel.removeScheduleTrigger(new RemoveShiftCallback() {
            @Override
            public void onRemoveShift(String ShiftID, String ShiftAreaName) {
                // Cleanup comes first, so the view's success and restore calls run after the model
                // no longer holds the area name.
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
