/*
 * Reports the result of fetching an order condition: an audit number with an int mode on success,
 * or failure, error data, expired token or server error.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface GetOrderConditionCallBack {
    void getConditionSuccess(String auditNo, int rcoMode);
    void getConditionFailure();

    void getConditionError(ResponseErrorData error);
    void getConditionTokenExpired();
    void getConditionServerError(String failureMessage);

}
