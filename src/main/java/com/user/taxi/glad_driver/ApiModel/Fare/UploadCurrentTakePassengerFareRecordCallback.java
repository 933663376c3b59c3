/*
 * Receives one outcome of a road-hail order upload: the server-assigned order id on success, or
 * one of four failure kinds.
 */
package com.user.taxi.glad_driver.ApiModel.Fare;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface UploadCurrentTakePassengerFareRecordCallback {
    void onUploadSuccess(int orderId);
    void onUploadServerError(String errorMessage);
    void onUploadError(ResponseErrorData responseErrorData);
    void onUploadTokenExpired();
    void onUploadFailure(String uploadFailureMessage);
}
