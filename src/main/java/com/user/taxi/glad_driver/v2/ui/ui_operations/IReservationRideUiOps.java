/*
 * Declares the view contract for a reservation ride screen. It covers map setup and position
 * updates, pick-up and drop-off buttons, location text, loading and alert dialogs, ringtones,
 * text-to-speech, and page navigation. It registers six listeners, for service status, database
 * timeout, firebase service, passenger messages, reservation cancellation and network changes,
 * each with an unregister counterpart. Input returns through ButtonActionListener, the reservation
 * fare dialog's Result_ExportListener and the QR view's close listener.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.ReservationEnterpriceDialog;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public interface IReservationRideUiOps {
    void performTokenExpiredAction();
    /**
     * Named checkGpsIsOpened here but CheckGpsIsOpened in the instant-order contract; Java is
     * case-sensitive, so one class implementing both needs both methods.
     */
    boolean checkGpsIsOpened();
    void hidePickUpButton();
    void hidSendMessageButton();
    void setUpGoogleMap(GoogleMap googleMap, String logoName);
    void updateGoogleMapCurrentPosition(String carColor, String orderState);
    void triggerPickUpPassengerClick();
    /**
     * Data-update and state-update loading each have their own show and close methods, so each
     * close has to match the dialog that was shown.
     */
    void showUpdateDataLoading();
    void closeUpdateDataLoading();
    void showPickUpButton();
    void showSystemConnectionNormal();
    void showSystemConnectionAbnormal();
    void setUpdateCurrentPositionClickListener(ButtonActionListener buttonActionListener);
    void showLogoutAlert();
    void showUpdateStateLoading();
    void closeUpdateStateLoading();
    void setPickUpClickListener(ButtonActionListener buttonActionListener);
    void setDropOffClickListener(ButtonActionListener buttonActionListener);
    void closePassengerNote();
    void stopPassengerMessageRingtone();
    void playPassengerMessageRingtone();
    void showPassengerNote(String note, ButtonActionListener ignore);
    void triggerDropOffPassengerClick();
    void showDropOffButton();
    String getOnLocationTextContent();
    void setCheckOnLocationClickListener(ButtonActionListener buttonActionListener);
    void setCheckOffLocationClickListener(ButtonActionListener buttonActionListener);
    void registerDataBaseTimeoutReceiver(BroadcastActionListener broadcastActionListener);
    void closeReservationInputeDialog();
    void navigationToMessageNotifyPage(ServiceMessage passengerMessage);
    void navigationToGeneralMessagePage();
    void navigationToImportantMessagePage();
    /**
     * Matches Activity.runOnUiThread, so an Activity implementer needs no extra code for it.
     */
    void runOnUiThread(Runnable runnable);
    void openCellPhoneHomePage();
    void cleanAlert();
    void setOpenNoteClickListener(ButtonActionListener buttonActionListener);
    void closePage();
    void toast(String message);
    void setUpRingtoneTool();
    void navigationToCallPhonePage(String phoneNumber);
    void navigationLocationByKeyword(String endSpot);
    void setUpTTS();
    void registerServiceConnectStatus(ServiceConnectStatusListener ServiceConnectStatusListener);
    void UnRegisterServiceConnectStatus();
    void unRegisterDataBaseTimeoutReceiver();
    void registerFirebaseService(OnServiceFirebaseListener OnServiceFirebaseListener);
    void unRegisterFirebaseService();
    void closeErrorMessage();
    void showErrorMessage(String message, ButtonActionListener ok);
    void closeQRCodeLinkView();
    boolean checkIsPageClosing();
    void bindOffLocationTextUi(String text);
    String getOffLocationTextContent();
    void bindOnLocationTextUi(String text);
    void bindReservationTimeUi(String text);
    void showQRCodeLinkView(MaternityShuttlePaymentUiModel paymentUiModel, MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener MaternityShuttlePaymentQRCodeLinkCloseListener);
    void hideReservationTimeUi();
    void showNetworkConnectionUnstable();
    /**
     * Four flags, one more than the instant-order fare dialog, pick cash, QR code, credit and toll
     * options; closeReservationInputeDialog closes it from code.
     */
    void showReservationInputDialog(boolean CashEnable, boolean QRCodeEnable, boolean CreditEnable, boolean TollEnable, ReservationEnterpriceDialog.Result_ExportListener ResultListener);
    void registerPassengerMessage(OnMessageListener passengerMessage);
    void unRegisterPassengerMessage();
    void showNetworkConnectionAbnormal();
    void closeReservationCancelledAlert();
    void closeLogoutAlert();
    void showNetworkConnectionNormal();
    void registerNetWorkConnection(Observer<Boolean> netWorkObserver);
    /**
     * Takes order number, car number and phone number strings plus an ok listener;
     * closeReservationCancelledAlert closes it from code.
     */
    void showReservationCancelledAlert(String OrderNumber, String CustomCarNumber, String CustomPhoneNumber, ButtonActionListener ok);
    void playDriverCancelRingtone();
    void stopDriverCancelRingtone();
    /**
     * Declared before its register counterpart; declaration order in an interface sets no call
     * order.
     */
    void unRegisterReserveCancellation();
    void registerReserveCancellation(CancelReservationListener cancelReservationListener);
    void unregisterNetWorkConnection();
    String getStringExtra(String name);
    /**
     * Follows the Intent.getIntExtra shape, where defaultValue is returned for a missing extra.
     */
    int getIntExtra(String name, int defaultValue);
    String getAppVersion();
    void setCallPassengerClickListener(ButtonActionListener buttonActionListener);
    void openSigningUpdatePage(Bundle bundle);
    void stopPassengerCancelRingtone();
    void playPassengerCancelRingtone();
}
