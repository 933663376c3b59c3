/*
 * Callbacks reporting the outcome of a shift assignment (success, timeout, expired token, error
 * data, server error), plus one that closes the schedule waiting dialog.
 */
package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface  AssignShiftView {
    void closeScheduleWaitingDialog();

    void getAssignSuccess(String test, String data, String phone);

    void getAssignTimeOut();

    void getAssignTokenExpired();

    void getAssignError(ResponseErrorData responseErrorData);

    void showAssignServerError(String serverError);
}
