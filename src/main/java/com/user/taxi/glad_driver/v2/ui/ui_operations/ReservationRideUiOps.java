/*
 * Implements IReservationRideUiOps as a thin adapter between ride logic and one Activity. It looks
 * up every widget with findViewById at call time, so no view is cached and each call sees the
 * current layout. Click handlers, dialogs, ringtones, broadcast receivers, the network observer
 * and the Google Map are exposed as plain calls that forward to ButtonActionListener and the other
 * callbacks. Receivers and helpers are kept in fields so that the matching unregister or close
 * call works on the same instance. Callers must run the setup and register methods before the
 * play, update and unregister methods that use those fields.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.MessageReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.FirebaseServiceReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.ReservationEnterpriceDialog;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.AppInformationUtil;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.Gps.GpsStateUtils;
import com.user.taxi.glad_driver.Tool.MapUtils.MapStyle;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkSubject;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingToneTool;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import timber.log.Timber;

public class ReservationRideUiOps implements IReservationRideUiOps {
    private Activity activity;
    private ResponseResultHandler responseResultHandler;
    /**
     * Shared by every loading, error, note and cancellation dialog, so each close method shuts
     * whatever dialog this helper last showed. Once cleanAlert sets it to null, every null-guarded
     * show and close call below does nothing.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    private MessageReceiver message;
    private ReservationEnterpriceDialog reservationEnterpriceDialog;
    private MaternityShuttlePaymentQRCodeLinkView qrCodeLinkView;
    private CancelReservationReceiver cancelReservationReceiver;
    private FirebaseServiceReceiver firebaseServiceReceiver;
    private ServiceConnectStatusReceiver serviceConnectStatusReceiver;
    /**
     * Held so unRegisterDataBaseTimeoutReceiver can pass the same instance that
     * registerDataBaseTimeoutReceiver registered.
     */
    private BroadcastReceiver dataBaseTimeoutReceiver;
    private NetWorkSubject netWorkSubject;
    private Observer<Boolean> netWorkConnectionObserver;
    private MapStyle mapStyle;
    /**
     * Stays null until setUpGoogleMap runs, and passengerMarker and updateGoogleMapCurrentPosition
     * dereference it.
     */
    private GoogleMap mMap;
    /**
     * The three ringtone fields stay null until setUpRingtoneTool runs, so the play and stop
     * methods must not be called before it.
     */
    private RingToneTool passenger_canceled_notify ;
    private RingToneTool driver_canceled_notify ;
    private RingToneTool ringtoneReceivePassengerMessage;
    private TTSManager ttsManager;

    public ReservationRideUiOps(Activity activity, ResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    @Override
    public void setUpTTS() {
        // The cast requires the hosting activity to be an AppCompatActivity; any other Activity
        // type throws ClassCastException here.
        ttsManager = new TTSManager( (AppCompatActivity) activity );
        ttsManager.requestTTS(
                () -> {

                }
        );
    }

    @Override
    public void setUpRingtoneTool() {
        passenger_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.passengercancel));
        driver_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.drivercancel));
        ringtoneReceivePassengerMessage = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.receive_passenger_message));
    }

    @Override
    public int getIntExtra(String key, int defaultValue) {
        // Reads from the Intent that started the activity and returns defaultValue when the key is
        // absent.
        return activity.getIntent().getIntExtra(key, defaultValue);
    }

    @Override
    public String getStringExtra(String key) {
        // Returns null when the launching Intent has no extra under this key.
        return activity.getIntent().getStringExtra(key);
    }

    //region MainPage Operations
    @Override
    public void bindOnLocationTextUi(String onLocation){
        TextView textView = activity.findViewById(R.id.onlocationTxt);
        textView.setText(onLocation);
    }

    @Override
    public String getOnLocationTextContent() {
        TextView textView = activity.findViewById(R.id.onlocationTxt);
        return textView.getText().toString();
    }

    @Override
    public void setCheckOnLocationClickListener(ButtonActionListener checkOnLocationListener) {
        TextView textView = activity.findViewById(R.id.onlocationTxt);
        // The listener reacts to a tap on the pickup-location text itself, because no separate
        // button exists for it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOnLocationListener.onTrigger();
            }
        });
    }


    @Override
    public void bindOffLocationTextUi(String offLocation){
        TextView textView = activity.findViewById(R.id.off_location_txt);
        textView.setText(offLocation);
    }

    @Override
    public String getOffLocationTextContent(){
        TextView textView = activity.findViewById(R.id.off_location_txt);
        return textView.getText().toString();
    }

    @Override
    public void setCheckOffLocationClickListener(ButtonActionListener checkOffLocationListener) {
        TextView textView = activity.findViewById(R.id.off_location_txt);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOffLocationListener.onTrigger();
            }
        });


    }

    @Override
    public void showPickUpButton() {
        // Showing, hiding and triggering the pickup button all look up the same R.id.takepassen
        // view, so they always act on one widget.
        Button takePassenger = activity.findViewById(R.id.takepassen);
        takePassenger.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePickUpButton() {
        Button takePassenger = activity.findViewById(R.id.takepassen);
        takePassenger.setVisibility(View.GONE);
    }

    @Override
    public void setPickUpClickListener(ButtonActionListener pickUpClickListener) {
        Button takePassenger = activity.findViewById(R.id.takepassen);
        takePassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickUpClickListener.onTrigger();
            }
        });
    }

    @Override
    public void showDropOffButton() {
        Button arrivalBtn = activity.findViewById(R.id.arriving_btn);
        arrivalBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDropOffClickListener(ButtonActionListener dropOffClickListener) {
        Button buttonDrop = (Button) activity.findViewById(R.id.arriving_btn);
        buttonDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropOffClickListener.onTrigger();
            }
        });

    }

    @Override
    public void setUpdateCurrentPositionClickListener(ButtonActionListener clickListener) {
        // This view is named studentMarker, but it is the R.id.taxi_Location button that asks the
        // caller to refresh the current position.
        Button studentMarker = (Button) activity.findViewById(R.id.taxi_Location);
        studentMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void triggerPickUpPassengerClick() {
        Button takePassenger = activity.findViewById(R.id.takepassen);
        // Fires the handler registered by setPickUpClickListener only when a driver could tap the
        // button: it must be VISIBLE and enabled. A GONE, INVISIBLE or disabled button makes this
        // a no-op.
        boolean btnShow = takePassenger.getVisibility() == View.VISIBLE;
        boolean btnEnable = takePassenger.isEnabled();
        // performClick runs the OnClickListener synchronously on the calling thread, so this call
        // must come from the UI thread.
        if(btnShow && btnEnable)
            takePassenger.performClick();
    }

    @Override
    public void triggerDropOffPassengerClick() {
        Button arrivalBtn = activity.findViewById(R.id.arriving_btn);
        // Applies the same visible-and-enabled guard as the pickup trigger, this time to the
        // drop-off button set up by setDropOffClickListener.
        boolean btnShow = arrivalBtn.getVisibility() == View.VISIBLE;
        boolean btnEnable = arrivalBtn.isEnabled();
        if(btnShow && btnEnable)
            arrivalBtn.performClick();
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        // Lets non-UI callers such as receivers and observers marshal view updates onto the main
        // thread.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void hidSendMessageButton() {
        // Only hides the message button; no method here shows it again.
        Button message =  activity.findViewById(R.id.message);
        message.setVisibility(View.GONE);
    }

    @Override
    public void setCallPassengerClickListener(ButtonActionListener clickListener) {
        Button buttonDrop = (Button) activity.findViewById(R.id.phone);
        buttonDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setOpenNoteClickListener(ButtonActionListener clickListener) {
        Button buttonDrop = (Button) activity.findViewById(R.id.note);
        buttonDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void showSystemConnectionNormal() {
        // Changes the system status text and also tints the network status view, which sits beside
        // it. The network wording itself comes only from the showNetwork methods.
        TextView connectText = (TextView) activity.findViewById(R.id.connect);
        TextView netConnectText = (TextView) activity.findViewById(R.id.network_condition);

        connectText.setText("系統連線正常");
        connectText.setBackgroundColor(Color.parseColor("#ccffcc"));
        netConnectText.setBackgroundColor(Color.parseColor("#ccffcc"));
    }

    @Override
    public void showSystemConnectionAbnormal() {
        TextView connectText = (TextView) activity.findViewById(R.id.connect);
        TextView netConnectText = (TextView) activity.findViewById(R.id.network_condition);
        // Uses the same pair of views as the normal state, with a different label and tint, so the
        // two methods switch one indicator back and forth.
        connectText.setText("系統連線中...");
        connectText.setBackgroundColor(Color.parseColor("#ffb3b3"));
        netConnectText.setBackgroundColor(Color.parseColor("#ffb3b3"));
    }

    @Override
    public void showNetworkConnectionNormal() {
        TextView textConnect = (TextView) activity.findViewById(R.id.network_condition);
        // The three showNetwork methods replace only this view's text and leave its background to
        // the system connection methods.
        textConnect.setText("(網路正常)");
    }

    @Override
    public void showNetworkConnectionUnstable() {
        TextView textConnect = (TextView) activity.findViewById(R.id.network_condition);
        textConnect.setText("(網路不佳)");
    }

    @Override
    public void showNetworkConnectionAbnormal() {
        TextView textConnect = (TextView) activity.findViewById(R.id.network_condition);
        textConnect.setText("(網路異常)");
    }

    @Override
    public void bindReservationTimeUi(String timeText) {
        //預約時間
        TextView timeTextView = activity.findViewById(R.id.time);
        timeTextView.setText(timeText);
    }

    @Override
    public void hideReservationTimeUi() {
        TextView timeTextView = activity.findViewById(R.id.time);
        // Hides the time view for good within this class; bindReservationTimeUi sets only text and
        // never restores visibility.
        timeTextView.setVisibility(View.GONE);
    }


    @Override
    public void toast(String message) {
        ToastUtil.makeText(activity, message);
    }

    //endregion

    //region Loading/Dialog Operations
    @Override
    public void showLogoutAlert() {
        // A notice dialog with a title and a wait message; closeLogoutAlert or any other close
        // method dismisses it through the shared helper.
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity, "登出中", "目前需要儲存資料，請稍等");
    }

    @Override
    public void closeLogoutAlert() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showUpdateStateLoading() {
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity,
                    "資料傳送中",
                    "\n請稍等 ....\n");
    }

    @Override
    public void closeUpdateStateLoading() {
        // The close methods are interchangeable because each one calls the same closeDialog on the
        // shared helper.
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showUpdateDataLoading() {
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity,
                    "",
                    "\n資料加載中，請稍等 ....\n");
    }

    @Override
    public void closeUpdateDataLoading() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showErrorMessage(String message, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null) {
            // A single-button dialog whose confirm button forwards to the caller's listener.
            // Closing it afterwards is up to the caller, through closeErrorMessage.
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "",
                    message,
                    "確認",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onTrigger();
                        }
                    });
        }
    }

    @Override
    public void closeErrorMessage() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showPassengerNote(String note, ButtonActionListener confirmListener) {
        LayoutInflater li = activity.getLayoutInflater();
        // Inflated with a null parent because the view becomes the content of a custom dialog
        // rather than part of the activity layout.
        View view = li.inflate(R.layout.dialog_system_message, null);
        // The note text goes into the onLocation TextView of the shared system-message layout, and
        // its next button serves as the confirm button.
        TextView onLocation = (TextView) view.findViewById(R.id.onLocation);
        Button nextOrder = (Button) view.findViewById(R.id.next);

        onLocation.setText(note);
        nextOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                confirmListener.onTrigger();
            }
        });

        if (alertDialogUtil != null) {
            // The dialog opens even if the helper is null-guarded out; in that case the inflated
            // view and its listener are simply dropped.
            alertDialogUtil.showCustomViewDialog(activity, view, true);
        }
    }

    @Override
    public void closePassengerNote() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showReservationCancelledAlert(String orderNo, String reserveTime, String pickupLocation, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null) {
            // Builds a three-line body of order number, reservation time and pickup location,
            // joined with newlines, so a caller passing "A1", "10:00" and "Station" gets one
            // labelled line for each.
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "預約單 取消通知",
                    "單號:" + orderNo + "\n" +
                            "預約時間:" + reserveTime + "\n" +
                            "上車地點:" + pickupLocation,

                    "確認",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            confirmListener.onTrigger();
                        }
                    });
        }
    }

    @Override
    public void closeReservationCancelledAlert() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void cleanAlert() {
        // Closes any open dialog, then drops the helper, so every later dialog call on this
        // instance is skipped by its null check.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @Override
    public void playPassengerCancelRingtone() {
       // Plays through the application context, so playback is not tied to this activity's window.
       passenger_canceled_notify.playRingTone(activity.getApplicationContext());
    }

    @Override
    public void stopPassengerCancelRingtone() {
        passenger_canceled_notify.stopRingTone();
    }

    @Override
    public void playDriverCancelRingtone() {
        driver_canceled_notify.playRingTone(activity.getApplicationContext());
    }

    @Override
    public void stopDriverCancelRingtone() {
         driver_canceled_notify.stopRingTone();
    }

    @Override
    public void playPassengerMessageRingtone() {
        ringtoneReceivePassengerMessage.playRingTone(activity.getApplicationContext());
    }

    @Override
    public void stopPassengerMessageRingtone() {
        ringtoneReceivePassengerMessage.stopRingTone();
    }

    //endregion

    //region Navigation Operations
    @Override
    public void openCellPhoneHomePage() {
        // Sends the user to the launcher home screen by starting an ACTION_MAIN intent with
        // CATEGORY_HOME, leaving this activity in the background instead of finishing it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    @Override
    public void openSigningUpdatePage( Bundle bundle ) {
        Intent intent = new Intent(activity, SigningUpdateActivity.class);
        // putExtras copies every entry of the bundle into the intent and requires a non-null
        // bundle.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public boolean checkIsPageClosing() {
        // True once finish has been called or the activity is otherwise being finished, which lets
        // callers skip UI work on a page that is going away.
        return activity.isFinishing();
    }
    //endregion

    //region Broadcast Operations
    @Override
    public void registerPassengerMessage(OnMessageListener messageListener) {
        // A new receiver is created on each call, and the field keeps only the latest one, so
        // unRegisterPassengerMessage removes only that receiver from the PASSENGER_MESSAGE
        // channel.
        message = new MessageReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.PASSENGER_MESSAGE, message);

        // The listener is attached after registration, so a message delivered in between would
        // reach a receiver that has no listener yet.
        message.setOnMessageListener(messageListener);
    }

    @Override
    public void unRegisterPassengerMessage() {
        if (message != null) {
            // The field is not cleared after unregistering, so a second call passes the same
            // receiver to unRegister again.
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.PASSENGER_MESSAGE, message);
        }
    }

    @Override
    public void registerReserveCancellation(CancelReservationListener cancelReservationListener) {
        // Cancellation events go through ServiceBroadcastSubject rather than an Android
        // IntentFilter, keyed by Cancel_Reserve_Order.
        cancelReservationReceiver = new CancelReservationReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.Cancel_Reserve_Order, cancelReservationReceiver);

        cancelReservationReceiver.setCancelReservationListener(cancelReservationListener);
    }

    @Override
    public void unRegisterReserveCancellation() {
        if (cancelReservationReceiver != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.Cancel_Reserve_Order, cancelReservationReceiver);
        }
    }

    @Override
    public void registerFirebaseService(OnServiceFirebaseListener onServiceFirebaseListener) {
        firebaseServiceReceiver = new FirebaseServiceReceiver();
        // Listens only for the Firebase_Token_IN_TAKE_PASSENGER action, registered against this
        // activity through BroadcastRegister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastParameter.Firebase_Token_IN_TAKE_PASSENGER);
        BroadcastRegister.registerReceiver(activity, firebaseServiceReceiver, intentFilter);

        firebaseServiceReceiver.setOnServiceFirebaseListener(onServiceFirebaseListener);
    }

    @Override
    public void unRegisterFirebaseService() {
        // Passes whatever receiver the register call stored, so it is meant to follow
        // registerFirebaseService.
        BroadcastRegister.unregisterReceiver(activity, firebaseServiceReceiver);
    }

    @Override
    public void registerNetWorkConnection(Observer<Boolean> observer) {
        // Builds a fresh NetWorkSubject for each registration, adds the observer before it starts
        // listening, then registers for connectivity changes.
        netWorkSubject = new NetWorkSubject(activity);
        netWorkConnectionObserver = observer;
        netWorkSubject.AddObserver(netWorkConnectionObserver);
        netWorkSubject.registerNetWorkConnection();
    }

    @Override
    public void unregisterNetWorkConnection() {
        // Any exception is swallowed, so calling this before registerNetWorkConnection, when
        // netWorkSubject is still null, passes quietly.
        try {
            netWorkSubject.removeObserver(netWorkConnectionObserver);
            netWorkSubject.unRegisterNetWorkConnection();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void registerServiceConnectStatus(ServiceConnectStatusListener serviceConnectStatusListener) {
        // Receives SERVICE_CONNECT_STATUS broadcasts and hands them to the listener set just after
        // registration.
        serviceConnectStatusReceiver = new ServiceConnectStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( BroadcastParameter.SERVICE_CONNECT_STATUS);
        BroadcastRegister.registerReceiver(activity, serviceConnectStatusReceiver, intentFilter);

        serviceConnectStatusReceiver.setServiceConnectStatusListener(serviceConnectStatusListener);
    }

    @Override
    public void UnRegisterServiceConnectStatus() {
        BroadcastRegister.unregisterReceiver(activity, serviceConnectStatusReceiver);
    }


    @Override
    public void registerDataBaseTimeoutReceiver(BroadcastActionListener timeoutActionListener) {
        // The receiver's onReceive has an empty body, and timeoutActionListener is never stored or
        // called.
        dataBaseTimeoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( BroadcastParameter.DATABASE_TIMEOUT);
        // Registered through BroadcastRegister against this activity, like the other Intent-based
        // receivers, so the matching unregister needs the same activity.
        BroadcastRegister.registerReceiver(activity, dataBaseTimeoutReceiver, intentFilter);
    }

    @Override
    public void unRegisterDataBaseTimeoutReceiver() {
        BroadcastRegister.unregisterReceiver(activity, dataBaseTimeoutReceiver);
    }
    //endregion

    //region Tool Operations
    @Override
    public void navigationLocationByKeyword(String keyword) {
        // Hands the keyword to a Google Maps location search rather than resolving coordinates
        // here.
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMap(activity, keyword);
    }

    @Override
    public void navigationToCallPhonePage(String phone) {
        NavigationFunctionUtils.openCallPhonePage(activity, phone);
    }

    @Override
    public void navigationToMessageNotifyPage(ServiceMessage message) {
        AppPageNavigationManager.openMessageNotifyPage(activity, message);
    }

    @Override
    public void navigationToImportantMessagePage() {
        AppPageNavigationManager.openImportantMessagePage(activity);
    }

    @Override
    public void navigationToGeneralMessagePage() {
        AppPageNavigationManager.openGeneralMessagePage(activity);
    }

    @Override
    public void performTokenExpiredAction() {
        // Passes the activity so the handler can act on this page after a token-expired response.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public boolean checkGpsIsOpened() {
        GpsStateUtils util = GpsStateUtils.INSTANCE;
        // GpsStateUtils is a singleton whose gpsIsOpen reports the device GPS state for this
        // activity.
        return util.gpsIsOpen(activity);
    }

    @Override
    public String getAppVersion() {
        String appVersion = AppInformationUtil.getAppVersion(activity);
        return appVersion;
    }


    //endregion

    //region Dialog/View
    @Override
    public void showReservationInputDialog(boolean showJobType, boolean showTag, boolean showCustomerText, boolean showTTS, ReservationEnterpriceDialog.Result_ExportListener listener) {
        // A dialog that is still showing blocks a second one; a built dialog that is no longer
        // showing gets replaced by a new instance.
        if(reservationEnterpriceDialog != null && reservationEnterpriceDialog.isShowing()) {
            return;
        }
        reservationEnterpriceDialog = new ReservationEnterpriceDialog(activity, listener, showJobType, showTag, showCustomerText, showTTS);
        // An exception from show is logged and not rethrown, and the field still refers to the
        // dialog that failed to appear.
        try {
            reservationEnterpriceDialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    public void closeReservationInputeDialog() {
        try {
            if (reservationEnterpriceDialog != null) {
                if (reservationEnterpriceDialog.isShowing()) {
                    reservationEnterpriceDialog.dismiss();
                }
                // Clears the reference whether or not the dialog was still showing, so the next
                // showReservationInputDialog always builds a new dialog.
                reservationEnterpriceDialog = null;
            }
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    public void showQRCodeLinkView(MaternityShuttlePaymentUiModel uiModel,
                                   MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener qrCodeLinkCloseListener) {
        // Each call builds a new view and replaces the reference that closeQRCodeLinkView later
        // uses.
        qrCodeLinkView = new MaternityShuttlePaymentQRCodeLinkView(activity);
        qrCodeLinkView.showQRCodeDialog(uiModel, qrCodeLinkCloseListener);
    }

    @Override
    public void closeQRCodeLinkView() {
        if(qrCodeLinkView != null) {
            qrCodeLinkView.closeQRCodeDialog();
            qrCodeLinkView = null;
        }
    }

    //endregion

    //region Google Map
    @Override
    public void setUpGoogleMap(GoogleMap googleMap, String markerGpsLocation) {
        mMap = googleMap;
        // Clears any camera-idle callback already set on the map, so camera moves made here
        // trigger no earlier handler.
        mMap.setOnCameraIdleListener(null);

        // markerGpsLocation is "latitude,longitude"
        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(markerGpsLocation))
            passengerMarker(markerGpsLocation);

        // setMyLocationEnabled needs a granted location permission, so styling and the my-location
        // layer run only if fine or coarse location is granted; with neither, the map keeps only
        // the optional marker.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            if (mapStyle == null)
                mapStyle = new MapStyle(activity);
            mapStyle.setMapStyle(mMap);
            // Shows the device location dot, while the next line hides the built-in button that
            // recenters on it.
            mMap.setMyLocationEnabled(true);
            //map右上角我的位置功能
            mMap.getUiSettings().setMyLocationButtonEnabled(false);

        }
    }

    private void passengerMarker(String gpsLocation) {
        try {
            // Expects "latitude,longitude": "25.03,121.56" splits into gps[0] 25.03 as latitude
            // and gps[1] 121.56 as longitude.
            String[] gps = gpsLocation.split(",");
            Timber.d("gps: " + gps[1] + " " + gps[0]);
            LatLng current = new LatLng(Double.parseDouble(gps[0]), Double.parseDouble(gps[1]));
            mMap.addMarker(new MarkerOptions().position(current));
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(current, 15);
            // Centers the camera on the passenger marker at zoom level 15.
            mMap.moveCamera(update);

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void updateGoogleMapCurrentPosition(String currentLatitude, String currentLongitude) {
        // A null on either side skips the move, but non-numeric text still throws
        // NumberFormatException because nothing catches it here.
        if (currentLatitude != null && currentLongitude != null) {
            double lat = Double.parseDouble(currentLatitude);
            double lng = Double.parseDouble(currentLongitude);
            // Zoom 16 sits one level closer than the passenger marker's 15, so following the
            // driver shows a tighter view than the initial setup.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16);
            mMap.moveCamera(update);
        }
    }
    //endregion
}
