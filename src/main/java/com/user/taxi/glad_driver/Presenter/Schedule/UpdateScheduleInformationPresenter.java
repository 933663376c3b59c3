/*
 * Refreshes the driver's place in the shift queue by asking the schedule model for it and
 * spreading the replies over the view, the status manager and local storage. The sorted queue and
 * the driver's position go to the view, and a position reply also stores the current time as the
 * shift time. A membership check decides whether the view shows the scheduled or unscheduled
 * state; when the driver is out of the shift it may also reset the status and clear saved shift
 * data. Error and time-out replies are written to the debug record, and an expired token goes to
 * the view.
 */
package com.user.taxi.glad_driver.Presenter.Schedule;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.GetScheduledPositionCallback;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimeConvert;
import com.user.taxi.glad_driver.View.Schedule.UpdateScheduleInformationView;

import java.util.ArrayList;
import java.util.Date;

public class UpdateScheduleInformationPresenter {
    private UpdateScheduleInformationView updateScheduleInformationView;
    private IScheduleModel scheduleModel;
    private DriverStatusManager driverStatusManager;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    /**
     * Formats the timestamp that is stored as the shift time when a position arrives.
     */
    private TimeConvert timeConvert = new TimeConvert();
    public UpdateScheduleInformationPresenter(SaveDriverRecordUtils saveDriverRecordUtils, SaveDriverInfoInApp saveDriverInfoInApp, DriverStatusManager driverStatusManager, IScheduleModel iScheduleModel, UpdateScheduleInformationView updateScheduleInformationView){
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.driverStatusManager = driverStatusManager;
        this.scheduleModel = iScheduleModel;
        this.updateScheduleInformationView = updateScheduleInformationView;
    }
    public void updateScheduleInformation(){
        scheduleModel.getShiftNumberTrigger(new GetScheduledPositionCallback() {
            @Override
            public void onShiftSort(ArrayList<ShiftSortPara> shiftSortParaList) {
                updateScheduleInformationView.UpdateScheduledSort(shiftSortParaList);
            }

            @Override
            public void onShiftSortNumber(int i) {
                updateScheduleInformationView.showShiftSortNumber(i);
                saveDriverRecordUtils.saveDebugBehavior("提取排班順位成功,排班順位("+ i +")");
                // The time saved is when this reply was handled, not a time sent by the server.
                saveDriverInfoInApp.putShiftTime(timeConvert.outputDate(new Date()));
                updateScheduleInformationView.UpdateShiftSortNumber(i);
            }

            @Override
            public void onDriverInSecheduled(Boolean isDriverInShift,String Cause) {
                saveDriverRecordUtils.saveDebugBehavior("檢查司機是否在排班內("+isDriverInShift + "-"+Cause+")");
                if(isDriverInShift){
                    updateScheduleInformationView.changeViewScheduledState(1);
                }else{
                    saveDriverRecordUtils.saveDebugBehavior("不在該"+Cause);
                    // Status and saved shift data are reset only when the manager's status is not
                    // 2; in either case the view still switches to state 0.
                    if(driverStatusManager.getDriverStatus() != 2){
                        driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                        // Clears the shift time that onShiftSortNumber saves, along with the shift
                        // name.
                        saveDriverInfoInApp.removeValue("shiftName");
                        saveDriverInfoInApp.removeValue("shiftTime");
                    }
                    updateScheduleInformationView.changeViewScheduledState(0);
                }
            }

            @Override
            public void onShiftSortNumberError(ResponseErrorData data) {
                // Only the error's message is recorded; the view is not told.
                saveDriverRecordUtils.saveDebugBehavior(data.getMessage());
            }

            @Override
            public void onShiftSortServerError(String data) {

            }

            @Override
            public void onShiftSortTimeOut(String data) {
                saveDriverRecordUtils.saveDebugBehavior(data);
            }

            @Override
            public void onTokenExpired() {
                updateScheduleInformationView.performTokenExpiredAction();
            }
        });
    }
}
