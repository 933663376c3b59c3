/*
 * Drives a reservation detail page. On create it logs entry, and on start it requests the
 * reservation detail. The result arrives in reservationDetailView, whose success path calls
 * setData to bind fields through uiOps and wire button listeners. Its failure paths show retry
 * dialogs that re-issue the same request. Button visibility depends on feature flags read from
 * env, the payment method, the order state, and the time relative to the reservation. The
 * fare-input dialog sends the entered fare through sendReservationFareView, which maps presenter
 * outcomes to dialogs and can reload the detail.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail;

import android.os.Bundle;
import android.view.MenuItem;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.FillReservationFareDialog;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.View.ReservationFare.FillReservationFareViewImp;
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_detail.AirportReserveDetailViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IAirportReservationDetailUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class AirportReservationDetailUiLogicDelegate implements IAirportReservationDetailUiLogicDelegate {

    private IAirportReservationDetailUiOps uiOps;
    private AirportReserveDetailViewEnv env;

    public AirportReservationDetailUiLogicDelegate(IAirportReservationDetailUiOps uiOps, AirportReserveDetailViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setView();
        // The reservation id in the log text is read through uiOps, the same source the detail
        // request uses.
        env.getSaveDriverRecordUtils().saveTriggerBehavior("進入歷史紀錄預約單詳細資料頁面(單號:" + getReservationId() + ")");
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the page refreshes the data; the answer comes back
        // through reservationDetailView.
        env.getReservationGetDetailPresenter().requestReservationDetail(getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
    }

    private void setView() {}

    private int getReservationId() {
        // Read from the "reservationId" int extra on each call rather than cached, so every
        // request and the fare upload use the same source.
        return uiOps.getIntExtra("reservationId");
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Returns true after closing the page for the home/up item, and null for any other item,
        // leaving the fallback to the caller.
        if (item.getItemId() == android.R.id.home) {
            uiOps.closePage();
            return true;
        }
        return null;
    }

    /**
     * Binds one reservation detail to the page. It is called from setGrabInfo on the first load
     * and again after each reload. The enterprise and fare-input branches therefore set both their
     * shown and hidden states, rather than relying on the initial layout.
     */
    public void setData(final ReserveGetDataClass reserveData) {
        String reservationTime = reserveData.getReservationTime();
        Timber.i("偵測時間:" + reservationTime);

        ReserveTimeConverter reserveTimeConverter = ReserveTimeConverter.INSTANCE;

        // Captured as a final String so the QR code listener can still use it after this method
        // returns.
        final String id = String.valueOf(reserveData.getReservationId());
        uiOps.bindBasicUi(
                reserveData.getOnLocation(),
                reserveData.getOffLocation(),
                reserveData.getPassengerNote(),
                "預約時間：" + reserveTimeConverter.convertReserveTimeToGrabSuccess(reservationTime),
                "機場預約單",
                "單號: " + id,
                reserveData.getActualPrice() + " 元 ",
                reserveData.getIsDeal(),
                reserveData.getAdditionalStops(),
                reserveData.getChildSeatCount()
        );

        Timber.i("先金" + reserveData.getPayMethod());
        uiOps.setRouterPlanningClickListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                // Routing needs both pickup and drop-off GPS strings to pass the availability
                // check; if either fails, only a toast is shown.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps()) && CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())) {
                    uiOps.scheduleTheShortestRoutes(
                            reserveData.getOnGps(),
                            reserveData.getAdditionalStops(),
                            reserveData.getOffGps()
                    );
                } else {
                    uiOps.toast("無上車地點 Gps 或 下車地點 Gps ");
                }
            }
        });

        uiOps.setQrCodeClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單Qrcode");
                // The pay page always receives actualPrice "0" and type and task "reservation",
                // whatever the order's recorded price.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("actualPrice", "0");
                bundle.putString("type", "reservation");
                bundle.putString("task", "reservation");
                uiOps.intentToRoadHailPayPage(bundle);
            }
        });


        // The signing button is shown only when the isEnterprise flag is on. The flag is read
        // again inside the listener, so a flag turned off after binding still blocks the action.
        if (env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")) {
            uiOps.showEnterPriseButton();
            uiOps.setEnterpriseButtonClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    if (!env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")) {
                        uiOps.toast("該車隊尚未開放電子簽單權限");
                        return;
                    }

                    try {
                        String reservationTime = reserveData.getReservationTime();

                        // Taps before the time window opens get a toast; the same check drives the
                        // button label further down.
                        if (!IsAfterThirtyMinute(reservationTime)) {
                            uiOps.toast("距離預約時間 30分鐘 內才能按");
                            return;
                        }

                        Bundle bundle = new Bundle();
                        // The temporary signing id travels as orderId, separately from the
                        // reservation id sent as id.
                        bundle.putString("orderId", String.valueOf(reserveData.getTmpSigningId()));
                        bundle.putString("driverId", env.getSaveDriverInfoInApp().getDriverInfo("driverID"));
                        bundle.putString("id", String.valueOf(reserveData.getReservationId()));
                        bundle.putString("type", "reservation");
                        bundle.putString("onAddress", reserveData.getOnLocation());
                        bundle.putString("offAddress", reserveData.getOffLocation());
                        bundle.putString("onLocationNote", reserveData.getPassengerNote());

                        uiOps.intentToSigningUpdatePage(bundle);
                    } catch (Exception ignored) {

                    }
                }
            });
        } else {
            uiOps.hideEnterPriseButton();
        }

        // Runs after the flag branch, so any payment method other than 現金付款 hides the button even
        // with isEnterprise on; the listener set above is left in place.
        if (!reserveData.getPayMethod().equals("現金付款")) {
            uiOps.hideEnterPriseButton();
        }

        // Fare input is offered only when the reservationInputFare flag is on, no actual price is
        // recorded (0 or less), and checkIsOrderFinished holds. Otherwise the listener is removed
        // as well as the button hidden.
        if (env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("reservationInputFare") &&
            reserveData.getActualPrice() <= 0 &&
            checkIsOrderFinished(reserveData)
        ) {
            uiOps.showFareInputButton();
            uiOps.setFareInputClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    showInputReservationFareDialog();
                }
            });
        } else {
            uiOps.hideFareInputButton();
            uiOps.removeFareInputClickListener();
        }

        //控制按鈕狀態
        if (!IsAfterThirtyMinute(reserveData.getReservationTime())) {
            // The label reflects the time at binding, not at tap, which is why the listener
            // repeats the check itself.
            uiOps.bindEnterPriseButtonUi("電子簽單付款(30分鐘內才能按)");
        } else {
            uiOps.bindEnterPriseButtonUi("電子簽單付款");
        }


        //在按鈕下方顯示訊息
        btnAction(reserveData);
    }

    private void showInputReservationFareDialog() {
        // A valid fare is sent with the current token and reservation id and reported through
        // sendReservationFareView; invalid input only shows a toast.
        uiOps.showInputReservationFareDialog(new FillReservationFareDialog.FillReservationFareCallback() {
            @Override
            public void outputFare(int fare) {
                env.getSendReservationFarePresenter().sendReservation(
                    env.getSaveDriverInfoInApp().getDriverInfo("token"),
                    String.valueOf(getReservationId()),
                    fare,
                    sendReservationFareView
                );
            }

            @Override
            public void onInvalidInput() {
                uiOps.toast("請輸入正確金額");
            }
        });
    }

    private void closeInputReservationFareDialog() {
        uiOps.closeInputReservationFareDialog();
    }

    /**
     * Maps the send-fare presenter's outcomes onto the page's dialog manager. Its
     * reLoadReservationDetail hook re-runs the detail request, which ends in setData through
     * reservationDetailView and so re-evaluates every button.
     */
    private ISendReservationFareView sendReservationFareView = new FillReservationFareViewImp() {
        @Override
        public void showLoading() {
            env.getReserveDetailDialogManager().showLoadingProgress();
        }

        @Override
        public void hideLoading() {
            env.getReserveDetailDialogManager().hideLoadingProgress();
        }

        @Override
        public void showSuccess(String message, DialogConfirmListener callback) {
            env.getReserveDetailDialogManager().showApiSuccessWithCallback("SendReservationFareSuccess", message, callback);
        }

        @Override
        public void showError(String message) {
            env.getReserveDetailDialogManager().showApiErrorRetryDialog(message);
        }

        @Override
        public void showFailure() {
            env.getReserveDetailDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showServerError() {
            env.getReserveDetailDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void handleError(ResponseErrorType errorType, String message) {
            // Only token expiry is acted on here; any other error type passes through this hook
            // with no effect.
            if (errorType == ResponseErrorType.TokenExpired) {
                uiOps.performTokenExpired();
            }
        }

        @Override
        public void closeFareInputDialog() {
            closeInputReservationFareDialog();
        }

        @Override
        public void reLoadReservationDetail() {
            env.getReservationGetDetailPresenter().requestReservationDetail(getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
        }

        @Override
        public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
            return env.getSaveDriverRecordUtils();
        }
    };

    /**
     * Returns true when the current time is after the date checkReservationAcknowledging gives for
     * this reservation time with an offset of -30. For example, if that date is 13:30, a check at
     * 13:20 gives false and one at 13:31 gives true. A ParseException yields false, so an
     * unparseable time keeps the signing action blocked.
     */
    private Boolean IsAfterThirtyMinute(String reservationTime) {
        Date date = new Date();
        try {
            Date dateThirtyMinuteAgo = env.getDateOperateUtils().checkReservationAcknowledging(reservationTime, -30);
            Boolean isAfter = date.after(dateThirtyMinuteAgo);
            if (isAfter) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private Boolean checkIsOrderFinished(ReserveGetDataClass reserveData) {
        // Finished means result equals 2 and isDeal is neither of the two cancellation states
        // checked below.
        return reserveData.getResult() == 2 &&
            !reserveData.getIsDeal().equals("乘客取消") &&
            !reserveData.getIsDeal().equals("司機取消");
    }


    //乘客取消或司機取消
    private void btnAction(ReserveGetDataClass reserveData) {
        // The two checks are independent ifs: the matching cancel view is shown, and neither view
        // is hidden when its state does not match.
        if (reserveData.getIsDeal().equals("乘客取消")) {
            uiOps.showPassengerCancel();
            uiOps.bindPassengerCancelUi("乘客取消: " + getPassengerCancelMessage(reserveData.getPassengerCancel()));
        }
        if (reserveData.getIsDeal().equals("司機取消")) {
            uiOps.showDriverCancel();
            uiOps.bindDriverCancelUi("司機取消: " + reserveData.getDriverCancel());
        }
    }

    /**
     * Returns the second '/'-separated segment when one exists, so "a/b/c" gives "b". With no '/',
     * index 1 throws and the whole string is used, so "abc" gives "abc". A null input also lands
     * in the catch and becomes the text "null".
     */
    public String getPassengerCancelMessage(String passengerCancel) {
        String message;
        try {
            message = "" + passengerCancel.split("/")[1];
        } catch (Exception e2) {
            message = "" + passengerCancel;
        }
        return message;
    }

    /**
     * Receives the detail presenter's results. Success goes to setData. Failure, server error and
     * API error each show a retry dialog whose confirm re-issues the request with the token read
     * again at that moment.
     */
    private ReservationDetailView reservationDetailView = new ReservationDetailView() {

        @Override
        public void setGrabInfo(ReserveGetDataClass reserveData) {
            Timber.d("reserveData" + reserveData);
            setData(reserveData);
        }

        @Override
        public void setGrabInfoFailure() {
            env.getReserveDetailDialogManager().showApiFailureRetryDialogWithCallback("GetReservationDetailFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationGetDetailPresenter().requestReservationDetail(getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
                }
            });
        }

        @Override
        public void setGrabInfoServerError(String message) {
            env.getReserveDetailDialogManager().showApiServerErrorRetryDialogWithCallback("GetReservationDetailServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationGetDetailPresenter().requestReservationDetail(getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
                }
            });
        }

        @Override
        public void setGrabInfoError(ResponseErrorData data) {
            // An empty server message is replaced with a generic retry prompt so the dialog never
            // shows blank text.
            String message = data.getMessage().isEmpty() ? "再試一次" : data.getMessage();
            env.getReserveDetailDialogManager().showApiErrorRetryDialogWithCallback("GetReservationDetailError", message, new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationGetDetailPresenter().requestReservationDetail(getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);
                }
            });
        }

        @Override
        public void setGrabInfoTokenExpired() {
            // Token expiry skips the retry dialogs and goes straight to the page's expiry
            // handling.
            uiOps.performTokenExpired();
        }
    };
}
