/*
 * Receives the result of loading a reservation a customer applied for: a ReserveGetDataClass on
 * success, or one of four failures that separate connection, token, error-data and server problems
 * so each can be shown differently.
 */
package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;

public interface ReservationDetailView {
    // 取得已被客戶申請之預約訂單資料時，認證不成功
    void setGrabInfoTokenExpired();
    // 取得已被客戶申請之預約訂單資料成功，設定顯示資料
    void setGrabInfo(ReserveGetDataClass reserveGetDataClass);
    //取得已被客戶申請之預約訂單資料時，連線失敗。
    void setGrabInfoFailure();
    //取得已被客戶申請之預約訂單資料時，認證階段結果不如預期。
    void setGrabInfoError(ResponseErrorData error);
    //取得已被客戶申請之預約訂單資料時，伺服器端異常。
    void setGrabInfoServerError(String error);
}
