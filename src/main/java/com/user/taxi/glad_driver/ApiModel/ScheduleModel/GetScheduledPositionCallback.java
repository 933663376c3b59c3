/*
 * Callbacks through which a shift position lookup reports its outcome: the driver's own sort
 * number, whether the driver is queued, the full sorted list, or a timeout, client error, server
 * error or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.ScheduleModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

public interface GetScheduledPositionCallback {
     void onShiftSortNumber(int number);
     void onDriverInSecheduled(Boolean isReserve,String shiftAreaName);
     void onShiftSort(ArrayList<ShiftSortPara> shiftSortList);
    void onShiftSortTimeOut(String shiftAreaName);
    void onShiftSortNumberError(ResponseErrorData error);
    void onTokenExpired();

    void onShiftSortServerError(String errorMessage);
}
