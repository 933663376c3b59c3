/*
 * Declares the scheduling operations a driver-side model offers. These are driver status, a stored
 * shift area name and a passenger-cancel flag, plus asynchronous server calls that report back
 * through assign, remove and position callbacks.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import com.user.taxi.glad_driver.ApiModel.ScheduleModel.AssignShiftCallback;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.GetScheduledPositionCallback;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.RemoveShiftCallback;
import com.user.taxi.glad_driver.Scheduled.Tool.KmlAndCodeCallBack;

public interface IScheduleModel {

    void setDriverStatus(int status);

    void setShiftAreaName(String ShiftAreaName);

    void setIsPassengerCancel(Boolean IsPassengerCancel);

    String getShiftAreaName();

    Boolean getIsPassengerCancel();

    void removeShiftAreaName();

    void postDriverAssignScheduleArea(String ShiftAreaName, AssignShiftCallback assignShiftCallback);

    void removeScheduleTrigger(RemoveShiftCallback removeShiftCallback,int status);

    void removeSameShiftAreaNameOrder(String ShiftAreaName);

    void getShiftNumberTrigger(GetScheduledPositionCallback callBason);


   /**
    * Separate contract for the area code and KML download, implemented by ScheduleKmlAndCodeModel
    * with downloadCodeKmlTrigger as its single entry point.
    */
   public interface ScheduleKmlAndCode {

       void downloadCodeKmlTrigger(KmlAndCodeCallBack kmlAndCodeCallBack);

   }

}
