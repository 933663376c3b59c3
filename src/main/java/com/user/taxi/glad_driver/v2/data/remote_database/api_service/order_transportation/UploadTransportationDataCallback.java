/*
 * Callback for an upload's outcome: success carries the server's event and message, while errors,
 * server errors, token expiry and transport failure each have their own method.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface UploadTransportationDataCallback {
    void onUploadTransportationSuccess(String event, String message);

    void onUploadTransportationError(ResponseErrorData errorData);

    void onUploadTransportationServerError(String data);

    void onUploadTransportationTokenExpired();

    void onUploadTransportationFailure(String message);
}
