/*
 * Answers payment status queries for airport reservations by forwarding them to the payment API
 * service, adding the driver's token read from local storage.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.GetReservationPaymentStatusCallback;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationPaymentApiService;

public class ReservationPaymentRepository implements IReservationPaymentRepository {
    private ISaveDriverInfoInApp saveDriverInfoInApp;
    private IReservationPaymentApiService apiService;

    public ReservationPaymentRepository(ISaveDriverInfoInApp saveDriverInfoInApp,
                                        IReservationPaymentApiService apiService) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.apiService = apiService;
    }

    @Override
    public void getAirportReservationPaymentStatus(String orderId, GetReservationPaymentStatusCallback callback) {
        // The token is looked up on each call rather than cached in a field, so whatever the store
        // returns at call time is what the request carries.
        apiService.getAirportReservationPaymentStatus(orderId, saveDriverInfoInApp.getDriverInfo("token"), callback);
    }
}
