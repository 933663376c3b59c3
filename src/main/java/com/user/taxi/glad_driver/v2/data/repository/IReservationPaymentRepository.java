/*
 * Declares the single operation for asking the payment status of an airport reservation, with the
 * answer delivered asynchronously through a callback.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.GetReservationPaymentStatusCallback;

public interface IReservationPaymentRepository {

    void getAirportReservationPaymentStatus(String orderId, final GetReservationPaymentStatusCallback callback);

}
