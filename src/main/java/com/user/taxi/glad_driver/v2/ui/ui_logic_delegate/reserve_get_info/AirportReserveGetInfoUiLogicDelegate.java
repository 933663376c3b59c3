/*
 * Drives the detail screen for one reservation. onCreate parses the reservation, passed as a JSON
 * string extra, into reserveData. It then binds the data to the view through uiOps and wires every
 * click listener. onStart asks the detail presenter for fresh data, and its callback replaces
 * reserveData and re-renders the status, button and payment parts. Listeners read the reserveData
 * field when clicked, so they act on the latest fetched copy. Presenters, record logging and
 * driver status come from env, and all screen work goes through uiOps.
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
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_get_orderInfo.AirportReserveGetInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IAirportReserveGetInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class AirportReserveGetInfoUiLogicDelegate implements IAirportReserveGetInfoUiLogicDelegate{
    private IAirportReserveGetInfoUiOps uiOps;
    private AirportReserveGetInfoViewEnv env;
    /**
     * Set from the intent extra in onCreate and replaced by each successful detail fetch. It is
     * null until onCreate runs, so onStart and every listener need onCreate to have run first.
     */
    private ReserveGetDataClass reserveData;
    /**
     * Reservation id as text, set in setView and used only for the order-number label.
     */
    private String id;

    public AirportReserveGetInfoUiLogicDelegate(IAirportReserveGetInfoUiOps uiOps, AirportReserveGetInfoViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "ReserveData" extra must hold ReserveGetDataClass as JSON, since setView
        // dereferences the result straight away.
        reserveData =  new Gson().fromJson(uiOps.getStringExtra("ReserveData") , ReserveGetDataClass.class);
        setView();
        env.getSaveDriverRecordUtils().saveTriggerBehavior("進入預約單詳細資料頁面(單號:"+reserveData.getReservationId()+")");
    }

    @Override
    public void onStart() {
        Timber.i("======== refresh");
        // Runs on every start, including a return from another screen, so the status is refreshed
        // each time. The token is read from stored driver info at the moment of the call.
        env.getReservationGetDetailPresenter().requestReservationDetail(
                reserveData.getReservationId() ,
                env.getSaveDriverInfoInApp().getDriverInfo("token"),
                reservationDetailView);
    }

    @Override
    public void onDestroy() {
        // Releases the dialog helpers held by the view when the screen is destroyed.
        uiOps.cleanAlertDialogUtils();
    }

    @Override
    public Boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled here; any other item returns null, which leaves
        // the choice to the caller.
        if (item.getItemId() == android.R.id.home) {
            uiOps.finish();
            return  true;
        }

        return null;
    }

    private void setView(){
        String reservationTime = reserveData.getReservationTime();
        String week;
        try {
            // The weekday label comes from parsing reservationTime. If parsing fails, week is set
            // to null and the page still renders.
            Date reservationDate = env.getDateOperateUtils().parseStringToDate(reservationTime);
            week = env.getDateOperateUtils().getWeek(reservationDate);
        } catch (ParseException e) {
            e.printStackTrace();
            week = null;
        }

        id = String.valueOf(reserveData.getReservationId());

        String display = "";
        try{
            // Non-blank display text is wrapped as "(text)" and appended to the car-count label.
            // Any exception is swallowed, so display stays empty.
            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getDisplay())){
                display =  "("+reserveData.getDisplay()+")";
            }
        }catch (Exception e){

        }

        // The time label keeps characters 5 to 15 of the raw reservation time and then adds the
        // weekday in parentheses. For a 19-character string, the first five and last three
        // characters are dropped.
        uiOps.bindBasicUi(
                reserveData.getOnLocation(),
                reserveData.getOffLocation(),
                "乘客備註:" + reserveData.getPassengerNote(),
                reservationTime.substring(5,16) + "(" + week + ")",
                "訂單來源 : " + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveData.getCallMethod()),
                reserveData.getPassengerName(),
                reserveData.getPassengerPhone(),
                "單號: " + id + "       ",
                "乘客人數: " + String.valueOf(reserveData.getUserNumber()) + "位",
                "篩選服務:"+reserveData.getServiceList(),
                "行李數: " + reserveData.getBaggageCount(),
                "需要幾台:" + reserveData.getCars() + " 台"+display,
                reserveData.getAdditionalStops()
        );

        // For these four states (applying, application failed, passenger cancelled, driver
        // cancelled) the passenger contact details are hidden; other states leave them visible.
        if(reserveData.getIsDeal().equals("應徵中") || reserveData.getIsDeal().equals("應徵失敗")
                || reserveData.getIsDeal().equals("乘客取消") || reserveData.getIsDeal().equals("司機取消"))
        {
            uiOps.hidePassengerInfoUi();
        }
        Timber.i(String.valueOf(reserveData.getPayMethod()));

        // The payment label is bound here from the extra, and again in the detail callback.
        updatePayment(reserveData);

        Timber.i("======== refresh" +reserveData.getPayMethod());

        Timber.i("======== refresh" +reserveData.getReservationTeam());

        // Listeners are attached in every state. Visibility of the matching buttons is decided
        // separately in btnAction and below.
        uiOps.setCallPhoneClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                uiOps.openCallPhonePage(reserveData.getPassengerPhone());
            }
        });

        uiOps.setTakePassengerClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // Ignores a rapid second tap so that the pickup flow cannot start twice.
                if (env.getAbstractedButtonUtils().isFastDoubleClick())
                    return;

                DateOperateUtils dateOperateUtils = new DateOperateUtils();

                String reservationTime = reserveData.getReservationTime();

                // Only allowed from 30 minutes before the reservation time
                try {
                    // The limit is the reservation time shifted by -30 minutes, and a tap before
                    // it only shows a toast. If the time cannot be parsed, the check is skipped
                    // and the pickup goes ahead.
                    Date acceptOrderTimeLimit = dateOperateUtils.checkReservationAcknowledging(reservationTime, -30);
                    Date now = new Date();

                    boolean isAcceptOrderTimeReady = now.after(acceptOrderTimeLimit);

                    if (!isAcceptOrderTimeReady){
                        uiOps.toast("距離預約時間 30分鐘 內才能按");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                env.getSaveDriverRecordUtils().saveDebugBehavior("App 除班-預約單點擊準備載客");
                // The shift removal is triggered and the driver status set to TakePassenger before
                // the pickup page opens and this screen finishes.
                removeSchedule(8);

                env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.TakePassenger);

                //起程
                uiOps.intentToTakePassengerPage(true, reserveData);
                uiOps.finish();
                Timber.d("reserveData Id"+reserveData.getReservationId());
                Timber.d("reserveData note"+reserveData.getPassengerNote());
            }
        });

        uiOps.setOnLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                // Navigation needs a non-blank GPS string; otherwise a toast reports that pickup
                // GPS is missing. The drop-off listener below follows the same rule.
                if(CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps())){
                    uiOps.navigationOnLocation(reserveData.getOnGps());
                }else{
                    uiOps.toast("無上車地點 Gps");
                }
            }
        });

        uiOps.setOffLocationNavigationListener(new LocationNavigationListener() {
            @Override
            public void onTrigger() {
                if(CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())){
                    uiOps.navigationOffLocation(reserveData.getOffGps());
                }else{
                    uiOps.toast("無下車地點 Gps");
                }
            }
        });

        Timber.i("===isDeal" +reserveData.getIsDeal());
        // The cancel button is shown only while the status is "應徵中", although its listener is
        // attached in every state.
        if(reserveData.getIsDeal().equals("應徵中"))
        {
            uiOps.showCancelApplyButton();
        }

        uiOps.setCancelApplyClickListener(new ButtonActionListener() {
            @Override
            public void onTrigger() {
                // The first listener runs on confirm; the second, for dismissal, does nothing.
                uiOps.showCancelApplyConfirmDialog(new DialogActionListener() {
                    @Override
                    public void onTrigger() {
                        // For Line-sourced orders, a click record with the id, formatted time and
                        // pickup location is written before the cancel request is sent.
                        if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(reserveData.getCallMethod())){
                            env.getSaveDriverRecordUtils()
                                    .saveClickBehavior("司機取消Line應徵預約 - 預約單號: "+reserveData.getReservationId()+",預約時間: "+ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime())+",上車地點:"+reserveData.getOnLocation());
                        }

                        env.getReservationCancelApplyPresenter()
                                .cancelApplyReservation(reserveData.getReservationId(), new ReservationCancelApplyView() {
                                    @Override
                                    public void showSuccess() {
                                        // On success the page is closed; no refresh happens here.
                                        uiOps.finish();
                                    }

                                    @Override
                                    public void showError(ResponseErrorData error) {
                                        // An empty server message falls back to a generic retry
                                        // prompt.
                                        String message = error.getMessage().isEmpty() ? "請再試一次" : error.getMessage() ;

                                        env.getReserveGetOrderInfoDialogManager()
                                                .showApiErrorRetryDialog(message);
                                    }

                                    @Override
                                    public void showSeverError(String errorMessage) {
                                        env.getReserveGetOrderInfoDialogManager()
                                                .showApiServerErrorRetryDialog();
                                    }

                                    @Override
                                    public void showTimeOut(String message) {
                                        env.getReserveGetOrderInfoDialogManager()
                                                .showApiFailureRetryDialog();
                                    }

                                    @Override
                                    public void showTokenExpired() {
                                        uiOps.performTokenExpired();
                                    }
                                });
                    }
                }, new DialogActionListener() {
                    @Override
                    public void onTrigger() {
                    }
                });
            }
        });

        // btnAction renders the parts that depend on status; the detail callback runs it again.
        btnAction();
    }

    private void btnAction() {

        // Shows the raw status wrapped in parentheses.
        uiOps.bindOrderStatusUi("("+reserveData.getIsDeal()+")");

        // The pickup button appears only for "應徵成功" and "已載客"; every other status hides it.
        if (reserveData.getIsDeal().equals("應徵成功") || reserveData.getIsDeal().equals("已載客")) {
            uiOps.renderCompleteBtnUi("準備載客");
        }else{
            uiOps.hideCompleteBtn();
        }

        final String CUSTOMERCANCEL = "乘客取消";
        final String DRIVERCANCEL = "司機取消";

        // A passenger cancel reason goes through getPassengerCancelMessage, while a driver cancel
        // reason is shown as received.
        if(reserveData.getIsDeal().equals(CUSTOMERCANCEL))
        {
            uiOps.showPassengerCancel();
            uiOps.bindPassengerCancelReasonUi("乘客取消: "+getPassengerCancelMessage(reserveData.getPassengerCancel()));
        }

        if(reserveData.getIsDeal().equals(DRIVERCANCEL))
        {
            uiOps.showDriverCancel();
            uiOps.bindDriverCancelReasonUi("司機取消: "+reserveData.getDriverCancel());
        }
    }

    private String getPassengerCancelMessage(String passengerCancelMessage){
        String returnMessage = "";

        try {
            // Takes the part after the first slash, so "x/y/z" gives "y". With no slash, index 1
            // is out of range and the catch uses the whole text.
            String[] splitTextArray = passengerCancelMessage.split("/");
            returnMessage = returnMessage + splitTextArray[1];
        }catch(Exception ex){
            returnMessage = returnMessage + passengerCancelMessage;
        }

        return returnMessage;
    }

    /**
     * Only token expiry has an effect, which starts the locked token-expired flow; all other
     * outcomes of shift removal are ignored.
     */
    private RemoveDriverShiftView removeDriverShiftView = new RemoveDriverShiftView() {
        @Override
        public void onShiftNameNotFound() {

        }

        @Override
        public void getRemoveShiftError(String message) {

        }

        @Override
        public void getRemoveShiftTokenExpired() {
            uiOps.performTokenExpiredLock();
        }

        @Override
        public void getRemoveShiftServerError(String errMessage) {

        }

        @Override
        public void getRemoveShiftSuccess() {

        }

        @Override
        public void getRemoveTimeOut() {

        }

        @Override
        public void OnRestoreOnline() {

        }

        @Override
        public void getRemoveShiftEnd() {

        }
    };

    private void removeSchedule(int shiftNameStringResourceId){

        // Stops any pending retry from an earlier failed removal before a new removal is
        // triggered.
        env.getRemoveShiftFailureHandler().stopRemoveShiftFailureRetry();
        env.getRemoveDriverShiftProxyPresenter().trigger(shiftNameStringResourceId, removeDriverShiftView);

    }

    private void updatePayment(ReserveGetDataClass rgdc){
        // Only these two payment methods bind a label; any other value leaves the payment UI as it
        // was.
        if(rgdc.getPayMethod().equals("信用卡付款")){
            uiOps.bindPaymentInfoUi("支付方式: 信用卡付款");
        }
        if(rgdc.getPayMethod().equals("Line pay付款")){
            uiOps.bindPaymentInfoUi("支付方式: Line pay付款");
        }
    }

    private ReservationDetailView reservationDetailView = new ReservationDetailView() {
        @Override
        public void setGrabInfo(ReserveGetDataClass reserveDetailData) {
            // Replaces the shared reserveData so later clicks use fresh values. Only status,
            // buttons and payment are re-rendered, so the basic fields bound in setView keep the
            // values from the extra.
            reserveData = reserveDetailData;
            btnAction();
            updatePayment(reserveDetailData);
        }

        // Errors, failures and server errors are ignored, and the page keeps the data it already
        // shows; only token expiry starts the token-expired flow.
        @Override
        public void setGrabInfoError(ResponseErrorData error) {

        }

        @Override
        public void setGrabInfoTokenExpired() {
            uiOps.performTokenExpired();
        }

        @Override
        public void setGrabInfoFailure() {

        }

        @Override
        public void setGrabInfoServerError(String errorMessage) {

        }
    };
}
