/*
 * One interface holding outcome callbacks for both assign and remove shift requests, plus queue
 * status, timeout and dialog-close notifications, without token-expiry callbacks.
 */
package com.user.taxi.glad_driver.ApiModel.ScheduleModel;

public interface ScheduleCallBack {



     void serverError();
     void onAssign(String result,String message);
     void onAssignError(String message);
     void onRemoveShift(String result,String shiftName);
     void onRemoveShiftError(String message);
     void onRemoveShiftProcessEnd();
     void onDriverInSecheduled(Boolean isReserve,String shiftAreaName);
     void onInternetTimeOut();
     void closeAssignDialog();
     void onRemoveTimeOut();


}
