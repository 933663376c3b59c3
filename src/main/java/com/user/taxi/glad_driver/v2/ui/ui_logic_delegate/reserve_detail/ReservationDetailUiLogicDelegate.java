/*
 * Drives the detail screen for one reservation, whose id comes from the host's "reservationId" int
 * extra. onStart asks the detail presenter for data using the stored token, and the presenter
 * answers through the reservationDetailView callback object. A successful load goes to setData,
 * which binds the text, wires the navigation, QR code, electronic signing and fare input actions,
 * and shows cancel reasons. Load failures open retry dialogs that repeat the same request. Fare
 * submission goes to a second presenter, whose callbacks in sendReservationFareView show progress
 * and results and can reload the detail.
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
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_detail.ReserveDetailViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationDetailUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class ReservationDetailUiLogicDelegate implements IReservationDetailUiLogicDelegate {

    /**
     * All screen work goes through uiOps, and presenters, dialogs, storage and logging come from
     * env; both are fixed at construction and used by every callback below.
     */
    private IReservationDetailUiOps uiOps;
    private ReserveDetailViewEnv env;

    public ReservationDetailUiLogicDelegate(IReservationDetailUiOps uiOps, ReserveDetailViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setView();
        // The visit is logged with the reservation id, so the id extra must already be readable
        // from uiOps when onCreate runs.
        env.getSaveDriverRecordUtils().saveTriggerBehavior("進入歷史紀錄預約單詳細資料頁面(單號:" + getReservationId() + ")");
    }

    @Override
    public void onStart() {
        // The request is issued on every onStart, so returning to this page refetches the
        // reservation and rebinds it through setData.
        env.getReservationGetDetailPresenter().requestReservationDetail(
                getReservationId(),
                env.getSaveDriverInfoInApp().getDriverInfo("token"),
                reservationDetailView);
    }

    /**
     * The id is read from uiOps on each call rather than cached, and the same value feeds the
     * initial load, every retry and the fare submission.
     */
    private int getReservationId() {
        return uiOps.getIntExtra("reservationId");
    }

    /**
     * Receives the fare-submission presenter's results; each view method maps onto one call to the
     * reserve detail dialog manager.
     */
    private ISendReservationFareView sendReservationFareView = new FillReservationFareViewImp() {
        @Override
        public void hideLoading() {
            env.getReserveDetailDialogManager().hideLoadingProgress();
        }

        @Override
        public void showLoading() {
            env.getReserveDetailDialogManager().showLoadingProgress();
        }

        @Override
        public void showSuccess(String message, DialogConfirmListener listener) {
            env.getReserveDetailDialogManager().showApiSuccessWithCallback(
                    "SendReservationFareSuccess",
                    message,
                    listener
            );
        }

        @Override
        public void showServerError() {
            env.getReserveDetailDialogManager().showApiServerErrorRetryDialog();
        }

        @Override
        public void showFailure() {
            env.getReserveDetailDialogManager().showApiFailureRetryDialog();
        }

        @Override
        public void showError(String message) {
            env.getReserveDetailDialogManager().showApiErrorRetryDialog(message);
        }

        @Override
        public void closeFareInputDialog() {
            closeInputReservationFareDialog();
        }

        // Repeats the same request onStart makes, so the page rebinds through setData; there a
        // price above zero hides the fare input button again.
        @Override
        public void reLoadReservationDetail() {
            env.getReservationGetDetailPresenter().requestReservationDetail(
                    getReservationId(),
                    env.getSaveDriverInfoInApp().getDriverInfo("token"),
                    reservationDetailView);
        }

        @Override
        public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
            return env.getSaveDriverRecordUtils();
        }

        // Only TokenExpired is acted on here; other error types are ignored by this method.
        @Override
        public void handleError(ResponseErrorType type, String message) {
            if (type == ResponseErrorType.TokenExpired) {
                uiOps.performTokenExpired();
            }
        }

    };

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item yields null rather than false, so the caller decides how unhandled
        // items are treated.
        if (item.getItemId() == android.R.id.home) {
            uiOps.closePage();
            return true;
        } else {
            return null;
        }
    }

    /**
     * Receives the detail presenter's results. Each of the three failure callbacks shows a retry
     * dialog whose confirm sends the same request again and passes this same object, so every
     * retry reports back here.
     */
    private ReservationDetailView reservationDetailView = new ReservationDetailView() {
        @Override
        public void setGrabInfo(ReserveGetDataClass reserveData) {
            Timber.d("reserveData" + reserveData);
            setData(reserveData);
        }

        @Override
        public void setGrabInfoFailure() {
            env.getReserveDetailDialogManager().showApiFailureRetryDialogWithCallback(
                    "GetReservationDetailFailure",
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationGetDetailPresenter().requestReservationDetail(
                                    getReservationId(),
                                    env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                    reservationDetailView);
                        }
                    }
            );
        }

        @Override
        public void setGrabInfoServerError(String msg) {
            env.getReserveDetailDialogManager().showApiServerErrorRetryDialogWithCallback(
                    "GetReservationDetailServerError",
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationGetDetailPresenter().requestReservationDetail(
                                    getReservationId(),
                                    env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                    reservationDetailView);
                        }
                    }
            );
        }

        @Override
        public void setGrabInfoError(ResponseErrorData data) {

            String message;
            // The dialog text falls back to the fixed retry text when the server message is empty;
            // getMessage must be non-null for this check.
            if (data.getMessage().isEmpty()){
                message = "再試一次";
            } else {
                message = data.getMessage();
            }

            env.getReserveDetailDialogManager().showApiErrorRetryDialogWithCallback(
                    "GetReservationDetailError",
                    message,
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationGetDetailPresenter().requestReservationDetail(
                                    getReservationId(),
                                    env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                    reservationDetailView);
                        }
                    }
            );
        }

        @Override
        public void setGrabInfoTokenExpired(){
            uiOps.performTokenExpired();
        }

    };

    /**
     * Binds one loaded reservation. Text is bound first, then click listeners are attached that
     * capture this reserveData, then enterprise, fare input and cancel state are decided. A later
     * reload calls this again and replaces the listeners with ones bound to the newer data.
     */
    public void setData(ReserveGetDataClass reserveData) {
        String grabTime = reserveData.getReservationTime();
        Timber.i("偵測時間:" + grabTime);
        // The id string is reused both in the header label and in the QR code bundle.
        final String id = String.valueOf(reserveData.getReservationId());

        final String name;
        // Line orders get a fixed label; any other order shows team and type joined by a hyphen,
        // for example team "A" and type "B" give "A-B".
        if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(Integer.valueOf(reserveData.getCallMethod()))){
            name = "Line 預約單";
        }else {
            name = reserveData.getReservationTeam() + "-" + reserveData.getReservationType();
        }

        uiOps.bindBasicUi(
                reserveData.getOnLocation(),
                reserveData.getOffLocation(),
                reserveData.getPassengerNote(),
                "預約時間：" + ReserveTimeConverter.INSTANCE.convertReserveTimeToGrabSuccess(grabTime),
                reserveData.getPassengerOnLacatioNote(),
                "支付方式:" + reserveData.getPayMethod(),
                reserveData.getPassengerName(),
                name,
                "單號: " + id,
                (reserveData.getUserNumber()) + "位",
                reserveData.getActualPrice() + " 元 ",
                reserveData.getIsDeal()
        );

        // The passenger name stays visible after bindBasicUi except for these four deal states:
        // applying, application failed, passenger cancelled and driver cancelled.
        if (reserveData.getIsDeal().equals("應徵中") ||
                reserveData.getIsDeal().equals("應徵失敗") ||
                reserveData.getIsDeal().equals("乘客取消") ||
                reserveData.getIsDeal().equals("司機取消")) {
            uiOps.hindPassengerName();
        }

        Timber.i("先金" + reserveData.getPayMethod());

        uiOps.setRouterPlanningClickListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                // Route planning needs both GPS strings; if either fails CheckStringIsAvalible, a
                // toast names the missing pickup or drop-off GPS instead.
                if (!CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())
                        || !CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())) {
                    uiOps.toast("無上車地點 Gps " + "或 " + "下車地點 Gps ");
                } else {
                    uiOps.scheduleTheShortestRoutes(reserveData.getOnGps(), reserveData.getOffGps());
                }
            }
        });

        uiOps.setOnLocationNavigationClickListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())) {
                    uiOps.navigationOnLocation(reserveData.getOnGps());
                } else {
                    uiOps.toast("無上車地點 Gps " + " ");
                }
            }
        });
        uiOps.setOffLocationNavigationClickListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())) {
                    uiOps.navigationOffLocation(reserveData.getOffGps());
                } else {
                    uiOps.toast("無下車地點 Gps " + " ");
                }
            }
        });
        uiOps.setQrCodeClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The QR page always receives "0" as actualPrice, not the reservation's price, and
                // gets "reservation" as both type and task.
                env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單Qrcode");
                Bundle mBundle = new Bundle();
                mBundle.putString("id", id);
                mBundle.putString("actualPrice", "0");
                mBundle.putString("type", "reservation");
                mBundle.putString("task", "reservation");
                uiOps.intentToRoadHailPayPage(mBundle);
            }
        });

        // The enterprise flag is read here to show the button and read again at click time, so if
        // the flag turns off after binding, a click shows a toast instead of navigating.
        if (env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")) {

            uiOps.showEnterPriseButton();

            uiOps.setEnterpriseButtonClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {

                    if (!env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("isEnterprise")) {
                        uiOps.toast("該車隊尚未開放電子簽單權限");
                        return;
                    }

                    // Any exception thrown while checking the time or building the bundle is
                    // caught with no message, so the click then has no visible effect.
                    try {
                        String date = reserveData.getReservationTime();
                        if (IsAfterThirtyMinute(date)) {
                            Bundle mBundle = new Bundle();

                            // orderId carries the temporary signing id, while id carries the
                            // reservation id itself.
                            mBundle.putString("orderId", String.valueOf(reserveData.getTmpSigningId()));
                            mBundle.putString("driverId", env.getSaveDriverInfoInApp().getDriverInfo("driverID"));
                            mBundle.putString("id", String.valueOf(reserveData.getReservationId()));
                            mBundle.putString("type", "reservation");

                            mBundle.putString("onAddress", reserveData.getOnLocation());
                            mBundle.putString("offAddress", reserveData.getOffLocation());
                            mBundle.putString("onLocationNote", reserveData.getPassengerNote());

                            uiOps.intentToSigningUpdatePage(mBundle);

                        } else {
                            uiOps.toast("距離預約時間 30分鐘 內才能按");
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            uiOps.hideEnterPriseButton();
        }
        // This runs after the enterprise branch, so any pay method other than the cash value hides
        // the button even when the flag showed it.
        if (!reserveData.getPayMethod().equals("現金付款")) {
            uiOps.hideEnterPriseButton();
        }

        // 需判斷單子是否需要回報費用
        if (env.getSaveFunctionsInApp().getBooleanFunctionsDefaultClose("reservationInputFare")
                && reserveData.getActualPrice() <= 0
                && checkIsOrderFinished(reserveData)) {
            // The fare button needs all three: the feature flag on, an actual price of zero or
            // less, and a finished, uncancelled order.
            uiOps.showFareInputButton();
            uiOps.setFareInputClickListener(new ButtonActionListener() {
                @Override
                public void onTrigger() {
                    showInputReservationFareDialog();
                }
            });
        }else {
            uiOps.hideFareInputButton();
            // The listener is removed as well as the button hidden, so a listener left from an
            // earlier bind cannot fire.
            uiOps.removeFareInputClickListener();
        }

        // The label is set from the same time check used at click time, and it is bound even when
        // the button itself was hidden above.
        if (!IsAfterThirtyMinute(reserveData.getReservationTime())) {
            uiOps.bindEnterPriseButtonUi("電子簽單付款(30分鐘內才能按)");
        }else {
            uiOps.bindEnterPriseButtonUi("電子簽單付款");
        }

        // Cancel views are handled last, after all other bindings.
        btnAction(reserveData);
    }

    private void showInputReservationFareDialog() {
        // Invalid input only shows a toast; a valid fare is sent with the token, the id as a
        // string and sendReservationFareView, which then manages loading, results and closing the
        // dialog.
        uiOps.showInputReservationFareDialog(new FillReservationFareDialog.FillReservationFareCallback() {
            @Override
            public void onInvalidInput() {
                uiOps.toast("請輸入正確金額");
            }

            @Override
            public void outputFare(int fare) {
                env.getSendReservationFarePresenter().sendReservation(
                        env.getSaveDriverInfoInApp().getDriverInfo("token"),
                        String.valueOf(getReservationId()),
                        fare,
                        sendReservationFareView
                );
            }
        });
    }

    private void closeInputReservationFareDialog() {
        uiOps.closeInputReservationFareDialog();
    }

    /**
     * Asks the date helper for the reservation time with an offset of -30 and returns true once
     * the current time is after the returned date. A ParseException is printed and gives false, so
     * an unparsable time keeps signing locked and gives the "(30分鐘內才能按)" label.
     */
    private Boolean IsAfterThirtyMinute(String date) {
        try {
            Date now = new Date();
            Date minusThirtyMinuteDate = env.getDateOperateUtils().checkReservationAcknowledging(date, -30);
            return now.after(minusThirtyMinuteDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private void setView() {

    }
    /**
     * Counts as finished only when getResult() is 2 and the deal state is neither passenger nor
     * driver cancellation.
     */
    private Boolean checkIsOrderFinished(ReserveGetDataClass reserveData) {
        return reserveData.getResult() == 2 && !reserveData.getIsDeal().equals("乘客取消") && !reserveData.getIsDeal().equals("司機取消");
    }
    /**
     * Only the two cancel states show a cancel section; for any other state the cancel views are
     * left as they are.
     */
    private void btnAction(ReserveGetDataClass reserveData){

        if (reserveData.getIsDeal().equals("乘客取消")){
            uiOps.showPassengerCancel();
            uiOps.bindPassengerCancelUi("乘客取消: " + getPassengerCancelMessage(reserveData.getPassengerCancel()));
        }
        if (reserveData.getIsDeal().equals("司機取消")){
            uiOps.showDriverCancel();
            uiOps.bindDriverCancelUi("司機取消: " + reserveData.getDriverCancel());
        }
    }
    /**
     * Returns the text after the first "/", for example "A/B/C" gives "B". Without a "/", indexing
     * [1] throws and the whole string is returned. For a null input the exception is also caught,
     * and appending null gives "null".
     */
    public String getPassengerCancelMessage(String passengerCancelMessage) {
        String message = "";
        try {
            String[] splitString = passengerCancelMessage.split("/");
            message += splitString[1];
        } catch (Exception e) {
            message += passengerCancelMessage;
        }
        return message;
    }

}
