/*
 * Result of a payment-status lookup: a status object on success, otherwise parsed error, raw
 * server-error data, token expiry or a failure with no detail.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.v2.data.dto.AirportReservationPaymentStatusDto;

public interface GetReservationPaymentStatusCallback {
    void onSuccess(AirportReservationPaymentStatusDto status);

    void onError(ResponseErrorData errorData);

    void onServerError(String data);

    void onTokenExpired();

    void onFailure();
}
