/*
 * Declares the full view contract for an instant-order ride screen, so controller code can drive
 * it without touching widgets directly. It covers four start/stop timer pairs and eight listener
 * registrations, each with a matching unregister method, plus ringtones, text-to-speech, location
 * updates and a map. Many dialogs are declared, most with a matching close method. Button and
 * dialog outcomes come back asynchronously through listener interfaces such as
 * ButtonActionListener. Outgoing events leave through the send methods as string-keyed maps.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.os.Bundle;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.GoogleMap;
import com.user.taxi.glad_driver.Adapter.TakeOrderInArrivingAdapter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult.ArriveResultListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.OnSendFareListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.InstantOrderInputFareDialog;
import com.user.taxi.glad_driver.Dialog.WatingCheckFareDialog;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.Tool.TimerListener;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverCancelOrderConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverMessageConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ServiceConnectedListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.UiThreadExecutor;

import java.util.HashMap;
import java.util.TimerTask;

public interface IInstantOrderRideUiOps {
    void performTokenExpiredAction();
    void toast(String message);
    /**
     * Takes a java.util.TimerTask, which can be scheduled only once, so restarting a delay needs a
     * new task each time; stopDelayTimer is the counterpart.
     */
    void delayExecutionWithTimer(TimerTask timerTask, int duration);
    void stopDelayTimer();
    void stopRemainTimeTimer();
    void stopUpdateOverTimeTimer();
    /**
     * A TimerTask run by java.util.Timer executes on the timer's own thread, so any widget change
     * inside these tasks has to go through runOnUiThread or switchToUiThread.
     */
    void startUpdateOverTimeTimer(TimerTask timerTask);
    void stopUpdateOrderConditionTimer();
    void startUpdateOrderConditionTimer(TimerTask timerTask);
    /**
     * Unlike the other timers this one takes a starting count and a TimerListener instead of a
     * TimerTask, and stopRemainTimeTimer ends it.
     */
    void startRemainTimeTimer(int remainTime, TimerListener listener);
    void hideLoading();
    void destroyTTS();
    void showLoading();
    void showGrabOrderFailure(ButtonActionListener buttonActionListener);
    void closeGrabOrderFailure();
    /**
     * Each register method from here through registerNetWorkConnection has an unregister
     * counterpart further down. Registering in setup and unregistering on teardown keeps listeners
     * from outliving the screen.
     */
    void registerCancelReservationOrderReceiver(CancelReservationListener cancelReservationListener);
    void registerMessageReceiver(OnMessageListener onMessageListener);
    void registerSendFareReceiver(OnSendFareListener OnSendFareListener);
    void registerArriveLocationReceiver(ArriveResultListener arriveResultListener);
    void registerFirebaseService(OnServiceFirebaseListener onServiceFirebaseListener);
    void registerDataBaseTimeoutReceiver(BroadcastActionListener broadcastActionListener);
    void registerServiceConnectStatus(ServiceConnectStatusListener ServiceConnectStatusListener);
    void sendReconnectSocket();
    void registerNetWorkConnection(Observer<Boolean> netWorklistener);
    /**
     * Ringtones come in play/stop pairs per event: driver cancel, passenger message, passenger
     * cancel, passenger in car, and further down grab success and the plain ring. Stop takes no
     * handle, so each stop is chosen by event, not by instance.
     */
    void playDriverCancelRingtone();
    void stopDriverCancelRingtone();
    void playPassengerMessageRingtone();
    void stopPassengerMessageRingtone();
    void playPassengerCancelRingtone();
    void stopPassengerCancelRingtone();
    void playPassengerInCarRingtone();
    void stopPassengerInCarRingtone();
    void openReserveListPage();
    void navigationToMessageNotifyPage(ServiceMessage passengerMessage);
    void notifyOrder(String orderNumber);
    /**
     * Together with hideNotSeePassengerMessageButton and showNotSeePassengerMessageButton near the
     * end, this gives read, hide and show for the same button.
     */
    boolean checkNotSeePassengerMessageButtonIsVisible();
    void hideNotSeePassengerMessageButton();
    void navigationToGeneralMessagePage();
    void navigationToImportantMessagePage();
    void openOrderReceivePageAndNotCloseOutLine();
    void playRing();
    void stopRing();
    void openCellPhoneHomePage();
    void cleanAlert();
    void closeFareWrongStatus();

    /**
     * CheckGpsIsOpened and UnRegisterServiceConnectStatus start with capitals and must be matched
     * exactly, since Java method names are case-sensitive.
     */
    boolean CheckGpsIsOpened();

    void UnRegisterServiceConnectStatus();

    void stopService();

    void unRegisterDataBaseTimeoutReceiver();

    void unRegisterSendFareReceiver();

    void unRegisterMessageReceiver();

    void unRegisterCancelReservationOrderReceiver();

    void unregisterNetWorkConnection();

    void playGrabSuccessRingtone();

    void stopGrabSuccessRingtone();

    /**
     * openService reports back through a ServiceConnectedListener and is paired with stopService
     * above.
     */
    void openService(ServiceConnectedListener serviceConnectedListener);

    void setLocationUpdate();

    /**
     * Start and stop both take a LocationCallback. With the Google Play services location client,
     * updates are removed by callback instance, so the caller has to keep the object it started
     * with and pass the same one here.
     */
    void startLocationUpdate(LocationCallback locationCallback);

    void stopLocationUpdates(LocationCallback locationCallback);

    void unRegisterFirebaseService();

    void unRegisterArriveLocationReceiver();

    /**
     * Removal and update are separate calls on the receive-order dialog's data, each taking a
     * string map. setUpReceiveOrderDialog supplies the TakeOrderInArrivingAdapter callback that
     * dialog reports through.
     */
    void removeReceiveOrderDialogData(HashMap<String, String> removeData);

    void updateReceiveOrderDialogData(HashMap<String, String> updateData);

    void hideReceiveOrderDialog();

    void setUpReceiveOrderDialog(TakeOrderInArrivingAdapter.TakeOrderInArrivingCallback takeOrderInArrivingCallback);

    /**
     * switchToUiThread takes the project's UiThreadExecutor, while runOnUiThread below takes a
     * plain Runnable and matches Activity.runOnUiThread, so an Activity implementer gets it by
     * inheritance.
     */
    void switchToUiThread(UiThreadExecutor uiThreadExecutor);

    void showReceiveOrderDialog();

    /**
     * A boolean query that late callbacks such as timers or broadcasts can consult before acting
     * on views.
     */
    boolean checkIsPageClosing();

    void closePage();

    void setUpGoogleMap(GoogleMap googleMap, String logoName);

    void setUpdateCurrentPositionClickListener(ButtonActionListener buttonActionListener);

    void updateGoogleMapCurrentPosition(String carColor, String orderState);

    void setUpTTS();

    void setUpRingtoneTool();

    void clearNotificaiton();

    void onClearNotification();

    void openOrderReceivePage();

    void openSigningUpdatePage(Bundle bundle);

    /**
     * This navigation method returns a boolean result, while the keyword variant below returns
     * void.
     */
    boolean navigationToDestination(String startPlaceID, String endPlaceID);

    void navigationLocationByKeyword(String keyword);

    void runOnUiThread(Runnable runnable);

    void setPassengerNoteClickListener(ButtonActionListener buttonActionListener);

    void navigationToCallPhonePage(String phoneNumber);

    void bindOverArriveTimeUi(String overTime);

    void bindOnLocationTextUi(String onLocation);

    void bindOffLocationTextUi(String offLocation);

    void bindRideConditionUi(String rideCondition);

    void enableInputFareButton();

    void setInputFareClickListener(ButtonActionListener buttonActionListener);

    void disableInputFareButton();

    void bindRemarkUi(String remark);

    void setPhoneButtonClickListener(ButtonActionListener buttonActionListener);

    void showRemarkUi();

    void hideRemarkUi();

    void hidePickUpPassengerButton();

    void showPickUpPassengerButton();

    void disablePickUpPassengerButton();

    void enablePickUpPassengerButton();

    void setPickUpPassengerClickListener(ButtonActionListener buttonActionListener);

    String getOnLocationTextContent();

    void setCheckOnLocationClickListener(ButtonActionListener buttonActionListener);

    void setNotSeePassengerMessageButtonClickListener(ButtonActionListener buttonActionListener);

    void triggerPickUpPassengerClick();

    void showQRCodeLinkView(MaternityShuttlePaymentUiModel model, MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener closeListener);

    void closeQRCodeLinkView();

    void bindRemainArriveTimeUi(String remainTime);

    void showReservationTime();

    void bindReservationTimeUi(String reservationTime);

    boolean checkReachLocationMessageButtonIsVisible();

    void hideReachLocationMessageButton();

    void showReachLocationMessageButton();

    void setReachLocationMessageButtonClickListener(ButtonActionListener buttonActionListener);

    /**
     * Three flags pick which export options the fare dialog offers. The QR-code and cash export
     * enable/disable methods below adjust those buttons individually, and the choice returns
     * through Result_ExportListener.
     */
    void showInputDialog(boolean paymentEnable, boolean qrCodeEnable, boolean tollEnable, InstantOrderInputFareDialog.Result_ExportListener Result_exportListener);

    void enableInputDialogQRCodeExportButton();

    void disableInputDialogQRCodeExportButton();

    void enableInputDialogCashExportButton();

    void disableInputDialogCashExportButton();

    void enableDropPassengerOffButton();

    void disableDropPassengerOffButton();

    /**
     * Confirm and cancel get separate listeners, so each outcome reaches its own callback;
     * closePassengerHaveBeenPickedUpConfirmDialog closes it from code.
     */
    void showPassengerHaveBeenPickedUpConfirmDialog(ButtonActionListener confirm, ButtonActionListener cancel);

    void grabDialog();

    void closegrabDialog();

    void hideArriveTimeUi();

    void dismissSendFareLoadingDialog();

    void showFareWrongStatus(ButtonActionListener buttonActionListener);

    /**
     * Dismissal and countdown end have separate listeners, so a timeout and a normal close reach
     * the caller by different paths; dismissSendFareLoadingDialog closes it from code.
     */
    void showSendFareLoadingDialog(WatingCheckFareDialog.DismissListener DismissListener, WatingCheckFareDialog.CountDownEndListener CountDownEndListener);

    /**
     * The outgoing sends all take string-to-string maps except sendFareBroadcast, whose values are
     * Integer. Only sendBroadcast takes an action name as an argument.
     */
    void sendArriveBroadcast(HashMap<String, String> sendData);

    void sendFareBroadcast(HashMap<String, Integer> sendData);

    void sendOrderBroadcast(HashMap<String, String> sendData);

    void sendBroadcast(String action, HashMap<String, String> sendData);

    void sendConfirmGeneralOrder(HashMap<String, String> sendData);

    void sendConfirmScheduleOrder(HashMap<String, String> sendData);

    void closePassengerHaveBeenPickedUpConfirmDialog();

    void showInputFareButton();

    void closeInputDialog();

    void closePassengerNote();

    void showjumpPageDialog();

    void closejumpPageDialog();

    void progressDialog();

    void closeprogressDialog();

    /**
     * Both the cancel and message-option dialogs pair a typed confirm listener with a
     * ButtonActionListener. getAppStringArray returns CharSequence[], the same type
     * showMessageOptionsDialog takes as its option list.
     */
    void showDriverCancelOrderDialog(DriverCancelOrderConfirmListener driverCancelOrderConfirmListener, ButtonActionListener buttonActionListener);

    void showMessageOptionsDialog(CharSequence[] sequences, DriverMessageConfirmListener consumer, ButtonActionListener buttonActionListener);

    void showPassengerNote(String note, ButtonActionListener buttonActionListener);

    void closeReservationCancelledNotification();

    void closeInsufficientBalanceAlert();

    void showInsufficientBalanceAlert(ButtonActionListener buttonActionListener);

    void showReservationCancelledNotification(String carNumber, String orderNumber, String orderseq, ButtonActionListener buttonActionListener);

    /**
     * Three network states (normal, unstable, abnormal) are declared but only two system
     * connection states.
     */
    void showNetworkConnectionNormal();

    void showNetworkConnectionUnstable();

    void showNetworkConnectionAbnormal();

    void showSystemConnectionNormal();

    void showSystemConnectionAbnormal();

    void performTokenExpiredLock();

    void setCancelOrderClickListener(ButtonActionListener buttonActionListener);

    void setCheckOffLocationClickListener(ButtonActionListener buttonActionListener);

    /**
     * The general and schedule confirm dialogs take the same five arguments, and
     * closeConfirmOrderDialog is the one close method named for confirm-order dialogs.
     */
    void showGeneralOrderConfirmDialog(String customerName, String customerNumber, String orderNumber, String onLocation, ButtonActionListener buttonActionListener);

    void closeMessageOptionsDialog();

    void closeEmitLoadingDialog();

    void showEmitLoadingDialog();

    void closeRemoveScheduleOrderShiftLoading();

    void showRemoveScheduleOrderShiftLoading();

    void closeReceivedPaymentAlert();

    void showReceivedPaymentAlert(ButtonActionListener buttonActionListener);

    void showScheduleOrderConfirmDialog(String customerName, String customerNumber, String orderNumber, String onLocation, ButtonActionListener buttonActionListener);

    void closeDriverCancelOrderDialog();

    void closeConfirmOrderDialog();

    void setMessageButtonClickListener(ButtonActionListener buttonActionListener);

    void playRemindOrderCancelSound(String note);

    CharSequence[] getAppStringArray(int someArrayr);

    void showMessageOptionsIsEmpty(ButtonActionListener buttonActionListener);

    void closeMessageOptionsIsEmpty();

    /**
     * Matches Context.getPackageName, so an Activity or other Context implementer satisfies it by
     * inheritance.
     */
    String getPackageName();

    void showNotSeePassengerMessageButton();

    void showDropPassengerOffButton();

    void setDropPassengerOffClickListener(ButtonActionListener buttonActionListener);

    void triggerDropOffPassengerClick();

    String getOffLocationTextContent();
}
