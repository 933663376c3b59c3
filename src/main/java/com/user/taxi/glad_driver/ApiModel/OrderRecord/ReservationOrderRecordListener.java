/*
 * Receives the result of fetching reservations: a non-empty ReserveDataClass list, an empty
 * result, or a server error, expired token, error data or request failure.
 */
package com.user.taxi.glad_driver.ApiModel.OrderRecord;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;

import java.util.ArrayList;

public interface ReservationOrderRecordListener {
    void setNewReservationList(ArrayList<ReserveDataClass> list);
    void setEmptyReservationList();
    void getReservationListServerError(String message);
    void getReservationListTokenExpired();
    void getReservationListError(ResponseErrorData responseErrorData);
    void getReservationListFaliure(String errorMessage);
}
