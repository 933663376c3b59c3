/*
 * Drives a screen where a driver reviews one reservation and applies to take it. On create it
 * turns order notifications off, checks for suspension, and loads the reservation in one of two
 * ways chosen by the "task" extra: parsed from a JSON extra into reserveData, or requested by ID
 * and delivered to reservationUngrabDetailView, which stores reserveInfo. Later steps re-check the
 * same extra to decide which of the two objects to use. A grab click sends the request with
 * reservationGrabOrderView as its callback, marks the grab as pending and schedules a timeout
 * check. The callbacks show the outcome and usually leave through exitBasedOnRideState, and the
 * lifecycle hooks run a single cleanup once the page is finishing.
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
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_checkOrderInfo.ReserveCheckOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReserveCheckOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.GrabListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.TimerActionListener;

import java.text.ParseException;

import timber.log.Timber;

public class ReserveCheckOrderInfoUILogicDelegate implements IReserveCheckOrderUILogicDelegate {

    private IReserveCheckOrderInfoUiOps uiOps;
    /**
     * Set only on the list path in onCreate, so it stays null when the page was opened from a
     * notification.
     */
    private ReserveDataClass reserveData;
    /**
     * Set only when the detail request succeeds in setUngrabDetail, so it is null on the list path
     * and until that response arrives.
     */
    private UnassignedReservationDetail reserveInfo;
    /**
     * Supplies every presenter, preference store and utility this delegate uses; nothing here is
     * created locally apart from Gson.
     */
    private ReserveCheckOrderInfoViewEnv env;

    public ReserveCheckOrderInfoUILogicDelegate(IReserveCheckOrderInfoUiOps uiOps, ReserveCheckOrderInfoViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        uiOps.setPageTitle("確認應徵");
        // Notifications go off as the page opens, and every exit path below calls openNotify to
        // switch them back on.
        closeNotify();
        // A suspended driver triggers an exit request here, but onCreate still goes on to load the
        // reservation; the page only closes when the presenter calls back.
        checkIsSuspend();
        Timber.i("=======>onCreate");
        if (checkFromActivity(uiOps.getStringExtra("task"))) {
            reserveData = new Gson().fromJson(uiOps.getStringExtra("ReserveData"), ReserveDataClass.class);
            setView();
        } else {
            // Integer.parseInt throws NumberFormatException if the "ID" extra is not a number; the
            // result arrives later through reservationUngrabDetailView rather than as a return
            // value.
            env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer.parseInt(uiOps.getStringExtra("ID")),
                    env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView);

        }
    }

    /**
     * Logs and requests an exit only when the stored restraining flag is true; unboxing the
     * Boolean requires it to be non-null.
     */
    private void checkIsSuspend() {
        Boolean isRestraining = env.getSaveDriverInfoInApp().getRestraining();
        if (isRestraining) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("目前為停權狀態，停止預約單搶單頁");
            Timber.d("Record 目前為停權狀態，停止預約單搶單頁");
            setOutLineStatus();
        }

    }

    private void setOutLineStatus(){
        env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
    }

    /**
     * The home button restores notifications and finishes the page. Any other item yields null,
     * not false, so the caller must handle a null Boolean.
     */
    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openNotify();
            uiOps.finish();
            return true;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        openNotify();
        uiOps.finish();
    }

    /**
     * Writes the flag with apply(), so the preference is written asynchronously; openNotify writes
     * false to the same key.
     */
    private void closeNotify(){
        env.getSaveDriverRecordUtils().saveDebugBehavior("關閉訂單通知 - 進入預約單搶單頁面");
        env.getNotifySettings().edit().putBoolean("closeNotify",true).apply();
    }

    private void openNotify(){
        env.getSaveDriverRecordUtils().saveDebugBehavior("開啟訂單通知 - 離開預約單搶單頁面");
        env.getNotifySettings().edit().putBoolean("closeNotify",false).apply();
    }

    /**
     * Only "ReservationNotify" gives false; "List" and any other value, for example "Detail", give
     * true, so an unknown task falls back to the list path. The task must be non-null because
     * equals is called on it.
     */
    private Boolean checkFromActivity(String task) {
        Boolean isFromList;
        if (task.equals("List")) {
            isFromList = true;
        } else if (task.equals("ReservationNotify")) {
            isFromList = false;
        } else {
            isFromList = true;
        }
        return isFromList;
    }

    private void setView() {

        // The grab listener is installed before the texts are bound, and it reads reserveData at
        // click time.
        setListGrabButton();
        String time = reserveData.getReservationTime();
        // week stays null if parsing fails, and the label then shows "(null)" after the time.
        String week = null;
        try {
            java.util.Date date = env.getDateOperateUtils().parseStringToDate(time);
            week = env.getDateOperateUtils().getWeek(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Timber.d("++++++++++++++++++++>" + time + "(" + week + ")");

        // substring(5, 16) keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes
        // "MM-dd HH:mm"; a time string shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        uiOps.bindBaseUi(reserveData.getOnLocation(),
                reserveData.getOffLocation(),
                "乘客備註:" + reserveData.getPassengerNote(),
                time.substring(5, 16) + "(" + week + ")",
                "訂單來源 :" + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveData.getCallMethod()),
                "乘客人數: " + String.valueOf(reserveData.getUserNumber()) + "人");

        // Navigation starts only when CheckValueTool accepts the GPS string; otherwise a toast
        // reports the missing pickup GPS.
        uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())){
                    uiOps.navigationOnLocation(reserveData.getOnGps());
                }else{
                    uiOps.toast("無上車地點Gps");
                }
            }
        });

        uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())){
                    uiOps.navigationOffLocation(reserveData.getOffGps());
                }else{
                    uiOps.toast("無下車地點Gps");
                }
            }
        });
    }

    /**
     * Callback handed to exitBasedOnRideState: closePage restores notifications before finishing,
     * and navigationToHome defers to the UI.
     */
    private ApplyReservationNavigatorView applyReservationNavigatorView = new ApplyReservationNavigatorView() {
        @Override
        public void closePage() {
            openNotify();
            uiOps.finish();
        }

        @Override
        public void navigationToHome() {
            uiOps.navigationToHome();
        }
    };

    /**
     * Order matters: notifications are restored before the next screen starts, and the page
     * finishes last; the overload below does the same for the notification path.
     */
    private void intentToReserveOrderInfo(ReserveDataClass reserveDataClass) {
        openNotify();
        uiOps.intentToReserveOrderInfo(reserveDataClass);
        uiOps.finish();
    }

    private void intentToReserveOrderInfo(UnassignedReservationDetail reserveInfo) {
        openNotify();
        uiOps.intentToReserveOrderInfo(reserveInfo);
        uiOps.finish();
    }

    /**
     * Receives the grab request outcomes; failure, error and success report to the grab status
     * handler, which the timeout check and the leave cleanup both query.
     */
    private ReservationGrabOrderView reservationGrabOrderView = new ReservationGrabOrderView() {
        @Override
        public void grabSuccess() {

            env.getGrabStatusHandler().setGrabbedSuccess();

            // Re-reads the task extra so that it forwards the same object that onCreate loaded for
            // this path.
            if (checkFromActivity(uiOps.getStringExtra("task"))) {
                intentToReserveOrderInfo(reserveData);
            } else {
                intentToReserveOrderInfo(reserveInfo);
            }
        }

        @Override
        public void grabFailure(String errorMessage) {
            env.getGrabStatusHandler().setGrabbedFailure();
            // The grab button is disabled on every outcome here except success and the two
            // service-list callbacks.
            uiOps.setGrabEnabled(false);

            // This contains check picks the log text, and the identical check below swaps the text
            // shown to the driver for a fixed top-up prompt.
            if (errorMessage.contains("司機儲值餘額不足")) {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單失敗，司機儲值餘額不足");
            } else {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單失敗，(失敗原因:" + errorMessage + ")");
            }

            if (errorMessage.contains("司機儲值餘額不足")) {
                errorMessage = " 搶單失敗！因司機儲值餘額不足，請先進行儲值";
            }
            uiOps.showGrabFailure(errorMessage, new DialogActionListener() {
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });
        }

        @Override
        public void grabTimeout(String errorMessage) {
            uiOps.setGrabEnabled(false);

            // The log text depends on whether the message carries the resolver failure text "No
            // address associated with hostname".
            if (errorMessage.contains("No address associated with hostname")) {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單失敗，網路連線中斷 (原因:" + errorMessage + ")");
            } else {
                env.getSaveDriverRecordUtils().saveShowBehavior("顯示網路連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功。 (網路連線不穩原因:" + errorMessage + ")");
            }

            // The first action sets the reserve list type to 0 on both paths, opens the
            // reservation list only on the notification path, then restores notifications and
            // finishes. The second action exits through the presenter.
            uiOps.showTimeout(new DialogActionListener() {
                @Override
                public void onTrigger() {
                    if (checkFromActivity(uiOps.getStringExtra("task"))) {
                        env.getReserveListParameterManager().setReserveListType(0);
                    } else {
                        env.getReserveListParameterManager().setReserveListType(0);
                        uiOps.intentToReservationList();
                    }
                    openNotify();
                    uiOps.finish();
                }
            }, new DialogActionListener() {
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });
        }

        @Override
        public void grabServerError(String errorMessage) {
            uiOps.setGrabEnabled(false);
            env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單伺服器出現錯誤");

            // A fixed message is shown whatever errorMessage holds; only the log records that it
            // was a server error.
            uiOps.showGrabFailure("連線不穩，請務必到「已接預約單」查看該訂單是否應徵成功", new DialogActionListener() {
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });
        }

        @Override
        public void grabError(ResponseErrorData responseError) {
            env.getGrabStatusHandler().setGrabbedFailure();
            uiOps.setGrabEnabled(false);

            env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單錯誤(原因:" + responseError.getMessage() + ")");
            String message = "搶單發生錯誤!";
            // The fixed default text is kept only when the server message is empty; getMessage
            // must not return null.
            if (!responseError.getMessage().isEmpty())
                message = responseError.getMessage();

            uiOps.showGrabFailure(message, new DialogActionListener() {
                @Override
                public void onTrigger() {
                    env.getApplyReservationNavigatorPresenter().exitBasedOnRideState(applyReservationNavigatorView);
                }
            });

        }

        @Override
        public void grabTokenExpired() {
            uiOps.setGrabEnabled(false);
            env.getSaveDriverRecordUtils().saveShowBehavior("顯示預約單搶單登入逾時");

            // Token expiry is passed to the UI without changing the grab status.
            uiOps.performTokenExpired();
        }

        @Override
        public void grabServiceListDiff() {
            // This callback and the next only log and show a toast; they leave the grab status and
            // the button as they are.
            env.getSaveDriverRecordUtils().saveDebugBehavior("與預約單服務項目不同");
            uiOps.toast("應徵失敗，不符合服務項目");
        }

        @Override
        public void showReservationDontGrab() {
            env.getSaveDriverRecordUtils().saveDebugBehavior("搶單失敗，與預約單服務項目不同");
            uiOps.toast("應徵失敗，不符合服務項目");
        }
    };

    /**
     * Guards doLeaveAction so that the cleanup runs once, even though onPause, onStop and
     * onDestroy may each call it while the page finishes.
     */
    Boolean isCleared = false;


    @Override
    public void onPause() {
        // Cleanup runs only when the page is finishing, so moving to the background keeps the
        // timer and dialogs in place.
        if (uiOps.getPageIsFinished()) {
            doLeaveAction();
        }
    }

    @Override
    public void onStop() {
        if (uiOps.getPageIsFinished()) {
            doLeaveAction();
        }
    }

    @Override
    public void onDestroy() {
        if (uiOps.getPageIsFinished()) {
            doLeaveAction();
        }
    }

    /**
     * The timeout is cancelled before the unconfirmed check, so no timeout dialog can fire after
     * leaving. The pending state is then turned into a saved notice instead.
     */
    private void doLeaveAction(){
        if (!isCleared){
            uiOps.cleanAlertDialogUtils();
            env.getServerTimeUtils().cancelAllServerTime();
            removeReserveGrabbedTimeout();

            SaveUnConfirmReserveCheck();
            isCleared = true;
        }
    }

    /**
     * Debug builds always return true; otherwise it is true only for the three team codes listed.
     * The stored teamCode must be non-null.
     */
    private Boolean getApplyDriverIsNeedToCountDown() {
        Boolean isNeedToCountDown = false;
        String teamCode = env.getSaveDriverInfoInApp().getDriverInfo("teamCode");

        if (BuildConfig.IS_DEBUG)
            return true;

        if (teamCode.equals("300") ||
                teamCode.equals("111") ||
                teamCode.equals("001")) {
            isNeedToCountDown = true;
        }

        return isNeedToCountDown;
    }

    private Long handleStartGrabTime(String buildTime) {
        Timber.i("==========" + buildTime);
        long startGrabTime = 0;
        // A fixed placeholder text means no build time, so the start is now plus 8000 ms.
        // Otherwise the UTC build time is converted to local time and 8000 ms added, for example
        // 1,000,000 becomes 1,008,000. A parse failure returns 0.
        if (buildTime.equals("無建立時間")) {
            startGrabTime = System.currentTimeMillis() + (8000);
        } else {
            try {
                java.util.Date buildDate = env.getDateOperateUtils().utcTolocal(buildTime);
                startGrabTime = buildDate.getTime() + 8000;
                Timber.d("CaculateTime: BuildTime" + buildDate.getTime());
                Timber.d("CaculateTime: StartGrabTime" + startGrabTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return startGrabTime;
    }

    private void setListGrabButton() {
        uiOps.setGrabButtonUI();
        uiOps.setGrabListener(new GrabListener() {
            @Override
            public void onTrigger() {

                // The update flag is set before the double-click check, so even a rejected repeat
                // tap sets it.
                env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);

                // A fast repeat tap only shows a toast, which keeps a second grab request from
                // going out.
                if (env.getAbstractedButtonUtils().isFastDoubleClick()) {
                    uiOps.toast("已應徵預約單，請等待應徵結果");
                } else {
                    Timber.i("=============");
                    env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單搶單");
                    env.getSaveDriverRecordUtils().saveDebugBehavior("預約單搶單(1) 單號:" + String.valueOf(reserveData.getReservationId()));
                    env.getReservationGrabOrderPresenter().grabReservaiton(reserveData.getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"),
                            reserveData.getServiceList(), reserveData.getBlackList(),
                            env.getSaveDriverInfoInApp().getDriverInfo("callNumber"),
                            env.getSaveDriverInfoInApp().getDriverInfo("serviceList"),
                            reservationGrabOrderView);
                    // The grab is marked pending right after the request is sent, and the timeout
                    // check is armed at the same time.
                    env.getGrabStatusHandler().setGrabbeedStatus();
                    setReserveGrabbedTimeout();
                }
            }
        });
    }

    /**
     * Same flow as the list button, using reserveInfo, with one more gate: only an "auth" value of
     * "0" may send the request, and any other value shows a suspension toast.
     */
    private void setNotifyGrabButton() {
        uiOps.setGrabButtonUI();
        uiOps.setGrabListener(new GrabListener() {
            @Override
            public void onTrigger() {
                Timber.i(env.getSaveDriverInfoInApp().getDriverInfo("auth"));

                env.getSaveFunctionsInApp().putIsNeedUpdateReservationAmount(true);

                if (env.getSaveDriverInfoInApp().getDriverInfo("auth").equals("0")) {

                    if (env.getAbstractedButtonUtils().isFastDoubleClick()) {
                        uiOps.toast("已應徵預約單，請等待應徵結果");
                    } else {
                        Timber.i("=========>");
                        env.getSaveDriverRecordUtils().saveClickBehavior("點選預約單搶單");
                        env.getSaveDriverRecordUtils().saveDebugBehavior("預約單搶單(2) 單號:" + String.valueOf(reserveInfo.getReservationId()));
                        env.getReservationGrabOrderPresenter().grabReservaiton(reserveInfo.getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"),
                                reserveInfo.getServiceList(), reserveInfo.getBlackList(),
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

        // Any earlier timer is cancelled first, so at most one timeout check is pending at a time.
        removeReserveGrabbedTimeout();
        uiOps.scheduleShowGrabTimeOut(new TimerActionListener() {
            @Override
            public void onTrigger() {
                // The timeout reports only if the result is still unconfirmed, so a success or
                // failure that arrived first suppresses it.
                if (env.getGrabStatusHandler().checkIsGrabResultNotConfirm()){
                    reservationGrabOrderView.grabTimeout("偵測到搶單時間已超過 8秒");
                }
            }
        });
    }

    private void removeReserveGrabbedTimeout(){
        uiOps.cancelScheduleShowGrabTimeOut();
    }

    /**
     * If the grab result is still unconfirmed on leaving, this saves a failure record for the
     * reservation and schedules a not-confirmed notice with the value 3L.
     */
    private void SaveUnConfirmReserveCheck() {
        if (env.getGrabStatusHandler().checkIsGrabResultNotConfirm()) {
            env.getReservationGrabbedNotifyManager().saveReservationNotifyFailure(getReserveId());
            env.getReservationGrabbedNotifyManager().setReservationNotConfirmNotify(3L);
        }
    }

    /**
     * Picks the ID from the object loaded for the current path; the matching object must already
     * be set, since both branches dereference it.
     */
    private String getReserveId() {
        String id = "";
        if (checkFromActivity(uiOps.getStringExtra("task"))) {
            id = reserveData.getReservationId().toString();
        } else {
            id = String.valueOf(reserveInfo.getReservationId());
        }
        return id;
    }

    private ReservationUngrabDetailView reservationUngrabDetailView = new ReservationUngrabDetailView() {
        @Override
        public void setUngrabDetail(UnassignedReservationDetail reserveInfo) {

            // The parameter shadows the field, hence the qualified assignment; the notify grab
            // listener, grabSuccess and getReserveId all read this field.
            ReserveCheckOrderInfoUILogicDelegate.this.reserveInfo = reserveInfo;

            reserveInfo.getBuildTime();

            // The button is wired before the texts are bound; its listener reads reserveInfo at
            // click time.
            setNotifyGrabButton();

            String time = reserveInfo.getReservationTime();
            String week = null;
            try {
                java.util.Date date = env.getDateOperateUtils().parseStringToDate(time);
                week = env.getDateOperateUtils().getWeek(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same layout as setView, except the passenger count ends with a different unit
            // character.
            uiOps.bindBaseUi(reserveInfo.getOnLocation(),
                    reserveInfo.getOffLocation(),
                    "乘客備註:" + reserveInfo.getPassengerNote(),
                    time.substring(5, 16) + "(" + week + ")",
                    "訂單來源 :" + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveInfo.getCallMethod()),
                    "乘客人數: " + String.valueOf(reserveInfo.getUserNumber()) + "位");

            uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
                @Override
                public void onTrigger() {
                    // Reads the callback parameter rather than the field; both refer to the same
                    // object after the assignment above.
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveInfo.getOnGps())){
                        uiOps.navigationOnLocation(reserveInfo.getOnGps());
                    }else{
                        uiOps.toast("無上車地點Gps");
                    }
                }
            });

            uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
                @Override
                public void onTrigger() {
                    if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveInfo.getOffGps())){
                        uiOps.navigationOffLocation(reserveInfo.getOffGps());
                    }else{
                        uiOps.toast("無下車地點Gps");
                    }
                }
            });
        }

        @Override
        public void ungrabDetailHideLoading() {

        }

        @Override
        public void ungrabDetailFailure() {
            // Each retry confirm sends the same request with the same callback, so a second
            // failure opens this dialog again.
            env.getReserveCheckOrderInfoDialogManager().showApiFailureRetryDialogWithCallback("GetNoneAssignDetailFailure", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer.parseInt(uiOps.getStringExtra("ID")),
                            env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView);
                }
            });

        }

        @Override
        public void ungrabDetailServerError(String error) {
            env.getReserveCheckOrderInfoDialogManager().showApiServerErrorRetryDialogWithCallback("GetNoneAssignDetailServerError", new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer.parseInt(uiOps.getStringExtra("ID")),
                            env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView);
                }
            });

        }

        @Override
        public void ungrabDetailError(ResponseErrorData responseError) {
            // A fixed fallback text is used when the server message is empty.
            String message = "再試一次";
            if (!responseError.getMessage().isEmpty())
                message = responseError.getMessage();

            // Retry works as in the other failure callbacks, but this dialog also shows the
            // server's message.
            env.getReserveCheckOrderInfoDialogManager().showApiErrorRetryDialogWithCallback("GetNoneAssignDetailError", message, new DialogConfirmListener() {
                @Override
                public void onConfirm() {
                    env.getReservationUnGrabDetailPresenter().requestReservationUngrabDetail(Integer.parseInt(uiOps.getStringExtra("ID")),
                            env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationUngrabDetailView);
                }
            });
        }

        @Override
        public void ungrabDetailTokenExpired() {
            // Detail loading and the grab flow both hand token expiry to the same UI handler.
            uiOps.performTokenExpired();
        }
    };
}
