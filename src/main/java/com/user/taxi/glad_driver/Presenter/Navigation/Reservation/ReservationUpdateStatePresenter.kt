/*
 * Forwards a reservation state change to the API service and translates each of its five callback
 * outcomes into a view call. Loading is shown before the request starts. In every outcome it is
 * hidden first, and then exactly one result method on the view is called. This way the view never
 * stays in its loading state once the service reports back.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation

import com.google.android.gms.maps.model.LatLng
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationUpdateStateView
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService

class ReservationUpdateStatePresenter(var iReservationApiService: IReservationApiService) : IReservationUpdateStatePresenter {
    override fun updateReservationState(reservationId: Int, task: String, driverPosition: LatLng?, token: String, reserverUpdateStateView: ReservationUpdateStateView) {
        reserverUpdateStateView.onShowLoading();
        // The anonymous listener captures reserverUpdateStateView, so each call reports back to
        // the view that was passed with it.
        iReservationApiService.putReservationState(reservationId, task, driverPosition, token, object : ReservationListener.ReservationState {
            override fun onUpdateStateFailure() {
                reserverUpdateStateView.onHideLoading()
                reserverUpdateStateView.onUpStateFailureView()
            }

            override fun onUpdateStateSuccess(result: String) {
                reserverUpdateStateView.onHideLoading()
                reserverUpdateStateView.onUpStateSuccessView(result)
            }

            override fun onUpdateStateServerError(message: String?) {
                reserverUpdateStateView.onHideLoading()
                reserverUpdateStateView.onUpStateServerErrorView(message)
            }

            override fun onUpdateStateTokenExpired(){
                reserverUpdateStateView.onHideLoading()
                reserverUpdateStateView.onUpdateStateTokenExpired()
            }

            // Structured error data is passed on unchanged, whereas onUpdateStateServerError
            // carries only a message that may be null.
            override fun onUpdateStateError(data: ResponseErrorData) {
                reserverUpdateStateView.onHideLoading()
                reserverUpdateStateView.onUpStateErrorView(data)
            }

        })
    }
}
