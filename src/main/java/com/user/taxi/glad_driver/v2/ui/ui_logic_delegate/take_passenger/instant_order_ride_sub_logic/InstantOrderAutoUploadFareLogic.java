/*
 * Pushes a ride's meter fare out in two stages. uploadFare sends fare plus toll through
 * InstantOrderSetFareLogic, and only when that send reports success does uploadMeterData post
 * fare, mileage and toll for the stored order ID through the upload use case. The callbacks for
 * each stage are built per call and capture the same MeterNotificationData, so a retry re-sends
 * exactly that reading. On failure a reminder dialog appears whose confirm retries the failed
 * stage; expired tokens go to the UI operations; a successful upload shows the correct-fare
 * status.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.OnSendFareListener;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UploadOrderTransportationDataUseCaseCallback;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

public class InstantOrderAutoUploadFareLogic {

    private InstantOrderRideViewEnv env;
    private IInstantOrderRideUiOps uiOps;
    /**
     * Performs the fare send and exposes isStartCheckHealth, which gates every uploadFare call.
     */
    private InstantOrderSetFareLogic instantOrderSetFareLogic;
    private InstantOrderRideLeavePageLogic instantOrderRideLeavePageLogic;
    /**
     * Queried before each send to choose between the retry dialog and actually sending.
     */
    private InstantOrderRideNetWorkConnectionManager netWorkConnectionManager;

    /**
     * Dispatches the upload use-case outcome, so the action names must match the literals passed
     * by buildUploadOrderTransportationDataCallback exactly. An upload failure retries only
     * uploadMeterData, not the earlier fare send.
     */
    private void performReceiveUploadOrderTransportationDataResultAction(String action, MeterNotificationData meterNotificationData){

        if(action.equals("onUploadSuccess")){
            doSendFareReceived();
        }

        if(
                action.equals("onUploadServerError") ||
                        action.equals("onUploadFailure") ||
                        action.equals("onUploadError")) {
            env.getGeneralDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    uploadMeterData(meterNotificationData);
                }
            },false);
        }

        if (action.equals("onUploadTokenExpired")) {
            uiOps.performTokenExpiredAction();
        }

        // A validation error is received but produces no dialog, retry or status change.
        if(action.equals("onUploadValidationError")){


        }

    }

    /**
     * Dispatches the fare-send outcome. The success action starts with a capital O, matching the
     * OnSendSuccess callback name, while the failure action starts lowercase. A send failure
     * re-enters uploadFare, so the health-check and connection checks run again.
     */
    private void performReceiveSendFareReceivedAction(String action, MeterNotificationData meterNotificationData){

        if(action.equals("OnSendSuccess")){
            uploadMeterData(meterNotificationData);
        }

        if(action.equals("onSendFailure")){
            env.getGeneralDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    uploadFare(meterNotificationData);
                }
            },false);
        }

    }

    private void doSendFareReceived() {
        instantOrderRideLeavePageLogic.showFareCorrectStatus();
    }

    /**
     * Token expiry goes to the UI operations, and the three error paths each retry through
     * uploadFare. onSuccess is empty, so within this class the upload stage starts only from the
     * send-fare listener's success.
     */
    private InstantOrderSetFareLogic.NetWorkCheckListener buildNetWorkCheckListener(MeterNotificationData meterNotificationData){

        // The captured reading is what every retry dialog re-sends, so a later meter reading does
        // not replace it.
        final MeterNotificationData data = meterNotificationData;

        return new InstantOrderSetFareLogic.NetWorkCheckListener() {

            @Override
            public void onTokenExpired() {
                uiOps.performTokenExpiredAction();
            }

            @Override
            public void onServerError(String message) {
                env.getGeneralDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        uploadFare(data);
                    }
                },false);
            }

            @Override
            public void onError(ResponseErrorData errorData) {

                env.getGeneralDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        uploadFare(data);
                    }
                },false);

            }

            @Override
            public void onFailure() {
                env.getGeneralDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        uploadFare(data);
                    }
                },false);
            }

            @Override
            public void onSuccess() {

            }
        };
    }

    /**
     * The correct-fare and wrong-fare callbacks are left empty, so only send success and send
     * failure move the flow forward.
     */
    private OnSendFareListener buildSendFareListener(MeterNotificationData meterNotificationData){

        final MeterNotificationData data = meterNotificationData;

        return new OnSendFareListener() {
            @Override
            public void OnSendSuccess() {
                performReceiveSendFareReceivedAction("OnSendSuccess", data);
            }

            @Override
            public void onSendFailure(String message) {
                performReceiveSendFareReceivedAction("onSendFailure", data);
            }

            @Override
            public void OnCorrectFareLisener(String s, String s1) {

            }

            @Override
            public void OnWrongFareLisener(String s) {

            }
        };
    }

    /**
     * Maps each use-case callback to an action name; the callback's own arguments, such as
     * messages and error data, are dropped.
     */
    private UploadOrderTransportationDataUseCaseCallback buildUploadOrderTransportationDataCallback(MeterNotificationData meterNotificationData){

        final MeterNotificationData data = meterNotificationData;

        return new UploadOrderTransportationDataUseCaseCallback() {
            @Override
            public void onUploadSuccess(String s, String s1) {
                performReceiveUploadOrderTransportationDataResultAction("onUploadSuccess", data);
            }

            @Override
            public void onUploadServerError(String s) {
                performReceiveUploadOrderTransportationDataResultAction("onUploadServerError", data);
            }

            @Override
            public void onUploadFailure(String s) {
                performReceiveUploadOrderTransportationDataResultAction("onUploadFailure", data);
            }

            @Override
            public void onUploadError(ResponseErrorData responseErrorData) {
                performReceiveUploadOrderTransportationDataResultAction("onUploadError", data);
            }

            @Override
            public void onUploadTokenExpired() {
                performReceiveUploadOrderTransportationDataResultAction("onUploadTokenExpired", data);
            }

            @Override
            public void onUploadValidationError(String s, String s1) {
                performReceiveUploadOrderTransportationDataResultAction("onUploadValidationError", data);
            }
        };
    }

    public void uploadFare(MeterNotificationData meterNotificationData){

        // While the fare logic's health check is running, the call returns without a dialog, so
        // this request is dropped rather than queued.
        if (instantOrderSetFareLogic.isStartCheckHealth){return;}

        // With no socket connection, confirming the dialog calls uploadFare again, which re-checks
        // both the health-check flag and the connection.
        if(netWorkConnectionManager.checkSocketConnectionUnavailable()){
            env.getGeneralDialogManager().showCustomDialog("提醒","請確認網路連線是否正常", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    uploadFare(meterNotificationData);
                }
            },false);
        }else {
            // The amount passed to sendFare combines fare and toll with +, while the later upload
            // sends them as separate values.
            instantOrderSetFareLogic.sendFare(
                    meterNotificationData.getFare() + meterNotificationData.getToll(),
                    buildNetWorkCheckListener(meterNotificationData),
                    buildSendFareListener(meterNotificationData)
            );
        }
    }

    /**
     * The order ID is read under the "orderID" key at call time, so the saved passenger info must
     * already hold this ride's order. Mileage is cast to double; fare and toll are passed as
     * returned.
     */
    public void uploadMeterData(MeterNotificationData data){

        String orderId = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");

        env.getUploadOrderTransportationDataUseCase()
                .uploadInstantOrderTransportationData
                        (orderId, data.getFare(), (double) data.getMileage(), data.getToll(),
                                buildUploadOrderTransportationDataCallback(data)
                        );
    }

    /**
     * Everything is injected, and the class keeps no state beyond these references. Retries are
     * driven only by the captured readings in the listeners.
     */
    public InstantOrderAutoUploadFareLogic(
            IInstantOrderRideUiOps uiOps,
            InstantOrderRideViewEnv env,
            InstantOrderSetFareLogic instantOrderSetFareLogic,
            InstantOrderRideLeavePageLogic instantOrderRideLeavePageLogic,
            InstantOrderRideNetWorkConnectionManager instantOrderRideNetWorkConnectionManager
    ){

        this.uiOps = uiOps;
        this.env = env;

        this.instantOrderSetFareLogic = instantOrderSetFareLogic;
        this.instantOrderRideLeavePageLogic = instantOrderRideLeavePageLogic;
        this.netWorkConnectionManager = instantOrderRideNetWorkConnectionManager;

    }
}
