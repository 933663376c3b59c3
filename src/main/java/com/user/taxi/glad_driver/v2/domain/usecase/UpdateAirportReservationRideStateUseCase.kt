/*
 * Sends a reservation ride-state change to the repository and turns its listener callbacks into
 * the use case's callback, choosing the success event by the task that was sent.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.google.android.gms.maps.model.LatLng
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener
import com.user.taxi.glad_driver.v2.data.repository.IReservationUpdateStateRepository
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UpdateAirportReservationRideStateCallback

class UpdateAirportReservationRideStateUseCase(
    private val repository: IReservationUpdateStateRepository
) : IUpdateAirportReservationRideStateUseCase{

    override fun updateAirportReservationRideState(
        id: Int,
        task: String,
        latLng: LatLng?,
        callback: UpdateAirportReservationRideStateCallback
    ) {

        // The adapter is created per call so the success branch can see this call's task.
        val repositoryCallback = object : ReservationListener.ReservationState{
            override fun onUpdateStateFailure() {
                callback.onUpStateFailure()
            }

            override fun onUpdateStateSuccess(result: String) {
                // Only the exact, case-sensitive task "takepassenger" reports a picked-up
                // passenger; any other task, whatever its value, reports arrival.
                if (task == "takepassenger") {
                    callback.onChangeToPickedUpPassenger()
                } else {
                    callback.onChangeToArrived()
                }
            }

            // Error, server-error, failure and token-expiry outcomes pass straight through with
            // their data.
            override fun onUpdateStateError(data: ResponseErrorData) {
                callback.onUpStateError(data)
            }


            override fun onUpdateStateServerError(message: String) {
                callback.onUpStateServerError(message)
            }

            override fun onUpdateStateTokenExpired() {
                callback.onUpdateStateTokenExpired()
            }

        }

        repository.updateReservationState(id,task,latLng, repositoryCallback)

    }


}
