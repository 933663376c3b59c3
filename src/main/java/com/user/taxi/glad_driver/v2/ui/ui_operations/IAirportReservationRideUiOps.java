/*
 * Declares the UI operations for the airport reservation ride screen: binding trip text, wiring
 * button listeners through ButtonActionListener, showing and closing dialogs and loading states,
 * playing and stopping ringtones, and driving the map. Many operations come as pairs, such as
 * register and unregister for the Firebase, database-timeout, service-status, network,
 * cancellation and passenger-message listeners, or show and close for each alert, and each pair is
 * two separate calls. Read-back methods return the displayed location text and intent extras, so
 * callers need no Activity reference.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.AirportReservationInputFareDialog;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public interface IAirportReservationRideUiOps {
    void toast(String content);

    void bindReservationTimeUi(String reservationTime);

    void bindOnLocationTextUi(String onLocation);

    void bindOffLocationTextUi(String offLocation);

    String getOnLocationTextContent();

    String getOffLocationTextContent();

    void showDropOffButton();

    void setDropOffClickListener(ButtonActionListener listener);

    void setPickUpClickListener(ButtonActionListener listener);

    void showAdditionStopOne(String address,String note);

    void showAdditionStopTwo(String address,String note);

    void setCheckAdditionalStopOneClickListener(ButtonActionListener listener);

    void setCheckAdditionalStopTwoClickListener(ButtonActionListener listener);

    void openSigningUpdatePage(Bundle bundle);

    void openCellPhoneHomePage();

    void setOpenNoteClickListener(ButtonActionListener listener);

    /**
     * Takes the message text and the listener for its action together; closeErrorMessage is a
     * separate call.
     */
    void showErrorMessage(String message, ButtonActionListener listener);

    void registerFirebaseService(OnServiceFirebaseListener listener);

    void unRegisterFirebaseService();

    void navigationToMessageNotifyPage(ServiceMessage message);

    void registerDataBaseTimeoutReceiver(BroadcastActionListener listener);

    void unRegisterDataBaseTimeoutReceiver();

    void hidePickUpButton();

    void setUpTTS();

    void setUpRingtoneTool();

    void setCallPassengerClickListener(ButtonActionListener listener);

    void showLogoutAlert();

    void navigationToCallPhonePage(String phone);

    void showPickUpButton();

    void registerServiceConnectStatus(ServiceConnectStatusListener listener);

    void UnRegisterServiceConnectStatus();

    void showNetworkConnectionAbnormal();

    void showNetworkConnectionUnstable();

    void showNetworkConnectionNormal();

    void showSystemConnectionNormal();

    void showSystemConnectionAbnormal();

    /**
     * Unlike the other registrations, this takes the generic Observer with Boolean values, not a
     * dedicated listener type.
     */
    void registerNetWorkConnection(Observer<Boolean> listener);

    void unregisterNetWorkConnection();

    void registerReserveCancellation(CancelReservationListener listener);

    void unRegisterReserveCancellation();

    void registerPassengerMessage(OnMessageListener listener);

    void unRegisterPassengerMessage();

    void navigationLocationByKeyword(String Keyword);

    /**
     * Takes the payment data model and a close listener type from
     * MaternityShuttlePaymentQRCodeLinkView; closeQRCodeLinkView is a separate call.
     */
    void showQRCodeLinkView(MaternityShuttlePaymentUiModel paymentUiModel, MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener closeListener);

    void setCheckOnLocationClickListener(ButtonActionListener listener);

    void setCheckOffLocationClickListener(ButtonActionListener listener);

    /**
     * Title, content text and passenger name are separate strings, followed by the listener for
     * the alert.
     */
    void showReservationCancelledAlert(String reservationCancelledPassengerTitle, String reservationCancelledPassengerContentText, String passengerName, ButtonActionListener listener);

    void navigationToImportantMessagePage();

    void performTokenExpiredAction();

    void showUpdateStateLoading();

    void closeUpdateStateLoading();

    void closePage();

    void closeQRCodeLinkView();

    void closeErrorMessage();

    void closeReservationCancelledAlert();

    void closeLogoutAlert();

    void playPassengerMessageRingtone();

    void stopPassengerMessageRingtone();

    void playPassengerCancelRingtone();

    void stopPassengerCancelRingtone();

    void playDriverCancelRingtone();

    void stopDriverCancelRingtone();

    /**
     * Receives a GoogleMap the caller already holds, plus a language string; position updates take
     * latitude and longitude as strings.
     */
    void setUpGoogleMap(GoogleMap mMap,String language);

    void updateGoogleMapCurrentPosition(String lat,String lng);

    void setUpdateCurrentPositionClickListener(ButtonActionListener listener);

    void closeReservationInputeDialog();

    void cleanAlert();

    void showReservationInputDialog(AirportReservationInputFareDialog.Result_ExportListener listener);

    void closeUpdateDataLoading();

    void showUpdateDataLoading();

    /**
     * The second argument is the default, and the result is a primitive int.
     */
    int getIntExtra(String key,int Default);

    String getStringExtra(String key);

    void navigationToGeneralMessagePage();

    void hideReservationTimeUi();

    void hidSendMessageButton();

    boolean checkGpsIsOpened();

    String getAppVersion();

    void closePassengerNote();

    void showPassengerNote(String passengerNote, ButtonActionListener buttonActionListener);

    boolean checkIsPageClosing();
}
