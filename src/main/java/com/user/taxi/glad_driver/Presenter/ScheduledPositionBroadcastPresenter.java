/*
 * Turns scheduling broadcasts about the driver's queue position and shift area into view updates
 * and changes to the stored driver status. Two receivers are exposed as register/unregister pairs,
 * and each register call hands an anonymous listener to the receiver model. The sort-number/area
 * listener updates the view and also writes to the shared driver status manager and saved app
 * info, while the sort-list listener only forwards to the view. Status changes here read the
 * status manager's current value first, so the order in which area broadcasts arrive decides the
 * resulting status.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel.IScheduledReceiverRegister;
import com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel.OnDriverSortArrayListReceiverListener;
import com.user.taxi.glad_driver.Scheduled.BroadcastReceiverModel.OnSortNumberAndShiftAreaReceiverListener;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TimeConvert;
import com.user.taxi.glad_driver.View.Schedule.ScheduledPositionBroadcastView;

import java.util.ArrayList;
import java.util.Date;

public class ScheduledPositionBroadcastPresenter {
    private IScheduledReceiverRegister scheduledReceiverRegisterModel;
    private  ScheduledPositionBroadcastView scheduledPositionBroadcastView;
    private  SaveDriverRecordUtils saveDriverRecordUtils;
    private IOrderReceiveStateManager stateManager;
    /**
     * Created here rather than injected, and used only to format the shift timestamp.
     */
    private TimeConvert timeConvert = new TimeConvert();
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private DriverStatusManager driverStatusManager;

    public ScheduledPositionBroadcastPresenter(IOrderReceiveStateManager stateManager,
                                               IScheduledReceiverRegister scheduledReceiverRegisterModel,
                                               SaveDriverRecordUtils saveDriverRecordUtils,
                                               SaveDriverInfoInApp saveDriverInfoInApp,
                                               DriverStatusManager driverStatusManager,
                                               ScheduledPositionBroadcastView scheduledPositionBroadcastView) {
        this.stateManager = stateManager;
        this.scheduledReceiverRegisterModel = scheduledReceiverRegisterModel;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.driverStatusManager = driverStatusManager;
        this.scheduledPositionBroadcastView = scheduledPositionBroadcastView;
    }

    public void registerSortNumberAndShiftArea(){
        scheduledReceiverRegisterModel.registerSortNumberAndShiftAreaReceiver(new OnSortNumberAndShiftAreaReceiverListener() {
            @Override
            public void setSortNumber(int shiftSortNum) {
                scheduledPositionBroadcastView.showShiftSortNumber(shiftSortNum);
                saveDriverRecordUtils.saveDebugBehavior("接收到排班順位("+shiftSortNum+")");
                Date shiftDate = new Date();
                saveDriverInfoInApp.putShiftTime(timeConvert.outputDate(shiftDate));
                scheduledPositionBroadcastView.UpdateShiftSortNumber(shiftSortNum);
            }

            @Override
            public void setShiftAreaName(Boolean isManual,String strShiftAreaName) {
                if (isManual) {
                    scheduledPositionBroadcastView.changeViewScheduledState(1);
                    if(!stateManager.getIsLineOut()){

                        driverStatusManager.putDriverStatus(DriverStatusParameter.Status_LineIn);
                    }
                } else {
                    saveDriverRecordUtils.saveDebugBehavior("不在該" + strShiftAreaName);
                    int currentDriverStatus = driverStatusManager.getDriverStatus();
                    if(currentDriverStatus != 2){
                        if(currentDriverStatus != DriverStatusParameter.OutLine){
                            driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                        }

                        saveDriverInfoInApp.removeValue("shiftName");
                        saveDriverInfoInApp.removeValue("shiftTime");
                    }
                    // Every not-manual call ends here, so the view returns to state 0 and rechecks
                    // unfinished orders whichever status path was taken.
                    scheduledPositionBroadcastView.changeViewScheduledState(0);
                    scheduledPositionBroadcastView.checkUnFinishedOrder();
                }
            }

            @Override
            public void setShiftAreaNameNull() {
                int driverStatus = driverStatusManager.getDriverStatus();
                if(driverStatus == DriverStatusParameter.Status_LineIn){
                    driverStatusManager.putDriverStatus(DriverStatusParameter.Online);
                }
                scheduledPositionBroadcastView.changeViewScheduledState(0);
            }
        });
    }

    public void unRegisterSortNumberAndShiftArea(){
        scheduledReceiverRegisterModel.unregisterSortNumberAndShiftAreaReceiver();
    }

    public void registerDriverSortArrayList(){
        scheduledReceiverRegisterModel.registerDriverSortArrayListReceiver(new OnDriverSortArrayListReceiverListener() {
            @Override
            public void setDriverSortArrayList(ArrayList<ShiftSortPara> driverSortList) {
                scheduledPositionBroadcastView.UpdateScheduledSort(driverSortList);
            }
        });

    }

    public void unRegisterDriverSortArrayList(){
        scheduledReceiverRegisterModel.unregisterDriverSortArrayListReceiver();
    }
}
