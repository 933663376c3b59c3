/*
 * Contract for reporting an airport reservation ride state by numeric id and task string, with an
 * optional location and a result callback.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.google.android.gms.maps.model.LatLng
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UpdateAirportReservationRideStateCallback

interface IUpdateAirportReservationRideStateUseCase {
    fun updateAirportReservationRideState(
        id: Int, task: String,
        latLng: LatLng?,
        callback: UpdateAirportReservationRideStateCallback
    )
}
