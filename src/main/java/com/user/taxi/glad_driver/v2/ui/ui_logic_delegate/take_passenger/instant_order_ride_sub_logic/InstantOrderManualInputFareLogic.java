/*
 * Collects the fare the driver types for an instant order and sends it, either as a cash fare
 * (type 3) or as a maternity and child shuttle fare paid by QR code (type 4). An enterprise amount
 * goes to the leave-page logic instead. showInputDialog opens the dialog. Each export path goes
 * through InstantOrderSetFareLogic.sendFare with two callback objects, and the submitted type and
 * amount are stored in shared fields. Those fields decide which button to re-enable on failure and
 * what comes after success: the waiting dialog and fare-correct status for cash, the QR code for
 * type 4. A confirmed fare can also force a log-out when the server asks for it.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import android.view.WindowManager;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.OnSendFareListener;
import com.user.taxi.glad_driver.Dialog.InstantOrderInputFareDialog;
import com.user.taxi.glad_driver.Dialog.WatingCheckFareDialog;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_paramerter.InstantOrderRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.util.HashMap;

public class InstantOrderManualInputFareLogic {

    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;
    private InstantOrderSetFareLogic instantOrderSetFareLogic;
    private InstantOrderRideLeavePageLogic instantOrderRideLeavePageLogic;
    private InstantOrderRideParameter instantOrderRideParameter;
    private InstantOrderRideNetWorkConnectionManager netWorkConnectionManager;

    /**
     * Type of the last submitted fare: 3 for the cash button, 4 for the QR-code button. It starts
     * at 3, so any callback that arrives before a submission acts as if cash was sent.
     */
    private int instantOrderSendFareType = 3;
    /**
     * Amount of the last submitted fare, used to build the QR code when a type 4 send or
     * confirmation comes back; it is 0 until a fare is submitted.
     */
    private int instantOrderFareAmount = 0;

    public InstantOrderManualInputFareLogic(IInstantOrderRideUiOps uiOps,
                                            InstantOrderRideViewEnv env,
                                            InstantOrderSetFareLogic instantOrderSetFareLogic,
                                            InstantOrderRideLeavePageLogic instantOrderRideLeavePageLogic,
                                            InstantOrderRideParameter instantOrderRideParameter,
                                            InstantOrderRideNetWorkConnectionManager netWorkConnectionManager) {
        this.uiOps = uiOps;
        this.env = env;
        this.instantOrderSetFareLogic = instantOrderSetFareLogic;
        this.instantOrderRideLeavePageLogic = instantOrderRideLeavePageLogic;
        this.instantOrderRideParameter = instantOrderRideParameter;
        this.netWorkConnectionManager = netWorkConnectionManager;
    }

    /**
     * Reads the three process flags from the take-passenger use case and opens the fare dialog;
     * its listener is the only place here that starts a send.
     */
    public void showInputDialog() {
        boolean isUseDeductProcess = env.getDetermineTakePassengerProcessUseCase().getIsUseDeductProcess();
        boolean isShowInputeFareEnterpriceOption = env.getDetermineTakePassengerProcessUseCase().getIsShowInputeFareEnterpriceOption();
        boolean isOpenMaternityAndChildShuttlePayment = env.getDetermineTakePassengerProcessUseCase().getIsOpenMaternityAndChildShuttlePayment();

        uiOps.showInputDialog(isShowInputeFareEnterpriceOption, isUseDeductProcess, isOpenMaternityAndChildShuttlePayment, new InstantOrderInputFareDialog.Result_ExportListener() {
            @Override
            public void onCashExport(String cash) {
                //防呆機制：健檢進行中
                if(instantOrderSetFareLogic.isStartCheckHealth){
                    // The press is dropped silently, with no toast, while a health check runs.
                    return;
                }
                //防呆機制提示：網路異常
                if(netWorkConnectionManager.checkSocketConnectionUnavailable()){
                    uiOps.toast("請再試一次");
                    return;
                }
                //====開始送出金額====
                uiOps.disableInputDialogCashExportButton();
                // An empty or non-numeric string makes Integer.parseInt throw
                // NumberFormatException, which is not caught here. The cash button stays disabled
                // until a failure callback, or OnSendSuccess for cash, re-enables it.
                instantOrderSetFareLogic.sendFare(Integer.parseInt(cash),netWorkCheckListener, sendFareListener);
                // Input "250" stores (3, 250), so later callbacks know which button to re-enable
                // and which amount a QR code would carry.
                setSentFareData(3, Integer.parseInt(cash));
            }

            @Override
            public void onMaternityAndChildShuttleFareExport(String maternityAndChildShuttleFare) {
                //防呆機制：健檢進行中
                if(instantOrderSetFareLogic.isStartCheckHealth){
                    return;
                }
                //防呆機制提示：網路異常
                if(netWorkConnectionManager.checkSocketConnectionUnavailable()){
                    uiOps.toast("請再試一次");
                    return;
                }
                //====開始送出金額====
                uiOps.disableInputDialogQRCodeExportButton();
                // Same steps as cash, but with the QR-code button and type 4. With type 4 a
                // successful send leads straight to the QR code.
                instantOrderSetFareLogic.sendFare(Integer.parseInt(maternityAndChildShuttleFare),netWorkCheckListener, sendFareListener);
                setSentFareData(4, Integer.parseInt(maternityAndChildShuttleFare));
            }

            @Override
            public void onEnterpriceExport(String enterpriceMoney) {
                // 是否有電子簽單權限功能
                if(!env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")){
                    uiOps.toast("該車隊尚未開放電子簽單權限");
                    return;
                }
                // Unlike the cash and QR paths, this path skips the health-check and socket
                // checks. It passes the amount on as an unparsed string, together with the
                // passenger comment.
                closeInputDialog();
                instantOrderRideLeavePageLogic.doBuildInstantOrderEnterpriceAction(enterpriceMoney, instantOrderRideParameter.getPassengerComment());
            }

            @Override
            public void onBack() {
                instantOrderRideLeavePageLogic.doBackAction();
            }
        });
    }

    public void closeInputDialog() {
        uiOps.closeInputDialog();
    }

    /**
     * Turns each send-fare callback into a method name and a string map, so all four outcomes are
     * handled in one dispatcher; the map carries the server message and, for a confirmed fare, the
     * log-out flag.
     */
    private OnSendFareListener sendFareListener = new OnSendFareListener() {
        @Override
        public void OnSendSuccess() {
            performReceiveSendFareReceivedAction("OnSendSuccess", new HashMap<>());
        }

        @Override
        public void onSendFailure(String callback) {
            HashMap<String, String> dataParameter = new HashMap<>();
            dataParameter.put("message", callback);
            performReceiveSendFareReceivedAction("onSendFailure", dataParameter);
        }

        @Override
        public void OnCorrectFareLisener(String callback, String isNeedLogOut) {
            HashMap<String, String> dataParameter = new HashMap<>();
            dataParameter.put("message", callback);
            dataParameter.put("isNeedLogOut", isNeedLogOut);
            performReceiveSendFareReceivedAction("OnCorrectFareLisener", dataParameter);
        }

        @Override
        public void OnWrongFareLisener(String callback) {
            HashMap<String, String> dataParameter = new HashMap<>();
            dataParameter.put("message", callback);
            performReceiveSendFareReceivedAction("OnWrongFareLisener", dataParameter);
        }
    };

    /**
     * Dispatches by exact string comparison, so the names must match the literals in
     * sendFareListener; an unknown name does nothing. The blocks are separate ifs, but at most one
     * matches a given name.
     */
    private void performReceiveSendFareReceivedAction(String methodName, HashMap<String, String> dataParameter) {
        if(methodName.equals("OnSendSuccess")) {
            //====輸入金額成功====
            env.getSaveDriverRecordUtils().saveDebugBehavior("輸入金額傳送成功");
            // For cash, the button comes back and the flow moves to the waiting or fare-correct
            // step. For type 4, the QR-code button stays disabled and the QR code for the stored
            // amount is shown at once.
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
                doSendFareReceived();
            }else {
                generateAndDisplayMaternityAndChildShuttlePaymentQRCodeForInstantOrder(String.valueOf(instantOrderFareAmount));
            }
        }

        if(methodName.equals("onSendFailure")) {
            //====輸入金額失敗====
            env.getSaveDriverRecordUtils().saveDebugBehavior("輸入金額傳送失敗");
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
            }else {
                uiOps.enableInputDialogQRCodeExportButton();
            }
            // The button of the last type is re-enabled first, so the driver can submit again
            // after this dialog.
            env.getGeneralDialogManager().showWebsocketFailureRetryDialog();
        }

        if(methodName.equals("OnCorrectFareLisener")) {
            //====收到金額確定====
            env.getSaveDriverRecordUtils().saveDebugBehavior("收到金額確定");
            uiOps.dismissSendFareLoadingDialog();
            HashMap<String, String> data = dataParameter;
            // The flag is compared with the string "true"; any other value takes the normal
            // confirmation path. On confirm, the shift-removal retry is stopped before the
            // log-out.
            if(data.get("isNeedLogOut").equals("true")){
                //公司資產不足: 強制登出
                uiOps.showInsufficientBalanceAlert(new ButtonActionListener() {
                    @Override
                    public void onTrigger() {
                        uiOps.closeInsufficientBalanceAlert();
                        env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
                        env.getLogoutUiLogicDelegate().doLogout();
                    }
                });
            }else{
                // Cash shows the received-payment alert and, once it is acknowledged, the
                // fare-correct status. Type 4 shows the QR code for the stored amount, which
                // OnSendSuccess also does for that type.
                if(instantOrderSendFareType == 3){
                    //顯示已收款提示
                    uiOps.showReceivedPaymentAlert(new ButtonActionListener() {
                        @Override
                        public void onTrigger() {
                            uiOps.closeReceivedPaymentAlert();
                            instantOrderRideLeavePageLogic.showFareCorrectStatus();
                        }
                    });
                }else{
                    //顯示妊娠接送專屬條碼
                    generateAndDisplayMaternityAndChildShuttlePaymentQRCodeForInstantOrder(String.valueOf(instantOrderFareAmount));
                }
            }
        }

        if(methodName.equals("OnWrongFareLisener")) {
            //====收到金額錯誤====
            env.getSaveDriverRecordUtils().saveDebugBehavior("收到金額錯誤");
            uiOps.dismissSendFareLoadingDialog();
            showFareWrongStatus();
        }
    }

    private void setSentFareData(int instantOrderSendFareType, int instantOrderFareAmount) {
        this.instantOrderSendFareType = instantOrderSendFareType;
        this.instantOrderFareAmount = instantOrderFareAmount;
    }

    /**
     * Passed to sendFare as its network-check callback. Every failure case re-enables the button
     * of the last recorded type before its own retry dialog or token handling; onSuccess only
     * logs, leaving the next step to sendFareListener.
     */
    private final InstantOrderSetFareLogic.NetWorkCheckListener netWorkCheckListener = new InstantOrderSetFareLogic.NetWorkCheckListener() {
        @Override//token過期
        public void onTokenExpired() {
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
            }else {
                uiOps.enableInputDialogQRCodeExportButton();
            }
            uiOps.performTokenExpiredAction();

        }

        @Override//伺服器錯誤
        public void onServerError(String errorCode) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("傳送金額-伺服器錯誤");
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
            }else {
                uiOps.enableInputDialogQRCodeExportButton();
            }
            env.getGeneralDialogManager().showApiServerErrorRetryDialog();
        }

        @Override//一般發生意外錯誤
        public void onError(ResponseErrorData responseErrorData) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("傳送金額-發生意外錯誤");
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
            }else {
                uiOps.enableInputDialogQRCodeExportButton();
            }
            env.getGeneralDialogManager().showDefaultApiErrorRetryDialog();
        }

        @Override
        public void onSuccess() {
            env.getSaveDriverRecordUtils().saveDebugBehavior("伺服器正常，傳送輸入金額");
        }

        @Override//網路不穩
        public void onFailure() {
            env.getSaveDriverRecordUtils().saveDebugBehavior("傳送金額-網路不穩");
            if(instantOrderSendFareType == 3){
                uiOps.enableInputDialogCashExportButton();
            }else {
                uiOps.enableInputDialogQRCodeExportButton();
            }
            env.getGeneralDialogManager().showApiFailureRetryDialog();
        }
    };
    //==========傳送輸入金額相關==========

    private void doSendFareReceived() {
        // Runs after a cash send succeeds. For platform status "行動叫車", or when the deduct process
        // is on, a waiting dialog stays up until the fare result arrives, the dialog is dismissed
        // or it times out; otherwise the fare-correct status is shown at once.
        try {
            if(instantOrderRideParameter.getPlatformStaus().equals("行動叫車")
                    || env.getDetermineTakePassengerProcessUseCase().getIsUseDeductProcess()){
                //呈現正在等待收到扣款結果，等待金額修正狀態
                uiOps.showSendFareLoadingDialog(waitingCheckFareDialogDismissListener, waitingCheckFareDialogTimeUpListener);
            }else{
                instantOrderRideLeavePageLogic.showFareCorrectStatus();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private final WatingCheckFareDialog.CountDownEndListener waitingCheckFareDialogTimeUpListener = new WatingCheckFareDialog.CountDownEndListener() {
        @Override
        public void onCountDownFinish() {
            // In the deduct process, the countdown ending only closes the waiting dialog.
            // Otherwise the fare is treated as correct and the fare-correct status is shown.
            if(env.getDetermineTakePassengerProcessUseCase().getIsUseDeductProcess()){
                //扣款流程：關閉等待Dialog
                uiOps.dismissSendFareLoadingDialog();
            }else{
                instantOrderRideLeavePageLogic.showFareCorrectStatus();
            }
        }
    };

    private final WatingCheckFareDialog.DismissListener waitingCheckFareDialogDismissListener = new WatingCheckFareDialog.DismissListener() {
        @Override
        public void onDismiss() {
            uiOps.dismissSendFareLoadingDialog();
        }
    };

    //==========開啟妊娠接送專屬條碼相關==========
    private void generateAndDisplayMaternityAndChildShuttlePaymentQRCodeForInstantOrder(String fareAmount) {
        // The QR code combines the driver's team code and call number with the current order ID.
        // fareAmount comes from String.valueOf of the stored int, so parseInt gets the same number
        // back, e.g. 480 → "480" → 480.
        String teamCode = env.getSaveDriverInfoInApp().getDriverInfo("teamCode");
        String orderId = env.getSavePassengerInfoInApp().getPassengerInfo("orderID");
        String cellPhoneNumber = env.getSaveDriverInfoInApp().getDriverInfo("callNumber");
        MaternityShuttlePaymentUiModel maternityShuttlePaymentUiModel = new MaternityShuttlePaymentUiModel(teamCode, orderId, cellPhoneNumber, Integer.parseInt(fareAmount));

        // Closing removes the QR view before the leave-page logic runs its maternity and child
        // shuttle close action.
        uiOps.showQRCodeLinkView(maternityShuttlePaymentUiModel, new MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener() {
            @Override
            public void onClose() {
                uiOps.closeQRCodeLinkView();
                instantOrderRideLeavePageLogic.doCloseMaternityAndChildShuttlePaymentAction();
            }
        });
    }

    /**
     * Confirming only logs the click and closes the status; no further step is started.
     */
    private void showFareWrongStatus() {
        uiOps.showFareWrongStatus(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                //記錄點選行為
                env.getSaveDriverRecordUtils().saveClickBehavior("點選金額錯誤狀態-確定按鍵");
                uiOps.closeFareWrongStatus();
            }
        });
    }

}
