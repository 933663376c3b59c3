/*
 * Shows a fare-entry dialog and uploads the driver's choice for the current order. Construction
 * stores the context, the record utility, the driver info, the token-expiry handler and the two QR
 * flags, then builds the fare model and a presenter that takes this object as its view. Each
 * payment button logs the click and calls sendFare() with its own fixed pay type; the back button
 * uploads a fare of -1. sendFare() parses the fare, reads the driver's details and passes them to
 * the presenter. closeInputeDialog() dismisses the dialog and drops it.
 */
package com.user.taxi.glad_driver.View.InputeFare;

import android.app.Dialog;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Fare.UploadCurrentTakePassengerFareModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Dialog.InputeFareDialog;
import com.user.taxi.glad_driver.Presenter.Fare.UploadCurrentTakePassengerFarePresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

/***
 * 【本物件用於取得現場輸入車資數字後進行傳送】
 *
 ***/

public abstract class InputeFareView implements UploadCurrentTakePassengerFareView {

    private UploadCurrentTakePassengerFarePresenter uploadCurrentTakePassengerFarePresenter;
    /**
     * Holds the current dialog; it is null before the first show and after closeInputeDialog().
     * Being package-private, it can be reached by other classes in this package.
     */
    Dialog inputeDialog;

    // 司機相關資訊
    private Context context;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;

    // 是否顯示 QR Code 按鈕
    private boolean isOpenQRCode;
    /**
     * Both flags pass straight to InputeFareDialog and never change after construction, since
     * nothing reassigns them.
     */
    private boolean isOpenMaternityAndChildShuttleQRCode;

    /***
     * 建立帶有車資的view
     *
     * @param saveDriverInfoInApp
     * @param tokenExpiredHandler
     */
    public InputeFareView(Context context,
                          SaveDriverRecordUtils saveDriverRecordUtils,
                          SaveDriverInfoInApp saveDriverInfoInApp,
                          TokenExpiredHandler tokenExpiredHandler,
                          boolean isOpenQRCode,
                          boolean isOpenMaternityAndChildShuttleQRCode
                          ) {
        super();
        this.context = context;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.tokenExpiredHandler = tokenExpiredHandler;
        this.isOpenQRCode = isOpenQRCode;
        this.isOpenMaternityAndChildShuttleQRCode = isOpenMaternityAndChildShuttleQRCode;
        // Called last, after every field it reads has been set. The presenter gets this object
        // before the subclass constructor has run.
        initPresenter();
    }

    /***
     * 顯示現場輸入車資後發送的對話框
     *
     **/
    public void showInputeDialog() {
        // Stops a second call from stacking dialogs. A dialog that exists but is no longer showing
        // is replaced by a new one.
        if(inputeDialog != null && inputeDialog.isShowing()) {
            return;
        }

        inputeDialog = new InputeFareDialog(context, false, isOpenQRCode, isOpenMaternityAndChildShuttleQRCode, new InputeFareDialog.Result_ExportListener() {
            @Override
            public void onCashExport(String fare) {
                saveDriverRecordUtils.saveClickBehavior("輸入金額 " + fare + "，點擊現金");
                // The fare string arrives as typed. A non-numeric value fails in sendFare() and
                // ends in showSendError().
                sendFare(getOrderId(), fare, getPickUpTime(), "CurrentTakePassengerFareForGeneralShuttle");
            }

            @Override
            public void onQRCodeOptionChosen(String fare) {
                saveDriverRecordUtils.saveClickBehavior("輸入金額 " + fare + "，點擊QRCode付款");
                sendFare(getOrderId(), fare, getPickUpTime(), "CurrentTakePassengerFareForLinePayQRCode");
            }
            @Override
            public void onMaternityAndChildShuttleQRCodeOptionChosen(String fare) {
                saveDriverRecordUtils.saveClickBehavior("輸入金額 " + fare + "，點擊孕婦乘車");
                sendFare(getOrderId(), fare, getPickUpTime(), "CurrentTakePassengerFareForMaternityAndChildShuttle");
            }
            // Enterprise export neither logs nor uploads anything.
            @Override
            public void onEnterpriceExport(String fare) {
            }
            @Override
            public void onBack() {
                saveDriverRecordUtils.saveClickBehavior("點擊回主畫面");
                // Leaving without a fare still uploads a record: "-1" parses to a fare of -1 under
                // the no-fare pay type.
                sendFare(getOrderId(), "-1", getPickUpTime(), "NoCurrentTakePassengerFare");
            }
        });

        // A failure to show is only logged, not rethrown. inputeDialog still points to the unshown
        // dialog, so the next showInputeDialog() builds a fresh one.
        try {
            inputeDialog.show();
            saveDriverRecordUtils.saveDebugBehavior("顯示輸入金額對話框成功");
        }catch (Exception exception) {
            saveDriverRecordUtils.saveDebugBehavior("顯示輸入金額對話框失敗" + exception.getMessage());
        }
    }

    /***
     * 將現場輸入車資後發送的對話框關閉
     *
     ***/
    public void closeInputeDialog() {
        try {
            if(inputeDialog != null) {
                if(inputeDialog.isShowing()) {
                    inputeDialog.dismiss();
                }
                // Cleared even when it was not showing, so the next showInputeDialog() always
                // builds a new dialog.
                inputeDialog = null;
            }
            saveDriverRecordUtils.saveDebugBehavior("關閉輸入金額對話框");
        }catch (Exception exception) {
            saveDriverRecordUtils.saveDebugBehavior("關閉輸入金額對話框失敗" + exception.getMessage());
        }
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
     * 送出車資報表資訊，需輸入訂單ID和其車資
     * 自動取得司機相關資訊（如駕駛帳號、呼號等）
     * 並指引至 presenter 執行網路連線
     *
     ***/
    private void sendFare(int orderId, String fare, String pickupTime, String payType) {
        // Example: fare "350" becomes 350, while "abc" throws here, which skips the upload and
        // reaches showSendError().
        try {
            // 轉型 fare 字串為 int 格式
            int fareReal = Integer.parseInt(fare);
            // 取得司機ID
            int driverID = Integer.parseInt(saveDriverInfoInApp.getDriverInfo("driverID"));
            String driverCallNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
            String driverName = saveDriverInfoInApp.getDriverInfo("name");
            String driverAccount = saveDriverInfoInApp.getDriverInfo("account");
            String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");

            String gpsLatitude = saveDriverInfoInApp.getDriverInfo("gps_lat");
            String gpsLongitude = saveDriverInfoInApp.getDriverInfo("gps_lng");

            // The typed fare fills the total slot. The real-fare, expressway and mileage slots,
            // which the automatic path fills, get -1, -1 and -1.0.
            uploadCurrentTakePassengerFarePresenter.uploadFare(orderId, fareReal, -1, -1, -1.0,
                    gpsLatitude, gpsLongitude, driverID, driverCallNumber, driverName, driverAccount,teamCode,
                    pickupTime, payType);
        }catch (Exception exception) {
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
