package com.user.taxi.glad_driver.View.InputeFare;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

/***
 * 【本 view 用於接收 Model 取得上傳訂單車資報表後的結果】
 *
 ***/

public interface UploadCurrentTakePassengerFareView {

    /*** 顯示上傳訂單車資報表發生錯誤時***/
    public void showSendError(ResponseErrorData responseErrorData);

    /*** 顯示上傳訂單車資報表已出現連線失敗訊息時（如網路異常、後端異常等）***/
    public void showSendFailure(String errorMessage);

    /*** 顯示上傳訂單車資報表已出現後端錯誤***/
    public void showSendServerError(String errorMessage);

    /*** 顯示上傳訂單車資報表已取得成功結果***/
    public void showSendSuccess(String successMessage);

    /*** 顯示上傳訂單車資報表需登入驗證，因 Token 失效***/
    public void showSendTokenExpired();

    /*** 顯示 loading 圖標***/
    public void showStartLoading();

    /*** 關閉 loading 圖標***/
    public void showStopLoading();

    /*** 執行上傳訂單車資報表成功後的下一步行為***/
    public void performNextAction(int orderID, int fare, String payType);

}
