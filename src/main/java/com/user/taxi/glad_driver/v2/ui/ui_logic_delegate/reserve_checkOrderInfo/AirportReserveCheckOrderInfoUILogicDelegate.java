/*
 * Drives the screen where a driver reviews and applies for an airport reservation order, turning
 * UI events and presenter callbacks into calls on the injected UI operations and environment
 * helpers. onCreate picks one of two data paths from the "task" extra: list entries arrive as a
 * JSON ReserveDataClass and are bound at once, while notification entries fetch an
 * UnassignedReservationDetail through the ungrab-detail presenter. The grab button sends the
 * request, marks the grab as pending and schedules a timeout. The grab callbacks then record the
 * outcome, show dialogs or navigate on. Order notifications are switched off while the page is
 * open and back on at exits, and a one-time cleanup runs when a lifecycle callback sees the page
 * finishing.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.BuildConfig;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.View.Navigation.ApplyReservationNavigatorView;
import com.user.taxi.glad_driver.View.Reservation.ReservationGrabOrderView;
import com.user.taxi.glad_driver.View.Reservation.ReservationUngrabDetailView;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_checkOrderInfo.AirportReserveCheckOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IAirportReserveCheckOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.GrabListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.TimerActionListener;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

/**
 * Holds no Android view itself; every visible effect goes through uiOps, and every service,
 * preference, presenter and record helper is reached through env, so both must be supplied at
 * construction before any lifecycle call.
 */
public class AirportReserveCheckOrderInfoUILogicDelegate implements IAirportReserveCheckOrderUILogicDelegate {


    /**
     * Screen-side operations (dialogs, toasts, intents, finish, extras) used by the callbacks
     * below.
     */
    private IAirportReserveCheckOrderInfoUiOps uiOps;
    private AirportReserveCheckOrderInfoViewEnv env;


    /**
     * Set only on the notification path, by setUngrabDetail when the detail response arrives; read
     * by the notify grab button, the navigation listeners and getReserveId.
     */
    private UnassignedReservationDetail reserveInfo;
    /**
     * Set only on the list path, parsed from the "ReserveData" extra in onCreate; read by setView,
     * the list grab button, grabSuccess and getReserveId.
     */
    private ReserveDataClass reserveData;
    /**
     * Guard for doLeaveAction, because onPause, onStop and onDestroy can each see the page
     * finishing and would otherwise repeat the cleanup.
     */
    Boolean isCleared = false;


    /**
     * Target handed to the navigator presenter's exitBasedOnRideState; the presenter decides which
     * of these two exits to take.
     */
    private ApplyReservationNavigatorView applyReservationNavigatorView = new ApplyReservationNavigatorView() {
        @Override
        public void closePage() {
            // Re-enables order notifications before finishing, since onCreate disabled them for as
            // long as this page is shown.
            openNotify();
            uiOps.finish();

        }

        @Override
        public void navigationToHome() {
            uiOps.navigationToHome();
        }
    };

    /**
     * Receives the result of grabReservaiton; each outcome records a behavior line, and most also
     * disable the grab button and show a dialog whose confirm action leaves the page.
     */
    private ReservationGrabOrderView reservationGrabOrderView = new ReservationGrabOrderView() {

        @Override
        public void grabSuccess() {
            // Marks the grab as confirmed, so a scheduled timeout check or
            // SaveUnConfirmReserveCheck no longer treats it as pending.
            env.getGrabStatusHandler().setGrabbedSuccess();
            // Forwards whichever data object this entry path populated, matching the branch taken
            // in onCreate.
            if (checkFromActivity(uiOps.getStringExtra("task"))) {
                intentToReserveOrderInfo(reserveData);
            } else {
                intentToReserveOrderInfo(reserveInfo);
            }


        }

        @Override
        public void grabFailure(String message) {
            // Marks the grab as resolved, so the later timeout callback will not also report a
            // timeout.
            env.getGrabStatusHandler().setGrabbedFailure();
            uiOps.setGrabEnabled(false);
            if (message.contains("司機儲值餘額不足")) {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單失敗，司機儲值餘額不足");
            } else {
                env.getSaveDriverRecordUtils()
                        .saveShowBehavior("顯示預約單搶單失敗，(失敗原因:" + message + ")");
            }
            // The insufficient-balance case is checked twice, first to choose the record text and
            // then to swap the server message for a user-facing prompt to top up.
            if (message.contains("司機儲值餘額不足")) {
                message = " 搶單失敗！因司機儲值餘額不足，請先進行儲值";
            }

            // Copied into a new local because message is reassigned above and cannot be captured
            // by the anonymous listener.
            String finalMessage = message;
            uiOps.showGrabFailure(finalMessage, new DialogActionListener() {
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter()
                        .exitBasedOnRideState(applyReservationNavigatorView);
                }
            });

        }

