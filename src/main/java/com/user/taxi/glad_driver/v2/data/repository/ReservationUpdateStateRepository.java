/*
 * Pushes a reservation's ride state to the backend by handing the order id, order type, position
 * and state to the reservation API service along with the driver's stored token.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;

public class ReservationUpdateStateRepository implements IReservationUpdateStateRepository {
    private IReservationApiService apiService;
    private ISaveDriverInfoInApp saveDriverInfoInApp;

    public ReservationUpdateStateRepository(IReservationApiService apiService, ISaveDriverInfoInApp saveDriverInfoInApp) {
        this.apiService = apiService;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
    }

    @Override
    public void updateReservationState(int orderId, String orderType, LatLng latLng, ReservationListener.ReservationState state) {
        // No callback is passed, so callers of this method receive no result or error from the
        // update.
        apiService.putReservationState(orderId, orderType, latLng, saveDriverInfoInApp.getDriverInfo("token"), state);
    }
}
