/*
 * Runs the two-step upload that closes a reservation ride automatically once the meter reports its
 * data. autoSendReservationFare sends fare plus toll through the send-fare presenter. Only when
 * that succeeds does uploadMeterData post the fare, mileage and toll for the order, and only that
 * second success calls finishReservationTakePassenger. Each step captures the same
 * MeterNotificationData, so a retry from a failure dialog repeats only the failed step with the
 * same reading. Both steps read the order id from the shared ReservationRideParameter, so its
 * reservation id must be set before either is called.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.ReservationRideUploadFare.AutoSendReservationFareViewImp;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UploadOrderTransportationDataUseCaseCallback;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter.ReservationRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;

public class ReservationAutoUploadFareLogic {
    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;
    private ReservationRideParameter reservationRideParameter;
    private ReservationRideLeavePageLogic reservationRideLeavePageLogic;
    public ReservationAutoUploadFareLogic(IReservationRideUiOps uiOps, ReservationRideViewEnv env, ReservationRideParameter reservationRideParameter
    , ReservationRideLeavePageLogic reservationRideLeavePageLogic){
        this.uiOps =uiOps;
        this.env = env;
        this.reservationRideParameter = reservationRideParameter;
        this.reservationRideLeavePageLogic = reservationRideLeavePageLogic;
    }
    /**
     * The meterNotificationData passed in here is the value captured for the retry path and for
     * the follow-up upload, so both use the same meter reading.
     */
    private AutoSendReservationFareViewImp buildAutoSendReservationFareViewImp(final MeterNotificationData meterNotificationData) {
        return new AutoSendReservationFareViewImp() {
            @Override
            public void hideLoading() {
                env.getTakePassengerDialogManager().hideLoadingProgress();

            }

            @Override
            public void showLoading() {
                 env.getTakePassengerDialogManager().showLoadingProgress();
            }

            @Override
            public void onUploadFailure() {
                // Confirming the dialog re-enters autoSendReservationFare, which reads the token
                // again and builds a new callback with the same meter data.
                env.getTakePassengerDialogManager().showApiFailureRetryDialogWithCallback("AutoUploadFareFailure",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                autoSendReservationFare(meterNotificationData);
                            }
                        });
            }

            @Override
            public void handleError(ResponseErrorType type, String message) {
                // Only TokenExpired leads to an action; other error types produce no response from
                // this callback.
                if(type == ResponseErrorType.TokenExpired){
                    uiOps.performTokenExpiredAction();
                }
            }

            @Override
            public void onUploadSuccess(String responseBody) {
                // The second step starts here, so the meter data is posted only after the fare was
                // accepted.
                uploadMeterData(meterNotificationData);
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return env.getSaveDriverRecordUtils();
            }
        };
    }
    public void autoSendReservationFare(MeterNotificationData meterNotificationData) {
        // The token is read on every send, so a retry after re-login picks up the current value.
        final String saveToken = env.getSaveDriverInfoInApp().getDriverInfo("token");
        // Fare and toll are added as ints. For example, fare 350 and toll 40 send 390.
        int sendReservationFare =meterNotificationData.getFare()+meterNotificationData.getToll();
        // Calls toString on the reservation id, so setReservationIntentdata must have run first. A
        // missing extra yields id 0, which is sent as "0".
        env.getSendReservationFarePresenter().sendReservation(saveToken, reservationRideParameter.getReservationId().toString(),
                sendReservationFare, buildAutoSendReservationFareViewImp(meterNotificationData));
    }

    public void uploadMeterData(MeterNotificationData meterNotificationData) {
        String orderId = reservationRideParameter.getReservationId().toString();
        // Fare and toll are sent as separate values here, not as the summed amount sent in the
        // first step.
        env.getUploadOrderTransportationDataUseCase().uploadReservationOrderTransportationData(
                orderId,
                meterNotificationData.getFare(),
                (double)meterNotificationData.getMileage(),
                meterNotificationData.getToll(),
                buildUploadOrderTransportationDataCallback(meterNotificationData)
        );
    }

    /**
     * Each failure branch below retries only uploadMeterData and does not resend the fare.
     */
    private UploadOrderTransportationDataUseCaseCallback buildUploadOrderTransportationDataCallback(
            final MeterNotificationData meterNotificationData) {
        return new UploadOrderTransportationDataUseCaseCallback() {
            @Override
            public void onUploadSuccess(String status, String message) {
                // In this class, this success branch is the only path that leaves the reservation
                // page.
                reservationRideLeavePageLogic.finishReservationTakePassenger();
            }

            @Override
            public void onUploadValidationError(String status, String message) {
                // 驗證錯誤不做處理
            }

            @Override
            public void onUploadTokenExpired() {
                uiOps.performTokenExpiredAction();
            }

            // General errors, server errors and failures all show the same reminder dialog with
            // the same retry action.
            @Override
            public void onUploadError(ResponseErrorData errorData) {
                env.getTakePassengerDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                uploadMeterData(meterNotificationData);
                            }
                        }, false);

            }

            @Override
            public void onUploadServerError(String message) {
                // Same dialog and retry as the general error branch, so the message text gives the
                // driver no way to tell these cases apart.
                env.getTakePassengerDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                uploadMeterData(meterNotificationData);
                            }
                        }, false);
            }

            @Override
            public void onUploadFailure(String message) {
                // Confirming the dialog calls uploadMeterData again with the captured reading.
                // This can repeat any number of times until the upload succeeds.
                env.getTakePassengerDialogManager().showCustomDialog("提醒", "上傳跳表金額失敗，請再試一次",
                        new DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                uploadMeterData(meterNotificationData);
                            }
                        }, false);

            }
        };
    }
}
