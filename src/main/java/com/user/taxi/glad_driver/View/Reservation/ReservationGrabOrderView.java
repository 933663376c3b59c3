/*
 * Callbacks for grabbing a reservation: success and generic, token, server, error-data and timeout
 * failures, plus two cases for a reservation that can't be grabbed and a changed service list.
 */
package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ReservationGrabOrderView {
    //抽單功能失敗。
    void grabFailure(String message);
    //抽單功能因Token過期
    void grabTokenExpired();
    //抽單功能發生伺服器異常
    void grabServerError(String message);
    //抽單功能參數錯誤。
    void grabError(ResponseErrorData error);
    //抽單功能連線逾時
    void grabTimeout(String message);
    //抽單成功
    void grabSuccess();

    //此預約單無法抽單。
    void showReservationDontGrab();

    //抽單功能參數錯誤，清單變動。
    void grabServiceListDiff();
}
