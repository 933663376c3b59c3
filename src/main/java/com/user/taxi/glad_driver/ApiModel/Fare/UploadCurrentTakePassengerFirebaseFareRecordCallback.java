/*
 * Receives one outcome of a flat fare-record upload: a success message, or server, client or
 * transport failure details.
 */
package com.user.taxi.glad_driver.ApiModel.Fare;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface UploadCurrentTakePassengerFirebaseFareRecordCallback {
    void onUploadSuccess(String message);
    void onUploadServerError(String errorMessage);
    void onUploadError(ResponseErrorData responseErrorData);
    void onUploadFailure(String errorMessage);
}
