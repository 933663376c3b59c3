/*
 * Loads a page of reservations for a month and day, and switches the list view's loading indicator
 * on and off around the request. showLoading is called before the service call. Each of the five
 * listener outcomes calls stopLoading before it delivers its result. This clears the indicator on
 * success, error, failure, server error and token expiry alike.
 */
package com.user.taxi.glad_driver.Presenter.Navigation.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.View.Reservation.ReservationGetListView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.IReservationApiService;

import java.util.ArrayList;

public class ReservationGetListPresenter {

    private IReservationApiService iReservationApiService;

    public ReservationGetListPresenter(IReservationApiService iReservationApiService) {
        this.iReservationApiService = iReservationApiService;
    }

    /**
     * All arguments, including the token and page number, are passed to getReservationList
     * unchanged; this method does no validation of its own.
     */
    public void requestReservationList(int PageNumber, int requestMonth, String requestDay,
                                       String token, ReservationGetListView reserveListView) {
        // Shown first; each callback below pairs it with stopLoading before its result method, and
        // any new result callback added to the listener needs the same pairing or the indicator
        // stays on.
        reserveListView.showLoading();
        iReservationApiService.getReservationList(PageNumber, requestMonth, requestDay, token, new ReservationListener.ReservationGetList() {
            @Override
            public void onGetListServerError(String message) {
                reserveListView.stopLoading();
                reserveListView.getReserveListServerError(message);
            }

            @Override
            public void onGetListFailure() {
                reserveListView.stopLoading();
                reserveListView.getReserveFailure();
            }

            @Override
            public void onGetListSuccess(ArrayList<ReserveDataClass> reserverList) {
                reserveListView.stopLoading();
                reserveListView.getReserveListSuccess(reserverList);
            }

            @Override
            public void onGetListError(ResponseErrorData responseErrorData) {
                reserveListView.stopLoading();
                reserveListView.getReserveListError(responseErrorData);
            }

            @Override
            public void onGetListTokenExpired() {
                reserveListView.stopLoading();
                reserveListView.getReserveTokenExpired();
            }
        });
    }
}
