/*
 * Fetches one reservation's details by order id and country code and hands the result to a
 * ReservationDetailView. The success callback passes the ReserveGetDataClass to setGrabInfo. The
 * four other outcomes (error body, failure, server error and token expiry) each map to their own
 * setGrabInfo method. This presenter makes no loading calls of its own.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;

public class ReservationGetDetailPresenter implements IReservationGetDetailPresenter {

    private IReservationApiService iReservationApiService;

    public ReservationGetDetailPresenter(IReservationApiService iReservationApiService) {
        this.iReservationApiService = iReservationApiService;
    }

    @Override
    public void requestReservationDetail(int orderId, String countryCode, ReservationDetailView reserverView) {
        iReservationApiService.getReservationDetail(orderId, countryCode, new ReservationListener.ReservationGetDetail() {
            @Override
            public void onGetDetailSuccess(ReserveGetDataClass reserveGetDataClass) {
                reserverView.setGrabInfo(reserveGetDataClass);
            }

            @Override
            public void onGetDetailError(ResponseErrorData responseErrorData) {
                reserverView.setGrabInfoError(responseErrorData);
            }

            // Unlike the error and server-error paths, failure carries no data, so the view method
            // receives no argument.
            @Override
            public void onGetDetailFailure() {
                reserverView.setGrabInfoFailure();
            }

            @Override
            public void onGetDetailServerError(String message) {
                reserverView.setGrabInfoServerError(message);
            }

            @Override
            public void onGetDetailTokenExpired() {
                reserverView.setGrabInfoTokenExpired();
            }
        });
    }
}
