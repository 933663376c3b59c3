/*
 * Uploads a fare that is supplied by a caller rather than typed into a dialog. Construction stores
 * the driver info store and the token-expiry handler, then builds a fare model and a presenter
 * that is handed this object as its view. autoSendFare() adds the fare and the expressway toll,
 * then passes them with the subclass's order id and pickup time to sendFare(). sendFare() reads
 * the driver's details from stored info and hands everything to the presenter. Results return
 * through the UploadCurrentTakePassengerFareView methods, which subclasses implement.
 */
package com.user.taxi.glad_driver.View.InputeFare;

import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFareModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.Fare.UploadCurrentTakePassengerFarePresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

/***
 * 【本物件用於取得現場輸入車資自動化上傳】
 *
 ***/

public abstract class AutoSendFareView implements UploadCurrentTakePassengerFareView {

    private UploadCurrentTakePassengerFarePresenter uploadCurrentTakePassengerFarePresenter;

    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;

    /***
     * 建立帶有車資的view
     *
     * @param saveDriverInfoInApp
     * @param tokenExpiredHandler
     */
    public AutoSendFareView(SaveDriverInfoInApp saveDriverInfoInApp,
                            TokenExpiredHandler tokenExpiredHandler) {
        super();
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.tokenExpiredHandler = tokenExpiredHandler;
        // Runs last because the model needs the two fields just assigned. The presenter receives
        // this object before any subclass constructor body has run.
        initPresenter();
    }

    /***
     * 將網路相關所需物件掛載到 presenter
     * 上，讓其 presenter 可以來做連線
     *
     ***/
    private void initPresenter() {
        UploadCurrentTakePassengerFareModel uploadCurrentTakePassengerFareModel =
                new UploadCurrentTakePassengerFareModel(saveDriverInfoInApp, tokenExpiredHandler);
        uploadCurrentTakePassengerFarePresenter = new UploadCurrentTakePassengerFarePresenter(uploadCurrentTakePassengerFareModel, this);
    }

    /***
     * 執行自動化發送車資的功能，其中調用者必須要提供以下相關資訊：
     * 1、當前接載的車資
     * 2、高速公路費用
     * 3、里程
     * 訂單 id 與開始時間由 getOrderId()、getPickUpTime() 取得
     *
     ***/
    public void autoSendFare(int totalFare, int expressway, double mileage) {
        // Example: totalFare 200, expressway 40 and mileage 12.5 send a total of 240, with 200 as
        // the real fare and 40 as the toll.
        sendFare(getOrderId(), totalFare + expressway , totalFare, expressway, mileage, getPickUpTime());
    }

    /***
     * 送出車資報表資訊，需輸入訂單ID和其車資
     * 自動取得司機相關資訊（如駕駛帳號、呼號等）
     * 並指引至 presenter 執行網路連線
     *
     ***/
    private void sendFare(int orderId, int totalFare, int fareReal, int expressway, double mileage, String pickupTime) {
        // Any exception, such as a non-numeric driverID, is caught below and turned into a
        // showSendError() call instead of reaching the caller.
        try {
            // 取得司機ID
            int driverID = Integer.parseInt(saveDriverInfoInApp.getDriverInfo("driverID"));
            String driverCallNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
            String driverName = saveDriverInfoInApp.getDriverInfo("name");
            String driverAccount = saveDriverInfoInApp.getDriverInfo("account");
            String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");

            String gpsLatitude = saveDriverInfoInApp.getDriverInfo("gps_lat");
            String gpsLongitude = saveDriverInfoInApp.getDriverInfo("gps_lng");

            // This pay type is the same for every upload made through this class.
            String payType = "CurrentTakePassengerFareForBleMeter";

            uploadCurrentTakePassengerFarePresenter.uploadFare(orderId, totalFare, fareReal, expressway, mileage,
                    gpsLatitude, gpsLongitude, driverID, driverCallNumber, driverName, driverAccount,teamCode,
                    pickupTime, payType);
        }catch (Exception exception) {
            // A null exception message is replaced by a fixed text for the first field only.
            String exceptionMessage = exception.getMessage() == null ? "上傳現場載客金額發生錯誤" : exception.getMessage();
            ResponseErrorData responseErrorData = new ResponseErrorData(exceptionMessage, "執行過程發生錯誤，" + exception.getMessage());
            showSendError(responseErrorData);
        }
    }

    /***取得當前訂單 id｜請具體實作此 method***/
    public abstract int getOrderId();

    /***取得當前訂單開始時間｜請具體實作此 method***/
    public abstract String getPickUpTime();



}
