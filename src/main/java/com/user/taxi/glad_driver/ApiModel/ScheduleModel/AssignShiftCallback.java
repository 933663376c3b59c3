/*
 * Callbacks through which an assign-to-shift-area request reports its outcome: success, server or
 * client errors, expired token, timeout, and closing the waiting dialog.
 */
package com.user.taxi.glad_driver.ApiModel.ScheduleModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface AssignShiftCallback {
    void serverError(String responseData);
    void onAssign(String result,String message);
    void onInternetTimeOut();
    void closeAssignDialog();
    void onAssignTokenExpired();
    void onAssignError(ResponseErrorData error);
}
