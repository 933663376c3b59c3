/*
 * Callbacks for how cancelling a claimed reservation ended: one success and four failure paths,
 * with error data for the authentication stage and a message for server and timeout failures.
 */
package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ReservationCancelApplyView {
    // 當取消認領預約計程車單時，認證階段結果不如預期
    void showError(ResponseErrorData responseErrorData);

    // 當取消認領預約計程車單時，伺服器端異常
    void showSeverError(String message);

    //當取消認領預約計程車單時，Api通訊出現逾時
    void showTimeOut(String message);

    // 完成取消認領預約計程車單資料提交
    void showSuccess();

    // 當取消認領預約計程車單時，認證不成功
    void showTokenExpired();
}