        @Override
        public void grabTimeout(String message) {

            // Reached from the server callback or from the scheduled check in
            // setReserveGrabbedTimeout; the record text differs when the message contains the
            // unresolved-hostname phrase that a DNS failure produces.
            uiOps.setGrabEnabled(false);
            if (message.contains("No address associated with hostname")) {
                env.getSaveDriverRecordUtils()
                        .saveShowBehavior("顯示預約單搶單失敗，網路連線中斷 (原因:" + message + ")");
            } else {
                env.getSaveDriverRecordUtils().saveShowBehavior(
                        "顯示網路連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功。 (網路連線不穩原因:" + message
                                + ")");
            }
            // Two choices: the first resets the reservation list type to 0 and leaves the page,
            // opening the reservation list only for notification entries because list entries
            // return to the list on finish; the second exits through the navigator presenter.
            uiOps.showTimeout(new DialogActionListener() {
                @Override
                public void onTrigger() {
                    if (checkFromActivity(uiOps.getStringExtra("task"))) {
                        env.getReserveListParameterManager().setReserveListType(0);
                    } else {
                        env.getReserveListParameterManager()
                                .setReserveListType(0);
                        uiOps.intentToReservationList();
                    }
                    openNotify();
                    uiOps.finish();
                }
            }, new DialogActionListener() {
                // Second choice: leaves through the ride-state exit, the same way as the failure
                // dialogs.
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });

        }

        @Override
        public void grabServerError(String message) {
            // The message is not shown; a fixed connection-unstable prompt tells the driver to
            // check accepted reservations, since the grab may have succeeded on the server.
            uiOps.setGrabEnabled(false);
            env.getSaveDriverRecordUtils()
                    .saveShowBehavior("顯示預約單搶單伺服器出現錯誤");
            uiOps.showGrabFailure("連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功",new DialogActionListener(){
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });
        }

