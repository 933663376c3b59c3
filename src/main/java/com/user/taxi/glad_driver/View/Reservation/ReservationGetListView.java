/*
 * Contract for a reservation list view: a pair of callbacks to show and stop the in-progress
 * indicator, success with a list of ReserveDataClass, and four failure callbacks for a generic
 * failure, an expired token, error data and a server error.
 */
package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;

import java.util.ArrayList;

public interface ReservationGetListView {
    // 取得預約訂單清單失敗
    void getReserveFailure();
    // 取得預約訂單清單時，認證不成功
    void getReserveTokenExpired();
    // 取得預約訂單清單成功
    void getReserveListSuccess(ArrayList<ReserveDataClass> result);
    // 取得預約訂單清單時，資料錯誤
    void getReserveListError(ResponseErrorData error);
    // 取得預約訂單清單時，伺服器端異常。
    void getReserveListServerError(String message);
    // 取得預約訂單清單時，顯示進行中的畫面
    void showLoading();
    // 取得預約訂單清單時，停止顯示進行中的畫面
    void stopLoading();
}
