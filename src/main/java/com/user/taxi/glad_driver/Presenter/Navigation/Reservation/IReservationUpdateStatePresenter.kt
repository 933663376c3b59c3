/*
 * Defines the contract for sending a reservation's new task state to the server and reporting the
 * outcome to a view.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation

import com.google.android.gms.maps.model.LatLng
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationUpdateStateView

interface IReservationUpdateStatePresenter {
    /**
     * driverPosition may be null, and results go to reserverUpdateStateView instead of a return
     * value.
     */
    fun updateReservationState(reservationId: Int, task: String, driverPosition: LatLng?,
                               token: String,reserverUpdateStateView: ReservationUpdateStateView);
}
