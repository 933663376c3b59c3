/*
 * Asks the schedule model to place the driver in a named shift area and relays the reply to the
 * view given at construction. On a successful assignment it also records the requested area name
 * in the model and switches the driver status to line-in; every other outcome is only forwarded to
 * the view. The model holds the shared state: area name, driver status and the passenger-cancel
 * flag.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.AssignShiftCallback;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.View.AssignShiftView;

import timber.log.Timber;

public class AssignShiftPresenter {
    private AssignShiftView assignShiftView;
    private IScheduleModel iScheduleModel;
    private String shiftAreaName = null;

    public AssignShiftPresenter(AssignShiftView view, IScheduleModel model) {
        this.assignShiftView = view;
        iScheduleModel = model;
    }

    /**
     * The passenger-cancel flag is cleared after the request is started rather than inside a
     * callback, so it is reset whatever the reply turns out to be.
     */
    public void assginShiftCheckOut(String ShiftAreaName) {
        shiftAreaName = ShiftAreaName;
        assginShiftRequest(ShiftAreaName);
        iScheduleModel.setIsPassengerCancel(false);
    }

    private void assginShiftRequest(String ShiftAreaName) {
        iScheduleModel.postDriverAssignScheduleArea(ShiftAreaName, new AssignShiftCallback() {
            @Override
            public void onAssign(String ShiftID, String AssignedShiftAreaName) {
                // Saves the name that was requested, not the one the server returned; the view
                // receives both, the assigned name first.
                iScheduleModel.setShiftAreaName(ShiftAreaName);
                assignShiftView.getAssignSuccess(ShiftID, AssignedShiftAreaName, ShiftAreaName);
                setDriverStatus(DriverStatusParameter.Status_LineIn);
                Timber.d("Driver Status onAssign() 回傳");
            }

            @Override
            public void closeAssignDialog() {
                assignShiftView.closeScheduleWaitingDialog();
            }

            @Override
            public void onInternetTimeOut() {
                assignShiftView.getAssignTimeOut();
            }

            @Override
            public void onAssignError(ResponseErrorData error) {
                assignShiftView.getAssignError(error);
            }

            @Override
            public void serverError(String data) {
                assignShiftView.showAssignServerError(data);
            }

            @Override
            public void onAssignTokenExpired() {
                assignShiftView.getAssignTokenExpired();
            }
        });
    }

    private void setDriverStatus(int status) {
        iScheduleModel.setDriverStatus(status);
    }
}
