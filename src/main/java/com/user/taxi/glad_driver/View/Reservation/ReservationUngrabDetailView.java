/*
 * Receives an unassigned reservation's detail as UnassignedReservationDetail, with callbacks for
 * an expired token, a failure, error data, a server error and hiding the loading indicator.
 */
package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;

public interface ReservationUngrabDetailView {
    void ungrabDetailTokenExpired();
    void ungrabDetailFailure();

    void ungrabDetailHideLoading();
    void setUngrabDetail(UnassignedReservationDetail unassignedReservationDetail);
    void ungrabDetailError(ResponseErrorData error);
    void ungrabDetailServerError(String error);
}
