/*
 * Passenger upload outcomes as setter-style methods: success, a failure message, a parsed error, a
 * raw server-error text, or token expiry.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface UploadPassengerCallBack {
    void setUploadPassengerSuccess();

    void setUploadPassengerFailure(String msg);

    void setUploadPassengerError(ResponseErrorData responseErrorData);

    void setUploadPassengerServerError(String errorResult);

    void setUploadPassengerTokenExpired();
}
