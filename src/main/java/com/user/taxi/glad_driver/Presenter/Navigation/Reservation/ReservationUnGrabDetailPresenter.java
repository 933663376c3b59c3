/*
 * Fetches the details of an ungrabbed reservation through the concrete ReservationApiService and
 * forwards each outcome to the ReservationUngrabDetailView given per call. Besides success,
 * failure, error, server error and token expiry, the listener has a separate onUngrabHideLoading
 * callback. When the loading indicator is hidden is therefore decided by the service, not by this
 * presenter. The success path hands the UnassignedReservationDetail object directly to
 * setUngrabDetail.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationUngrabDetailView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;

public class ReservationUnGrabDetailPresenter implements IReservationUnGrabDetailPresenter {

    /**
     * Typed as the concrete class, unlike the cancel, detail and list presenters, which take
     * IReservationApiService.
     */
    private ReservationApiService reservationApiService;

    public ReservationUnGrabDetailPresenter(ReservationApiService reservationApiService) {
        this.reservationApiService = reservationApiService;
    }

    @Override
    public void requestReservationUngrabDetail(int orderId, String countryCode, ReservationUngrabDetailView reserve) {
        reservationApiService.getUnGrabReservationDetail(orderId, countryCode, new ReservationListener.ReservationUngrabDetail() {
            @Override
            public void onUngrabDetailSuccess(UnassignedReservationDetail unassignedReservationDetail) {
                reserve.setUngrabDetail(unassignedReservationDetail);
            }

            @Override
            public void onUngrabDetailFailure() {
                reserve.ungrabDetailFailure();
            }

            @Override
            public void onUngrabDetailError(ResponseErrorData responseErrorData) {
                reserve.ungrabDetailError(responseErrorData);
            }

            @Override
            public void onUngrabDetailServerError(String message) {
                reserve.ungrabDetailServerError(message);
            }

            @Override
            public void onUngrabDetailTokenExpired() {
                reserve.ungrabDetailTokenExpired();
            }

            // Hiding the loading indicator is a callback of its own, separate from the result
            // callbacks; this presenter forwards it without ordering it against them.
            @Override
            public void onUngrabHideLoading() {
                reserve.ungrabDetailHideLoading();
            }
        });
    }
}
