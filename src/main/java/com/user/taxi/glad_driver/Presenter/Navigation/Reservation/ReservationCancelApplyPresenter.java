/*
 * Sends a cancel-apply request for one order through IReservationApiService. It routes the
 * listener's five outcomes straight to the view passed with the call: success, an error body, a
 * server error message, a timeout message and token expiry. The presenter holds only the service,
 * so one instance can serve several views, each bound to its own request.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationCancelApplyView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;

public class ReservationCancelApplyPresenter implements IReservationCancelApplyPresenter {

    private IReservationApiService iReservationApiService;

    public ReservationCancelApplyPresenter(IReservationApiService iReservationApiService) {
        this.iReservationApiService = iReservationApiService;
    }

    @Override
    public void cancelApplyReservation(int orderId, ReservationCancelApplyView reservationCancelApplyView) {
        // The view is captured by this anonymous listener, so each request keeps reporting to the
        // view it was started with.
        iReservationApiService.cancelApply(orderId, new ReservationListener.CancelApplyReservation() {
            @Override
            public void onSuccess() {
                reservationCancelApplyView.showSuccess();
            }

            @Override
            public void onError(ResponseErrorData responseErrorData) {
                reservationCancelApplyView.showError(responseErrorData);
            }

            @Override
            public void serverError(String serverError) {
                reservationCancelApplyView.showSeverError(serverError);
            }

            @Override
            public void timeOut(String timeOut) {
                reservationCancelApplyView.showTimeOut(timeOut);
            }

            @Override
            public void onTokenExpired() {
                reservationCancelApplyView.showTokenExpired();
            }
        });
    }
}
