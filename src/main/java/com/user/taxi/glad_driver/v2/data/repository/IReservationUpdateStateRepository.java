/*
 * Declares how a reservation's ride state, together with its order type and a map position, is
 * pushed to the backend for a given order id.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;

public interface IReservationUpdateStateRepository {
    void updateReservationState(int orderId, String orderType, LatLng latLng, ReservationListener.ReservationState
            state);

}
