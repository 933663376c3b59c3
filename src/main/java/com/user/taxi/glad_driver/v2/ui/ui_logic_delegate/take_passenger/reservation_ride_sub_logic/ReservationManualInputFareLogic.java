/*
 * Runs the fare-entry step at the end of a reservation ride and then ends the ride in one of four
 * ways. showReservationInputDialog reads four flags from the take-passenger process use case and
 * opens the dialog with reserveEnterpriseDialogExportListener, whose callbacks choose the path. A
 * cash or maternity-shuttle fare is stored in reservationFareAmount and sent through the
 * send-reservation-fare presenter with one of two view implementations. The QR-code view then
 * builds a payment QR code from the stored amount, and the cash view hands completion to
 * ReservationRideLeavePageLogic. Cancel closes the ride at once, and the enterprise path opens the
 * signing page with a Bundle built from the ride parameters.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic;

import android.os.Bundle;

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType;
import com.user.taxi.glad_driver.AppData.Global.GlobalDataManager;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Dialog.ReservationEnterpriceDialog;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.SendReservationCashFareViewImp;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.SendReservationQRCodeFareViewImp;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter.ReservationRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;

public class ReservationManualInputFareLogic {
    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;
    private ReservationRideParameter reservationRideParameter;
    private ReservationRideLeavePageLogic reservationRideLeavePageLogic;

    /**
     * Both fare-export callbacks set this field before sending the fare, and generateQRCode reads
     * it because that callback takes no argument. The QR code therefore shows the last amount the
     * driver entered, and it starts at 0 until one is entered.
     */
    private int reservationFareAmount = 0;

    public ReservationManualInputFareLogic(IReservationRideUiOps uiOps,
                                           ReservationRideViewEnv env,
                                           ReservationRideParameter reservationRideParameter,
                                           ReservationRideLeavePageLogic reservationRideLeavePageLogic) {
        this.uiOps = uiOps;
        this.env = env;
        this.reservationRideParameter = reservationRideParameter;
        this.reservationRideLeavePageLogic = reservationRideLeavePageLogic;
    }

    /**
     * The four flags are passed by position, so their order must match the parameter order of
     * uiOps.showReservationInputDialog. The listener passed with them receives every result of the
     * dialog.
     */
    public void showReservationInputDialog() {
        boolean isUseDeductProcess = env.getDetermineTakePassengerProcessUseCase().getIsUseDeductProcess();
        boolean isUseReservationProcess = env.getDetermineTakePassengerProcessUseCase().getIsUseReservationFareProcess();
        boolean isShowInputeFareEnterpriceOption = env.getDetermineTakePassengerProcessUseCase().getIsShowInputeFareEnterpriceOption();
        boolean isOpenMaternityAndChildShuttlePayment = env.getDetermineTakePassengerProcessUseCase().getIsOpenMaternityAndChildShuttlePayment();

        uiOps.showReservationInputDialog(
                isUseDeductProcess,
                isUseReservationProcess,
                isShowInputeFareEnterpriceOption,
                isOpenMaternityAndChildShuttlePayment,
                reserveEnterpriseDialogExportListener
        );
    }

    /**
     * 產生並顯示孕婦專車的付款 QR Code。
     *
     * @param fareAmount QR Code 代表的車資金額。
     */
    private void generateAndDisplayMaternityAndChildShuttlePaymentQRCodeForReservation(String fareAmount) {
        // teamCode and callNumber come from the saved driver info. fareAmount arrives as
        // String.valueOf(reservationFareAmount), so Integer.parseInt turns it back into the same
        // int; for example, 350 becomes "350" and then 350 again.
        String teamCode = env.getSaveDriverInfoInApp().getDriverInfo("teamCode");
        String reserveId = reservationRideParameter.getReservationId().toString();
        String phoneNumber = env.getSaveDriverInfoInApp().getDriverInfo("callNumber");
        MaternityShuttlePaymentUiModel uiModel = new MaternityShuttlePaymentUiModel(teamCode, reserveId, phoneNumber, Integer.parseInt(fareAmount));

        uiOps.showQRCodeLinkView(
                uiModel,
                new MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener() {
                    // Closing the QR view ends the ride with the same sequence as onCancel, with a
                    // different log text: close the dialog, set the driver Online, record the
                    // finish, remove the reservation alarm and close the page.
                    @Override
                    public void onClose() {
                        uiOps.closeQRCodeLinkView();
                        env.getSaveDriverRecordUtils().saveClickBehavior("載客完畢，輸入金額畫面司機關閉孕婦專車付款。");
                        uiOps.closeReservationInputeDialog();
                        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
                        reservationRideLeavePageLogic.recordReserveFinished();
                        env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(String.valueOf(reservationRideParameter.getReservationId()));
                        uiOps.closePage();
                    }
                }
        );
    }

    /**
     * The listener is created when the field is initialized, but it reads env, uiOps and the ride
     * parameters only when a callback runs. By then the constructor has assigned them.
     */
    private ReservationEnterpriceDialog.Result_ExportListener reserveEnterpriseDialogExportListener = new ReservationEnterpriceDialog.Result_ExportListener() {
        @Override
        public void onMaternityAndChildShuttleFareExport(String Fare) {
            String driverToken = env.getSaveDriverInfoInApp().getDriverInfo("token");
            // Integer.valueOf and Integer.parseInt both throw NumberFormatException if Fare is
            // empty or not a whole number. The amount is stored before the request so that the
            // QR-code view can read it later.
            reservationFareAmount = Integer.valueOf(Fare);
            env.getSendReservationFarePresenter().sendReservation(
                    driverToken,
                    reservationRideParameter.getReservationId().toString(),
                    Integer.parseInt(Fare),
                    sendReservationQRCodeFareView
            );
        }

        @Override
        public void onInputFareExport(String Fare) {
            // The cash path sends the same request as the maternity path and differs only in its
            // view, sendReservationCashFareView, which shows a success dialog and then finishes
            // the ride.
            String driverToken = env.getSaveDriverInfoInApp().getDriverInfo("token");
            reservationFareAmount = Integer.valueOf(Fare);
            env.getSendReservationFarePresenter().sendReservation(
                    driverToken,
                    reservationRideParameter.getReservationId().toString(),
                    Integer.parseInt(Fare),
                    sendReservationCashFareView
            );
        }

        // Cancel sends no fare, but it still closes the dialog, sets the driver Online, records
        // the finish, removes the alarm and closes the page.
        @Override
        public void onCancel() {
            env.getSaveDriverRecordUtils().saveClickBehavior("載客完畢，輸入金額畫面司機點擊取消。");
            uiOps.closeReservationInputeDialog();
            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
            reservationRideLeavePageLogic.recordReserveFinished();
            env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(String.valueOf(reservationRideParameter.getReservationId()));
            uiOps.closePage();
        }

        @Override
        public void onEnterpriceExport(String content) {
            // The isEnterprise flag reads as false when it is absent. In that case the toast is
            // shown and the method returns with the dialog still open, and no status or record
            // changes are made.
            if (!env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")) {// 車隊無開法人模式權限
                uiOps.toast("該車隊尚未開放電子簽單權限");
                return;
            }
            // Unlike onCancel, this path does not remove the alarm or close the page here.
            // doBuildReservationOrderEnterpriceAction does both, after it opens the signing page.
            uiOps.closeReservationInputeDialog();
            env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
            reservationRideLeavePageLogic.recordReserveFinished();
            doBuildReservationOrderEnterpriceAction(content);
        }
    };

    /**
     * Where the cash view shows a success dialog, this view offers generateQRCode, which displays
     * the payment QR code using the amount stored in reservationFareAmount.
     */
    private ISendReservationFareView sendReservationQRCodeFareView = new SendReservationQRCodeFareViewImp() {

        @Override
        public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
            return env.getSaveDriverRecordUtils();
        }

        @Override
        public void ForceLogout() {
            uiOps.closeReservationInputeDialog();
            env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
            env.getLogoutUiLogicDelegate().doLogout();
        }

        @Override
        public void generateQRCode() {
            generateAndDisplayMaternityAndChildShuttlePaymentQRCodeForReservation(String.valueOf(reservationFareAmount));
        }

        @Override
        public void showLoading() {
            env.getTakePassengerDialogManager().showLoadingProgress();
        }

        @Override
        public void hideLoading() {
            env.getTakePassengerDialogManager().hideLoadingProgress();
        }

        @Override
        public void handleError(ResponseErrorType errorType, String error) {
            // Only TokenExpired leads to an action in this method; every other error type does
            // nothing here.
            if (errorType == ResponseErrorType.TokenExpired) {
                uiOps.performTokenExpiredAction();
            }
        }

        @Override
        public void showServerError() {
            env.getTakePassengerDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void showFailure() {
            env.getTakePassengerDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showError(String token, DialogConfirmListener dialogConfirmListener) {
            env.getTakePassengerDialogManager().showApiErrorRetryDialogWithCallback("SendFareError", token, dialogConfirmListener);
        }

        @Override
        public void showForceLogout(String msg, DialogConfirmListener dialogConfirmListener) {
            env.getTakePassengerDialogManager().showApiSuccessWithCallback("sendReservationFareForceLogout", msg, dialogConfirmListener);
        }
    };

    /**
     * The cash view reports success through showSuccess and then FinishSendFareProcess, which
     * calls finishReservationTakePassenger to run the standard closing sequence.
     */
    private ISendReservationFareView sendReservationCashFareView = new SendReservationCashFareViewImp() {
        @Override
        public void showLoading() {
            env.getTakePassengerDialogManager().showLoadingProgress();
        }

        @Override
        public void hideLoading() {
            env.getTakePassengerDialogManager().hideLoadingProgress();
        }

        @Override
        public void handleError(ResponseErrorType errorType, String error) {
            // As in the QR-code view, only TokenExpired triggers an action here.
            if (errorType == ResponseErrorType.TokenExpired) {
                uiOps.performTokenExpiredAction();
            }
        }

        @Override
        public void showServerError() {
            env.getTakePassengerDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void showFailure() {
            env.getTakePassengerDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showError(String token, DialogConfirmListener dialogConfirmListener) {
            env.getTakePassengerDialogManager().showApiErrorRetryDialogWithCallback("SendFareError", token, dialogConfirmListener);
        }

        @Override
        public void showSuccess(String msg, DialogConfirmListener dialogConfirmListener) {
            env.getTakePassengerDialogManager().showApiSuccessWithCallback("sendReservationFareSuccess", msg, dialogConfirmListener);
        }

        @Override
        public void FinishSendFareProcess() {
            reservationRideLeavePageLogic.finishReservationTakePassenger();
        }

        @Override
        public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
            return env.getSaveDriverRecordUtils();
        }

        @Override
        public void ForceLogout() {
            uiOps.closeReservationInputeDialog();
            env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
            env.getLogoutUiLogicDelegate().doLogout();
        }
    };

    /**
     * The fare parameter holds the content string exported by the enterprise option. The alarm is
     * removed and the global enterprise data (the fare and the "預約單" type) is filled before the
     * signing page opens, and this page closes only after that page has been requested.
     */
    private void doBuildReservationOrderEnterpriceAction(String fare) {
        env.getSaveDriverRecordUtils().saveClickBehavior("預約單執行電子簽單");
        env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(
                String.valueOf(reservationRideParameter.getReservationId())
        );

        GlobalDataManager.takePassengerEnterpriseData.putEnterpriceFare(fare);
        GlobalDataManager.takePassengerEnterpriseData.putTakePassengerType("預約單");

        Bundle bundle = convertEnterprise();
        uiOps.openSigningUpdatePage(bundle);
        uiOps.closePage();
    }

    /**
     * The Bundle carries two different ids: orderId is the temporary signing id and id is the
     * reservation id. The pickup and drop-off addresses are taken from the text currently shown in
     * the UI, and type is fixed to "reservation".
     */
    private Bundle convertEnterprise() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", reservationRideParameter.getReservationtmpSigningId());
        bundle.putString("driverId", env.getSaveDriverInfoInApp().getDriverInfo("driverID"));
        bundle.putString("id", String.valueOf(reservationRideParameter.getReservationId()));
        bundle.putString("type", "reservation");
        bundle.putString("onAddress", uiOps.getOnLocationTextContent());
        bundle.putString("offAddress", uiOps.getOffLocationTextContent());
        bundle.putString("onLocationNote", reservationRideParameter.getNote());
        return bundle;
    }
}
