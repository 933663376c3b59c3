/*
 * Upload outcome contract: one success, a failure with a message, a parsed error, a raw
 * server-error text, or token expiry.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface OnUploadEmployeeInfoListener {
    void onUploadPassengerSuccess();

    void onUploadFailure(String msg);

    void onUploadError(ResponseErrorData responseErrorData);

    void onUploadServerError(String errorResult);

    void onUploadTokenExpired();
}
