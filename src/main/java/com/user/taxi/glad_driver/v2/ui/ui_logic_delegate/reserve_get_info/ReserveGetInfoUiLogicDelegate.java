/*
 * Drives a driver's reservation detail screen. onCreate parses the reservation passed in as JSON
 * and then setView fills the screen through the ops interface and wires the call, navigation,
 * take-passenger and cancel-application listeners. onStart asks the detail presenter for fresh
 * data, and its success callback replaces reserveData and reruns the status and payment rendering.
 * The listeners read the reserveData field when they fire, so after a refresh they act on the
 * newest data. onCreate must run before onStart, because the refresh reads reserveData.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;
import com.user.taxi.glad_driver.View.Reservation.ReservationCancelApplyView;
import com.user.taxi.glad_driver.View.Reservation.ReservationDetailView;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_get_orderInfo.ReserveGetInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReserveGetInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class ReserveGetInfoUiLogicDelegate implements IReserveGetInfoUiLogicDelegate {

    private IReserveGetInfoUiOps uiOps;
    private ReserveGetInfoViewEnv env;
    /**
     * Set from the intent extra in onCreate and replaced whole by each successful detail refresh.
     */
    private ReserveGetDataClass reserveData;
    private String id;

    public ReserveGetInfoUiLogicDelegate(IReserveGetInfoUiOps uiOps, ReserveGetInfoViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "ReserveData" extra must hold JSON for ReserveGetDataClass, because setView
        // dereferences the result straight away.
        reserveData = new Gson().fromJson(uiOps.getStringExtra("ReserveData"), ReserveGetDataClass.class);

        setView();

        // 記錄 - 進入訂單頁面
        String recordText = "進入預約單詳細資料頁面" + "(單號:" + reserveData.getReservationId() + ")";
        // The record text pairs a fixed description with the reservation id, so it needs the
        // reserveData parsed above.
        env.getSaveDriverRecordUtils().saveTriggerBehavior(recordText);


    }

    @Override
    public void onDestroy() {

        uiOps.cleanAlertDialogUtils();

    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item is handled, by closing the screen; any other item yields null
        // rather than false.
        if (item.getItemId() == android.R.id.home) {
            uiOps.finish();
            return true;
        }

        // default
        return null;

    }


    private void setView() {

        String reservation_time = reserveData.getReservationTime();
        // If parsing throws ParseException, the trace is printed and weeksText stays null.
        String weeksText = null;
        try {
            Date date = env.getDateOperateUtils().parseStringToDate(reservation_time);
            weeksText = env.getDateOperateUtils().getWeek(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        id = String.valueOf(reserveData.getReservationId());

        // substring(5, 16) keeps characters 5 through 15 of the reservation time, 11 characters,
        // so the time string must be at least 16 characters long.
        uiOps.bindBasicUi(reserveData.getOnLocation(), reserveData.getOffLocation(),
                "乘客備註:" + reserveData.getPassengerNote(), reservation_time.substring(5, 16) + "(" + weeksText + ")",
                "訂單來源 : " + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveData.getCallMethod()), reserveData.getPassengerName(),
                reserveData.getPassengerPhone(), "單號: " + id + "       ", "乘客人數: " + String.valueOf(reserveData.getUserNumber()) + "位");


        //是否顯示乘客電話及姓名
        if (reserveData.getIsDeal().equals("應徵中")
                || reserveData.getIsDeal().equals("應徵失敗")
                || reserveData.getIsDeal().equals("乘客取消")
                || reserveData.getIsDeal().equals("司機取消")) {
            // Passenger name and phone are hidden while the status is applying, failed,
            // passenger-cancelled or driver-cancelled; every other status keeps them visible.
            uiOps.hidePassengerInfoUi();
        }

        //付款方式
        Timber.i(String.valueOf(reserveData.getPayMethod()));
        updatePayment(reserveData);


        Timber.i("======== refresh" + reserveData.getPayMethod());
        Timber.i("======== refresh" + reserveData.getReservationTeam());


        //電話
        uiOps.setCallPhoneClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The phone is read when the button is tapped, so a refreshed reserveData is used.
                String passengerPhone = reserveData.getPassengerPhone();
                uiOps.openCallPhonePage(passengerPhone);

            }
        });

        //帶乘客
        uiOps.setTakePassengerClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {

                // 連點防禦
                if (env.getAbstractedButtonUtils().isFastDoubleClick()) {
                    return;
                }

                //防呆
                DateOperateUtils dateOperateUtils = new DateOperateUtils();

                //目前時間算出application Time
                String reservationTime = reserveData.getReservationTime();

                try {
                    Date dateNow = new Date();
                    // appTime comes from the reservation time with an offset of -30, and the toast
                    // calls this the 30-minute window. The flow goes on only once now is after
                    // appTime. If parsing throws, the check is skipped and the flow continues.
                    Date appTime = dateOperateUtils.checkReservationAcknowledging(reservationTime, -30);
                    if (!dateNow.after(appTime)) {
                        uiOps.toast("距離預約時間 30分鐘 內才能按");
                        return;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                env.getSaveDriverRecordUtils().saveDebugBehavior("App 除班-預約單點擊準備載客");

                // Order: the shift removal is sent, the driver status is set to TakePassenger, the
                // take-passenger page opens with this reservation, and only then does this screen
                // close.
                removeSchedule(8);
                env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.TakePassenger);
                uiOps.intentToTakePassengerPage(true, reserveData);
                uiOps.finish();

                Timber.d("reserveData Id" + reserveData.getReservationId());
                Timber.d("reserveData note" + reserveData.getPassengerNote());

            }
        });

        //上車地點導航
        uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {

                // Navigation starts only when CheckStringIsAvalible accepts the GPS string;
                // otherwise a toast reports that there is no pickup GPS.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())) {
                    uiOps.navigationOnLocation(reserveData.getOnGps());
                } else {
                    uiOps.toast("無上車地點 Gps");
                }

            }
        });

        //下車地點導航
        uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {

                // Same check as for pickup, applied to the drop-off GPS.
                if (CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())) {
                    uiOps.navigationOffLocation(reserveData.getOffGps());
                } else {
                    uiOps.toast("無下車地點 Gps");
                }

            }
        });




        //應徵取消按鈕
        Timber.i("===isDeal" + reserveData.getIsDeal());
        // The cancel button is shown only while the status is applying. Its listener is still
        // registered whatever the status.
        if (reserveData.getIsDeal().equals("應徵中")) {
            uiOps.showCancelApplyButton();
        }

        uiOps.setCancelApplyClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {

                // 顯示取消應徵提示框
                uiOps.showCancelApplyConfirmDialog(new DialogActionListener() {
                    @Override
                    public void onTrigger() {
                        cancelApply();
                    }
                }, new DialogActionListener() {
                    @Override
                    public void onTrigger() {

                    }
                });

            }
        });



        btnAction();
    }

    private void cancelApply() {

        // 記錄 - 司機取消應徵
        if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(reserveData.getCallMethod())) {
            String changeTime = ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime());
            String reservationData2Message = "," + "上車地點:" + reserveData.getOnLocation();
            String cancelMessage = "司機取消Line應徵預約 - " + "預約單號: " + reserveData.getReservationId() + "," + "預約時間: " +  changeTime + reservationData2Message;
            env.getSaveDriverRecordUtils().saveClickBehavior(cancelMessage);

        }


        // Success closes the screen. API errors, server errors and timeouts each open their own
        // retry dialog, and token expiry goes to the ops token handler.
        env.getReservationCancelApplyPresenter().cancelApplyReservation(reserveData.getReservationId(), new ReservationCancelApplyView() {
            @Override
            public void showSuccess() {
                uiOps.finish();
            }

            @Override
            public void showError(ResponseErrorData responseErrorData) {

                String errorText = "請再試一次";
                // An empty server message falls back to the default "請再試一次" text.
                if (!responseErrorData.getMessage().isEmpty()) {
                    errorText = responseErrorData.getMessage();
                }
                env.getReserveGetOrderInfoDialogManager().showApiErrorRetryDialog(errorText);


            }

            @Override
            public void showSeverError(String s) {

                env.getReserveGetOrderInfoDialogManager().showApiServerErrorRetryDialog();

            }

            @Override
            public void showTimeOut(String s) {

                env.getReserveGetOrderInfoDialogManager().showApiFailureRetryDialog();

            }

            @Override
            public void showTokenExpired() {

                uiOps.performTokenExpired();

            }
        });

    }


    private void btnAction() {


        // Shared by first render and refresh, so it only sets status text and visibility and
        // registers no listeners.
        uiOps.bindOrderStatusUi("("+ reserveData.getIsDeal() + ")" );

        //狀態以及按鈕樣式

        //狀態應徵成功、已載客才顯示按鈕
        if (!(reserveData.getIsDeal().equals("應徵成功"))
                && !(reserveData.getIsDeal().equals("已載客"))) {
            uiOps.hideCompleteBtn();
        } else {
            uiOps.renderCompleteBtnUi("準備載客");
        }

        //乘客取消
        if (reserveData.getIsDeal().equals("乘客取消")) {
            uiOps.showPassengerCancel();
            // The stored cancel value is cut down by getPassengerCancelMessage before display.
            String passengerCancelReasonText = "乘客取消: " + getPassengerCancelMessage(reserveData.getPassengerCancel()) ;
            uiOps.bindPassengerCancelReasonUi(passengerCancelReasonText);
        }

        //司機取消
        if (reserveData.getIsDeal().equals("司機取消")) {
            uiOps.showDriverCancel();
            // The driver cancel value is shown as is.
            String driverCancelReasonText = "司機取消: " + reserveData.getDriverCancel() ;
            uiOps.bindDriverCancelReasonUi(driverCancelReasonText);
        }

    }

    /**
     * Returns the segment after the first "/": "A/B/C" gives "B". With no "/", index 1 throws
     * ArrayIndexOutOfBoundsException, and the catch returns the whole input, so "A" gives "A".
     */
    private String getPassengerCancelMessage(String passengerCancel) {

        String passengerCancelMessage = "";

        try {
            String[] resultArray = passengerCancel.split("/");
            passengerCancelMessage = passengerCancelMessage + resultArray[1];
        } catch (Exception e) {
            passengerCancelMessage = passengerCancelMessage + passengerCancel;
        }

        return passengerCancelMessage;
    }

    private void removeSchedule(int serviceSource) {

        // The pending failure-retry loop is stopped before a new removal request is sent with the
        // given source and the shared removeDriverShiftView callback.
        env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
        env.getRemoveDriverShiftProxyPresenter().trigger(serviceSource, removeDriverShiftView);

    }


    @Override
    public void onStart() {

        Timber.i("======== refresh");
        //重新取得getDetail
        env.getReservationGetDetailPresenter().requestReservationDetail(reserveData.getReservationId(), env.getSaveDriverInfoInApp().getDriverInfo("token"), reservationDetailView);

    }

    /**
     * Created in a field initializer before the constructor body runs. It only reads uiOps when
     * the presenter calls back, and by then the constructor has set it.
     */
    private ReservationDetailView reservationDetailView = new ReservationDetailView() {
        @Override
        public void setGrabInfo(ReserveGetDataClass reserveGetDataClass) {

            // 存取更新資料
            reserveData = reserveGetDataClass;

            // 共用 UI 更新
            btnAction();

            // 更新支付方式等文字
            updatePayment(reserveData);

        }

        @Override
        public void setGrabInfoTokenExpired() {

            // Token expiry is the only failure handled; the server-error, failure and error
            // callbacks leave the old data and screen unchanged.
            uiOps.performTokenExpired();

        }

        @Override
        public void setGrabInfoServerError(String s) {

        }

        @Override
        public void setGrabInfoFailure() {

        }

        @Override
        public void setGrabInfoError(ResponseErrorData responseErrorData) {

        }
    };

    /**
     * Only the credit-card and Line Pay values change the payment text; any other value leaves
     * whatever is already shown.
     */
    private void updatePayment(ReserveGetDataClass rgdc) {

        //信用卡付款
        if (rgdc.getPayMethod().equals("信用卡付款")) {
            uiOps.bindPaymentInfoUi("支付方式: 信用卡付款");
        }

        //Line pay
        if (rgdc.getPayMethod().equals("Line pay付款")) {
            uiOps.bindPaymentInfoUi("支付方式: Line pay付款");
        }

    }

    /**
     * Of all its callbacks, only token expiry acts, calling the lock variant of the token handler;
     * success, error and timeout results of the removal are ignored.
     */
    private RemoveDriverShiftView removeDriverShiftView = new RemoveDriverShiftView() {

        @Override
        public void getRemoveShiftEnd() {

        }

        @Override
        public void getRemoveShiftSuccess() {

        }

        @Override
        public void getRemoveShiftError(String s) {

        }

        @Override
        public void OnRestoreOnline() {

        }

        @Override
        public void getRemoveTimeOut() {

        }

        @Override
        public void getRemoveShiftTokenExpired() {

            uiOps.performTokenExpiredLock();

        }

        @Override
        public void onShiftNameNotFound() {

        }

        @Override
        public void getRemoveShiftServerError(String s) {

        }
    };

}
