/*
 * Looks up an airport reservation's payment status using a string id.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation;

public interface IReservationPaymentApiService {
    void getAirportReservationPaymentStatus(String reservationId, String lang, GetReservationPaymentStatusCallback callback);
}