        @Override
        public void grabError(ResponseErrorData errorResponse) {
            // The error path marks failure like grabFailure. An empty server message falls back to
            // a generic error text in the dialog.
            env.getGrabStatusHandler().setGrabbedFailure();

            uiOps.setGrabEnabled(false);

            env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單錯誤(原因:" + errorResponse.getMessage() + ")");

            String message;
            // Expects a non-null message from the error body; only the empty string triggers the
            // fallback.
            if (errorResponse.getMessage().isEmpty()) {
                message = "搶單發生錯誤!";
            } else {
                message = errorResponse.getMessage();
            }

            uiOps.showGrabFailure(message,new DialogActionListener(){

                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter()
                            .exitBasedOnRideState(applyReservationNavigatorView);

                }
            });

        }

        @Override
        public void grabTokenExpired() {
            // The button is disabled before handing off to the token-expired flow, so no second
            // grab starts.
            uiOps.setGrabEnabled(false);
            env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單登入逾時");
            uiOps.performTokenExpired();
        }

        @Override
        public void grabServiceListDiff() {
            // The two service-mismatch callbacks only record and toast; they leave the button
            // enabled and the grab status untouched.
            env.getSaveDriverRecordUtils()
                    .saveDebugBehavior("與預約單服務項目不同");
            uiOps.toast("應徵失敗，不符合服務項目");

        }

        @Override
        public void showReservationDontGrab() {
            env.getSaveDriverRecordUtils()
                    .saveDebugBehavior("搶單失敗，與預約單服務項目不同");

            uiOps.toast("應徵失敗，不符合服務項目");

        }

    };

    /**
     * Receives the reservation detail for the notification path and binds it. Each failure
     * callback offers a retry that re-requests with the same ID extra, token and this same view,
     * so retries come back through these callbacks.
     */
    private ReservationUngrabDetailView reservationUngrabDetailView = new ReservationUngrabDetailView() {
        @Override
        public void setUngrabDetail(UnassignedReservationDetail unassignedReservationDetail) {
            UnassignedReservationDetail responseBody = unassignedReservationDetail;
            // Stored before anything else, because the grab listener set up next and the
            // navigation listeners read reserveInfo when triggered.
            reserveInfo = responseBody;
            reserveInfo.getBuildTime();

            // The notification-path button, which also checks the driver's auth value before
            // grabbing.
            setNotifyGrabButton();

            String dateString = responseBody.getReservationTime();
            String week = null;
            try {
                // If parsing fails the stack trace is printed and week stays null, so the bound
                // date ends in the text "(null)".
                Date date = env.getDateOperateUtils().parseStringToDate(dateString);
                week = env.getDateOperateUtils().getWeek(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // substring(5, 16) expects at least 16 characters; for a "yyyy-MM-dd HH:mm:ss" value
            // it keeps "MM-dd HH:mm", dropping the year and seconds.
            uiOps.bindBaseUi(reserveInfo.getOnLocation(), reserveInfo.getOffLocation(),
                    "乘客備註:" + reserveInfo.getPassengerNote(),
                    dateString.substring(5, 16) + "(" + week + ")",
                    "訂單來源 :" +ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveInfo.getCallMethod()),
                    "乘客人數: " + String.valueOf(reserveInfo.getUserNumber()) + "位",
                    reserveInfo.getServiceList(),reserveInfo.getBaggageCount(),reserveInfo.getCars(),reserveInfo.getAdditionalStops());





            // Each listener reads the GPS value when tapped and shows a toast instead of
            // navigating when CheckValueTool rejects the value.
            uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
                @Override
                public void onTrigger() {
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveInfo.getOnGps())) {
                        uiOps.navigationOnLocation(reserveInfo.getOnGps());
                    } else {
                        uiOps.toast("無上車地點Gps");
                    }
                }
            });

            uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
                @Override
                public void onTrigger() {
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveInfo.getOffGps())) {
                        uiOps.navigationOffLocation(reserveInfo.getOffGps());
                    } else {
                        uiOps.toast("無下車地點Gps");
                    }
                }
            });
        }

        @Override
        public void ungrabDetailFailure() {
            // The retry parses the "ID" extra with Integer.parseInt, so a non-numeric extra throws
            // NumberFormatException when the driver confirms.
            env.getReserveCheckOrderInfoDialogManager().showApiFailureRetryDialogWithCallback("GetNoneAssignDetailFailure",
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer.parseInt(uiOps.getStringExtra("ID")),
                                    env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView);

                        }
                    });
        }

        @Override
        public void ungrabDetailServerError(String message) {
            env.getReserveCheckOrderInfoDialogManager().showApiServerErrorRetryDialogWithCallback("GetNoneAssignDetailServerError",
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationUnGrabDetailPresenter()
                                    .requestReservationUngrabDetail(Integer
                                            .parseInt(uiOps.getStringExtra("ID")),
                                            env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                            reservationUngrabDetailView);

                        }
                    });
        }

        @Override
        public void ungrabDetailError(ResponseErrorData errorResponse) {

            // An empty server message is replaced by a try-again text so the retry dialog never
            // shows a blank reason.
            String message;
            if (errorResponse.getMessage().isEmpty()) {
                message = "再試一次";
            } else {
                message = errorResponse.getMessage();
            }
            env.getReserveCheckOrderInfoDialogManager().showApiErrorRetryDialogWithCallback("GetNoneAssignDetailError", message,
                    new DialogConfirmListener() {
                        @Override
                        public void onConfirm() {
                            env.getReservationUnGrabDetailPresenter()
                                    .requestReservationUngrabDetail(Integer
                                            .parseInt(uiOps.getStringExtra("ID")),
                                            env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                            reservationUngrabDetailView);

                        }
                    });

        }

        @Override
        public void ungrabDetailTokenExpired() {
            // No dialog is shown for an expired token; the UI's token-expired flow takes over.
            uiOps.performTokenExpired();
        }

        @Override
        public void ungrabDetailHideLoading() {

        }
    };

    /**
     * Both arguments are stored as given; the anonymous callbacks above use them, so neither may
     * be null.
     */
    public AirportReserveCheckOrderInfoUILogicDelegate(IAirportReserveCheckOrderInfoUiOps uiOps,AirportReserveCheckOrderInfoViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: notifications are switched off first, then the suspension check runs,
        // then data is loaded or requested.
        uiOps.setPageTitle("確認應徵 機場預約單");
        closeNotify();
        // A suspended driver triggers an exit through the presenter, but onCreate does not return
        // early, so data loading below still starts.
        checkIsSuspend();
        Timber.i("=======>onCreate");

        // checkFromActivity treats "List" and any unknown task as the list path; only
        // "ReservationNotify" takes the network path.
        if (checkFromActivity(uiOps.getStringExtra("task"))) {
            // The list path needs no request: the reservation arrives serialized in the
            // "ReserveData" extra and is bound immediately.
            reserveData = new Gson().fromJson(uiOps.getStringExtra("ReserveData"), ReserveDataClass.class);
            setView();

        } else {
            // The notification path sends the reservation ID and stored token; binding happens
            // later in setUngrabDetail.
            env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer
                            .parseInt(uiOps.getStringExtra("ID")),
                    env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView
            );

        }
    }

    private void checkIsSuspend() {
        // getRestraining reports the suspended state; when true the page is closed through the
        // ride-state exit.
        if (env.getSaveDriverInfoInApp().getRestraining()) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("目前為停權狀態，停止預約單搶單頁");
            Timber.d("Record 目前為停權狀態，停止預約單搶單頁");
            setOutLineStatus();
        }
    }

    private void setOutLineStatus() {
        env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled, re-enabling notifications before finishing like
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            openNotify();
            uiOps.finish();
            return true;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back is handled like the home item: notifications come back on before finishing.
        openNotify();
        uiOps.finish();
    }

    private void closeNotify() {
        env.getSaveDriverRecordUtils().saveDebugBehavior("關閉訂單通知 - 進入預約單搶單頁面");
        // Persists the "closeNotify" flag in the notification preferences; apply() writes it
        // asynchronously.
        env.getNotifySettings().edit().putBoolean("closeNotify", true).apply();
    }

    private void openNotify() {
        env.getSaveDriverRecordUtils().saveDebugBehavior("開啟訂單通知 - 離開預約單搶單頁面");
        // Clears the same flag set by closeNotify; called before finish on the exit paths of this
        // delegate.
        env.getNotifySettings().edit().putBoolean("closeNotify", false).apply();
    }

    private Boolean checkFromActivity(String task) {
        // Expects a non-null task: "List" gives true, "ReservationNotify" gives false, and every
        // other value falls through to true.
        if (task.equals("List")) {
            return true;
        } else if (task.equals("ReservationNotify")) {
            return false;
        }
        return true;
    }

    private void setView() {
        setListGrabButton();
        // Mirrors setUngrabDetail for the list path, using reserveData; the same 16-character
        // requirement on the reservation time applies.
        String dateString = reserveData.getReservationTime();
        String week = null;
        try {
            Date date = env.getDateOperateUtils().parseStringToDate(dateString);
            week = env.getDateOperateUtils().getWeek(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Timber.d( "++++++++++++++++++++>" + dateString + "(" +
                week + ")");
        // The same ten values as the notification path are bound here, taken from reserveData
        // instead.
        uiOps.bindBaseUi(reserveData.getOnLocation(),reserveData.getOffLocation(),
                "乘客備註:" + reserveData.getPassengerNote(),
                dateString.substring(5, 16) + "(" + week + ")",
                "訂單來源 :" + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveData.getCallMethod()),
                "乘客人數: " + String.valueOf(reserveData.getUserNumber()) + "人",reserveData.getServiceList(),
                reserveData.getBaggageCount(),reserveData.getCars(),reserveData.getAdditionalStops());

        uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {

                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())) {
                    uiOps.navigationOnLocation(reserveData.getOnGps());
                } else {
                    uiOps.toast("無上車地點Gps");
                }
            }
        });
        uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())) {
                    uiOps.navigationOffLocation(reserveData.getOffGps());
                } else {
                    uiOps.toast("無下車地點Gps");
                }
            }
        });

    }

    /**
     * The two overloads differ only in the data type forwarded; each restores notifications first
     * and finishes so this page leaves the back stack.
     */
    private void intentToReserveOrderInfo(ReserveDataClass intentData) {
        openNotify();
        uiOps.intentToReserveOrderInfo(intentData);
        uiOps.finish();
    }

    private void intentToReserveOrderInfo(UnassignedReservationDetail intentData) {
        openNotify();
        uiOps.intentToReserveOrderInfo(intentData);
        uiOps.finish();
    }

    @Override
    public void onPause() {
        // All three lifecycle hooks run the cleanup only when the UI reports the page is
        // finishing, so a pause without finishing keeps timers and dialogs alive.
        if(uiOps.getPageIsFinished()){
            doLeaveAction();
        }
    }

    @Override
    public void onStop() {
        if(uiOps.getPageIsFinished()){
            doLeaveAction();
        }
    }

    @Override
    public void onDestroy() {
        if(uiOps.getPageIsFinished()){
            doLeaveAction();
        }
    }


    // Runs the cleanup only once, whichever lifecycle callback sees the page finishing first
    private void doLeaveAction(){
        // Cancels the pending timeout before SaveUnConfirmReserveCheck reads the grab status, so a
        // late timeout cannot fire on a page already leaving.
        if(!isCleared){
            uiOps.cleanAlertDialogUtils();
            env.getServerTimeUtils().cancelAllServerTime();
            removeReserveGrabbedTimeout();
            SaveUnConfirmReserveCheck();
            isCleared = true;
        }
    }

    private Boolean getApplyDriverIsNeedToCountDown() {
        // Reads the stored team code. Debug builds always return true; release builds return true
        // only for the three team codes listed.
        String serviceList = env.getSaveDriverInfoInApp().getDriverInfo("teamCode");
        if (BuildConfig.IS_DEBUG) {
            return true;
        } else {
            return serviceList.equals("300") || serviceList.equals("111") || serviceList.equals("001");
        }
    }

    // Grabbing opens 8 seconds after the build time (or after now if no build time is known)
    private Long handleStartGrabTime(String buildTime) {
        Timber.i("==========" + buildTime);
        // Stays 0 if the build time cannot be parsed, because the catch block only prints the
        // trace.
        Long startGrabTime = 0L;

        // The fixed text marks a missing build time; then the start is now plus 8000 ms.
        if (buildTime.equals("無建立時間")) {
            startGrabTime = System.currentTimeMillis() + 8 * 1000;
        } else {
            try {
                // Converts the UTC build time to local; for a parsed time of T ms the result is T
                // + 8000.
                Date buildT = env.getDateOperateUtils().utcTolocal(buildTime);
                startGrabTime = buildT.getTime() + 8 * 1000;

                Timber.d("CaculateTime: BuildTime" + buildT.getTime());
                Timber.d("CaculateTime: StartGrabTime" + startGrabTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return startGrabTime;


    }


    /**
     * List-path button: no auth check, grabbing directly with the reserveData fields.
     */
    private void setListGrabButton() {

            uiOps.setGrabButtonUI();
            uiOps.setGrabListener(new GrabListener() {
                @Override
                public void onTrigger() {
                    // The amount-update flag is set on every tap, including taps rejected as
                    // double clicks below.
                    env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);

                    // A rapid second tap only shows a wait toast, so one tap sends at most one
                    // grab request.
                    if (env.getAbstractedButtonUtils().isFastDoubleClick()) {
                        uiOps.toast("已應徵預約單，請等待應徵結果");
                    } else {
                        Timber.i("=============");
                        env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單搶單");
                        env.getSaveDriverRecordUtils()
                                .saveDebugBehavior("預約單搶單(1) 單號:" + reserveData.getReservationId());
                        // Sends the reservation's service list and blacklist alongside the
                        // driver's stored token, call number and service list; the result arrives
                        // on reservationGrabOrderView.
                        env.getReservationGrabOrderPresenter().grabReservaiton(reserveData.getReservationId(),
                                env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                reserveData.getServiceList(),
                                reserveData.getBlackList(),
                                env.getSaveDriverInfoInApp().getDriverInfo("callNumber"),
                                env.getSaveDriverInfoInApp().getDriverInfo("serviceList"),
                                reservationGrabOrderView);
                        // Marks the grab pending right after sending, which is the state both the
                        // timeout check and SaveUnConfirmReserveCheck look for.
                        env.getGrabStatusHandler().setGrabbeedStatus();
                        // Starts the watchdog that reports a timeout if no result has arrived when
                        // it fires.
                        setReserveGrabbedTimeout();
                    }
                }
            });
    }

    /**
     * Notification-path button; it grabs only when the stored "auth" value is "0", otherwise it
     * shows a suspended toast.
     */
    private void setNotifyGrabButton() {
            uiOps.setGrabButtonUI();
            uiOps.setGrabListener(new GrabListener() {
                @Override
                public void onTrigger() {
                    Timber.i(env.getSaveDriverInfoInApp().getDriverInfo("auth"));
                    env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);

                    // Reads "auth" with equals, so it expects the stored value to be non-null.
                    if (env.getSaveDriverInfoInApp().getDriverInfo("auth").equals("0")) {
                        if (env.getAbstractedButtonUtils().isFastDoubleClick()) {
                            uiOps.toast("已應徵預約單，請等待應徵結果");
                        } else {
                            Timber.i("=========>");
                            env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單搶單");
                            env.getSaveDriverRecordUtils()
                                    .saveDebugBehavior("預約單搶單(2) 單號:" + reserveInfo.getReservationId());
                            env.getReservationGrabOrderPresenter()
                                    .grabReservaiton(reserveInfo.getReservationId(),
                                            env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                            reserveInfo.getServiceList(),
                                            reserveInfo.getBlackList(),
                                            env.getSaveDriverInfoInApp().getDriverInfo("callNumber"),
                                            env.getSaveDriverInfoInApp().getDriverInfo("serviceList"),
                                            reservationGrabOrderView);
                            env.getGrabStatusHandler().setGrabbeedStatus();
                            setReserveGrabbedTimeout();
                        }
                    } else {
                        uiOps.toast("您已被停權，無法應徵預約單");
                    }
                }
            });
    }

    private void setReserveGrabbedTimeout() {
        // Cancels any earlier schedule first, so repeated grabs leave only one pending timeout.
        removeReserveGrabbedTimeout();
        uiOps.scheduleShowGrabTimeOut(new TimerActionListener() {
            @Override
            public void onTrigger() {
                // Fires grabTimeout only if the grab is still pending; a success or failure
                // callback that already arrived changed the status and suppresses it.
                if (env.getGrabStatusHandler().checkIsGrabResultNotConfirm()) {
                    reservationGrabOrderView.grabTimeout("偵測到搶單時間已超過 8秒");
                }
            }
        });
    }

    private void removeReserveGrabbedTimeout() {
        uiOps.cancelScheduleShowGrabTimeOut();
    }


    /**
     * When the page closes with the grab still pending, the reservation ID is saved as a failed
     * notification and a not-confirmed notification is set with the value 3L.
     */
    private void SaveUnConfirmReserveCheck() {
        if (env.getGrabStatusHandler().checkIsGrabResultNotConfirm()) {
            env.getReservationGrabbedNotifyManager().saveReservationNotifyFailure(getReserveId());
            env.getReservationGrabbedNotifyManager().setReservationNotConfirmNotify(3L);
        }
    }

    /**
     * Picks the field populated by the same branch as onCreate; on the notification path it relies
     * on setUngrabDetail having already set reserveInfo.
     */
    private String getReserveId(){
        if (checkFromActivity(uiOps.getStringExtra("task"))) {
           return reserveData.getReservationId().toString();
        } else {
           return String.valueOf(reserveInfo.getReservationId());
        }
    }

}
