/*
 * Drives the screen of an airport reservation ride for the caller through the Activity it holds:
 * it fills and shows text and buttons, forwards clicks to ButtonActionListener callbacks, and
 * opens notice, error and fare-input dialogs. It also plays sound cues, starts other pages and
 * sets up a Google map with the passenger's spot. Each register method creates a receiver, stores
 * it in a field and hooks it to the given listener; the matching unregister method reads that
 * field, so the two are meant to run once each, in that order. One shared AlertDialogUtil backs
 * every notice dialog, and cleanAlert turns all of them off for good.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.Manifest;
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
import com.user.taxi.glad_driver.Dialog.AirportReservationInputFareDialog;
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

/**
 * Every member goes through the Activity passed in, so all view lookups assume that Activity's
 * content view holds the ids used here.
 */
public class AirportReservationRideUiOps implements IAirportReservationRideUiOps{
    private Activity activity ;
    /**
     * One dialog helper is shared by all the show and close methods below; each close method makes
     * the same closeDialog call, so closing one closes whatever notice dialog the helper currently
     * holds.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    private MessageReceiver messageReceiver ;
    private CancelReservationReceiver cancelReservationReceiver;
    /**
     * Created in registerDataBaseTimeoutReceiver and read again only by
     * unRegisterDataBaseTimeoutReceiver.
     */
    private BroadcastReceiver dataBaseTimeoutReceiver  ;
    private FirebaseServiceReceiver firebaseServiceReceiver ;
    private NetWorkSubject netWorkSubject ;
    private Observer<Boolean> netWorkConnectionObserver ;
    private ServiceConnectStatusReceiver serviceConnectStatusReceiver ;
    private TTSManager ttsManager ;
    /**
     * The three sound fields stay null until setUpRingtoneTool runs, so the play and stop methods
     * must come after it.
     */
    private RingToneTool passenger_canceled_notify ;
    private RingToneTool driver_canceled_notify ;
    private RingToneTool ringtoneReceivePassengerMessage ;
    private ResponseResultHandler responseResultHandler ;
    private AirportReservationInputFareDialog airportReservationInputFareDialog ;
    private MaternityShuttlePaymentQRCodeLinkView qrCodeLinkView ;
    /**
     * Null until setUpGoogleMap stores the map; passengerMarker and updateGoogleMapCurrentPosition
     * both use it without a check.
     */
    private GoogleMap mMap ;
    private MapStyle mapStyle ;

    /**
     * Keeps the Activity for the life of this object; the result handler is used only by
     * performTokenExpiredAction.
     */
    public AirportReservationRideUiOps(Activity activity , ResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler ;
    }

    @Override
    public void setUpTTS() {
        // The cast means the Activity given to the constructor must be an AppCompatActivity, or
        // this throws ClassCastException.
        ttsManager = new TTSManager((AppCompatActivity) activity);
        // The ready callback is empty, so nothing here waits for the engine to be ready.
        ttsManager.requestTTS(() -> {
        });
    }

    @Override
    public void setUpRingtoneTool() {
        // Builds an android.resource URI of the form package name then raw resource id, so each
        // sound is read from the app's own raw resources.
        passenger_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" +
                R.raw.passengercancel));
        driver_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" +
                R.raw.drivercancel));
        ringtoneReceivePassengerMessage = new RingToneTool(Uri.parse
                ("android.resource://" + activity.getPackageName() + "/" + R.raw.receive_passenger_message));
    }

    @Override
    public int getIntExtra(String key, int defaultValue) {
        // Reads the Intent that launched the Activity; defaultValue comes back when the key is
        // absent.
        return activity.getIntent().getIntExtra(key, defaultValue);
    }

    @Override
    public String getStringExtra(String key) {
        // Returns null when the launching Intent has no such key.
        return activity.getIntent().getStringExtra(key);
    }

    @Override
    public void bindOnLocationTextUi(String text) {
        // Views are looked up again on every call rather than cached, so these methods work only
        // after the layout is set.
        TextView onLocation = activity.findViewById(R.id.onlocationTxt);
        onLocation.setText(text);
    }

    @Override
    public String getOnLocationTextContent() {
        TextView onLocation = activity.findViewById(R.id.onlocationTxt);
        return onLocation.getText().toString();
    }

    @Override
    public void setCheckOnLocationClickListener(ButtonActionListener clickListener) {
        TextView onLocation = activity.findViewById(R.id.onlocationTxt);
        // Each call replaces any earlier click listener on the same view, so only the last
        // ButtonActionListener passed in is run.
        onLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void bindOffLocationTextUi(String text) {
        TextView offLocation = activity.findViewById(R.id.off_location_txt);
        offLocation.setText(text);
    }

    @Override
    public String getOffLocationTextContent() {
        TextView offLocation = activity.findViewById(R.id.off_location_txt);
        return offLocation.getText().toString();
    }

    @Override
    public void setCheckOffLocationClickListener(ButtonActionListener clickListener) {
        TextView offLocation = activity.findViewById(R.id.off_location_txt);
        offLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setCheckAdditionalStopOneClickListener(ButtonActionListener clickListener) {
        // Sets a click listener only; the text of this view is filled by showAdditionStopOne.
        TextView addition_location_textview_one = activity.findViewById(R.id.addition_location_textview_one);
        addition_location_textview_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setCheckAdditionalStopTwoClickListener(ButtonActionListener clickListener) {
        TextView addition_location_textview_two = activity.findViewById(R.id.addition_location_textview_two);
        addition_location_textview_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void showPickUpButton() {
        Button pickUpBtn = activity.findViewById(R.id.takepassen);
        pickUpBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePickUpButton() {
        Button pickUpBtn = activity.findViewById(R.id.takepassen);
        // GONE rather than INVISIBLE, so the button also gives up its space in the layout until
        // showPickUpButton runs.
        pickUpBtn.setVisibility(View.GONE);
    }

    @Override
    public void showAdditionStopOne(String onLocation, String notes) {
        // Both extra stops share one container, so showing either stop makes the whole container
        // visible; nothing here hides it again.
        activity.findViewById(R.id.addtional_location_container).setVisibility(View.VISIBLE);
        TextView addition_location_textview_one = activity.findViewById(R.id.addition_location_textview_one);
        // With notes present the text becomes the location, a line break, a fixed label and the
        // notes; for example "A" and "B" give "A", then the label followed by "B" on line two.
        // Otherwise only the location shows.
        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(notes)) {
            addition_location_textview_one.setText(onLocation + "\n" + "共乘備註：" + notes);
        } else {
            addition_location_textview_one.setText(onLocation);
        }
    }

    @Override
    public void showAdditionStopTwo(String onLocation, String notes) {
        // Same rule as showAdditionStopOne, applied to the second stop's view.
        activity.findViewById(R.id.addtional_location_container).setVisibility(View.VISIBLE);
        TextView addition_location_textview_two = activity.findViewById(R.id.addition_location_textview_two);
        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(notes)) {
            addition_location_textview_two.setText(onLocation + "\n" + "共乘備註：" + notes);
        } else {
            addition_location_textview_two.setText(onLocation);
        }
    }

    @Override
    public void setPickUpClickListener(ButtonActionListener clickListener) {
        Button pickUpBtn = activity.findViewById(R.id.takepassen);
        pickUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void showDropOffButton() {
        // Nothing here hides this button, so once shown it stays visible.
        Button arrivelingBtn = activity.findViewById(R.id.arriving_btn);
        arrivelingBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDropOffClickListener(ButtonActionListener clickListener) {
        Button arrivelingBtn = activity.findViewById(R.id.arriving_btn);
        arrivelingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setUpdateCurrentPositionClickListener(ButtonActionListener clickListener) {
        Button updateCurrentPosition = activity.findViewById(R.id.taxi_Location);
        updateCurrentPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void hidSendMessageButton() {
        // Hides the message button and removes its space; no method here shows it again.
        Button sendMessageBtn = activity.findViewById(R.id.message);
        sendMessageBtn.setVisibility(View.GONE);
    }

    @Override
    public void setCallPassengerClickListener(ButtonActionListener clickListener) {
        Button callPassenger = activity.findViewById(R.id.phone);
        callPassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setOpenNoteClickListener(ButtonActionListener clickListener) {
        Button openNote = activity.findViewById(R.id.note);
        openNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void bindReservationTimeUi(String time) {
        TextView reserveTimeText = activity.findViewById(R.id.time);
        reserveTimeText.setText(time);
    }

    @Override
    public void hideReservationTimeUi() {
        TextView reserveTimeText = activity.findViewById(R.id.time);
        // bindReservationTimeUi only sets text and does not restore visibility, so once hidden the
        // time stays hidden.
        reserveTimeText.setVisibility(View.GONE);
    }

    @Override
    public void toast(String message) {
        ToastUtil.makeText(activity, message);
    }

    @Override
    public void showLogoutAlert() {
        // The null check matters because cleanAlert clears the helper; after that, every show and
        // close call here does nothing.
        if (alertDialogUtil != null) {
            alertDialogUtil.showNoticeDialog(activity, "登出中", "目前需要儲存資料，請稍等");
        }
    }

    @Override
    public void closeLogoutAlert() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void showUpdateStateLoading() {
        // This loading notice and showLogoutAlert use the same helper, so closing either one
        // closes whichever is shown.
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity, "資料傳送中", "\n請稍等 ....\n");
    }

    @Override
    public void closeUpdateStateLoading() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void showUpdateDataLoading() {
        if (alertDialogUtil != null) alertDialogUtil.showNoticeDialog(activity, "", "\n資料加載中，請稍等 ....\n");
    }

    @Override
    public void closeUpdateDataLoading() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void showPassengerNote(String notes, ButtonActionListener confirmListener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the layout is then handed whole to the dialog helper as its
        // custom view.
        View dialog_view = inflater.inflate(R.layout.dialog_system_message, null);
        TextView content = dialog_view.findViewById(R.id.onLocation);
        Button ok = dialog_view.findViewById(R.id.next);

        content.setText(notes);
        // The OK button only runs the callback; it does not close the dialog, so the caller is
        // expected to call closePassengerNote.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmListener.onTrigger();
            }
        });

        if (alertDialogUtil != null) {
            alertDialogUtil.showCustomViewDialog(activity, dialog_view, true);
        }
    }

    @Override
    public void closePassengerNote() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void showErrorMessage(String message, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null) {
            // The dialog has an empty title and one "confirm" button whose press runs
            // confirmListener.
            alertDialogUtil.showDialogSinglePositive(activity, "", message, "確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    confirmListener.onTrigger();
                }
            });
        }
    }

    @Override
    public void closeErrorMessage() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void showSystemConnectionNormal() {
        // Sets the text of the system status view and gives the same background color to both the
        // system and network views, so the two read as one status bar.
        TextView connect = activity.findViewById(R.id.connect);
        TextView network_condition = activity.findViewById(R.id.network_condition);
        connect.setText("系統連線正常");
        connect.setBackgroundColor(Color.parseColor("#ccffcc"));
        network_condition.setBackgroundColor(Color.parseColor("#ccffcc"));
    }

    @Override
    public void showSystemConnectionAbnormal() {
        TextView connect = activity.findViewById(R.id.connect);
        TextView network_condition = activity.findViewById(R.id.network_condition);
        // Same two views as the normal case, with a different text and color.
        connect.setText("系統連線中...");
        connect.setBackgroundColor(Color.parseColor("#ffb3b3"));
        network_condition.setBackgroundColor(Color.parseColor("#ffb3b3"));
    }

    @Override
    public void showNetworkConnectionNormal() {
        TextView network_condition = activity.findViewById(R.id.network_condition);
        // The three network methods change only the text of the network view; its background color
        // is set by the two system status methods.
        network_condition.setText("(網路正常)");
    }

    @Override
    public void showNetworkConnectionUnstable() {
        TextView network_condition = activity.findViewById(R.id.network_condition);
        network_condition.setText("(網路不佳)");
    }

    @Override
    public void showNetworkConnectionAbnormal() {
        TextView network_condition = activity.findViewById(R.id.network_condition);
        network_condition.setText("(網路異常)");
    }

    @Override
    public void showReservationCancelledAlert(String serialNumber, String reserveTime, String pickUpLocation, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null) {
            // The message joins serial number, reservation time and pickup place on three lines,
            // each after a fixed label.
            alertDialogUtil.showDialogSinglePositive(activity, "預約單 取消通知", "單號:" + serialNumber + "\n預約時間:" + reserveTime + "\n上車地點:" + pickUpLocation, "確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmListener.onTrigger();
                }
            });
        }
    }

    @Override
    public void closeReservationCancelledAlert() {
        if (alertDialogUtil != null) alertDialogUtil.closeDialog();
    }

    @Override
    public void cleanAlert() {
        // Closes any open dialog and then drops the helper, so this is a one-way teardown; later
        // show calls will not bring dialogs back.
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    @Override
    public void playPassengerCancelRingtone() {
        // Uses the application context, so playback is not tied to the Activity's own context.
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
        // Each stop method works on the same tool instance that its play method started.
        ringtoneReceivePassengerMessage.stopRingTone();
    }

    @Override
    public void openCellPhoneHomePage() {
        // ACTION_MAIN with CATEGORY_HOME sends the user to the home screen; this Activity is not
        // finished and stays in the back stack.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    @Override
    public void openSigningUpdatePage(Bundle bundle) {
        // The given bundle becomes the extras of the started page, so the keys that page reads
        // must be in it.
        Intent intent = new Intent(activity, SigningUpdateActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public boolean checkIsPageClosing() {
        // True once finish has been called on the Activity, such as after closePage.
        return activity.isFinishing();
    }

    @Override
    public void registerPassengerMessage(OnMessageListener messageListener) {
        // A new receiver is made on every call and replaces the field, so the unregister method
        // can only reach the one from the latest call.
        messageReceiver = new MessageReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);
        // The listener is set right after the receiver is registered.
        messageReceiver.setOnMessageListener(messageListener);
    }

    @Override
    public void unRegisterPassengerMessage() {
        // The null check makes unregistering before any register a no-op; the field is not
        // cleared, so a second call repeats the unregister with the same receiver.
        if (messageReceiver != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);
        }
    }

    @Override
    public void registerReserveCancellation(CancelReservationListener cancelReservationListener) {
        cancelReservationReceiver = new CancelReservationReceiver();
        // Same pattern as registerPassengerMessage, on the cancel-reservation key.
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
    public void registerFirebaseService(OnServiceFirebaseListener firebaseListener) {
        firebaseServiceReceiver = new FirebaseServiceReceiver();
        // Listens for one action only, through the app's BroadcastRegister helper rather than
        // ServiceBroadcastSubject.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.Firebase_Token_IN_TAKE_PASSENGER);
        BroadcastRegister.registerReceiver(activity, firebaseServiceReceiver, filter);
        firebaseServiceReceiver.setOnServiceFirebaseListener(firebaseListener);
    }

    @Override
    public void unRegisterFirebaseService() {
        // No null check here, so this relies on registerFirebaseService having run to set the
        // field.
        BroadcastRegister.unregisterReceiver(activity, firebaseServiceReceiver);
    }

    @Override
    public void registerNetWorkConnection(Observer<Boolean> netWorkObserver) {
        // A new subject is built on each call; the observer is added before network monitoring
        // starts.
        netWorkSubject = new NetWorkSubject(activity);
        netWorkConnectionObserver = netWorkObserver;
        netWorkSubject.AddObserver(netWorkConnectionObserver);
        netWorkSubject.registerNetWorkConnection();
    }

    @Override
    public void unregisterNetWorkConnection() {
        // Removes the observer before stopping monitoring; if register was never called the field
        // is null and the resulting exception is swallowed by the empty catch.
        try {
            netWorkSubject.removeObserver(netWorkConnectionObserver);
            netWorkSubject.unRegisterNetWorkConnection();
        } catch (Exception e) {

        }
    }

    @Override
    public void registerServiceConnectStatus(ServiceConnectStatusListener listener) {
        serviceConnectStatusReceiver = new ServiceConnectStatusReceiver();
        // Filter built from a single action string in the constructor, same effect as addAction.
        IntentFilter filter = new IntentFilter(BroadcastParameter.SERVICE_CONNECT_STATUS);
        BroadcastRegister.registerReceiver(activity, serviceConnectStatusReceiver, filter);
        serviceConnectStatusReceiver.setServiceConnectStatusListener(listener);
    }

    @Override
    public void UnRegisterServiceConnectStatus() {
        // Passes the stored receiver as is, so registerServiceConnectStatus must come first.
        BroadcastRegister.unregisterReceiver(activity, serviceConnectStatusReceiver);
    }

    @Override
    public void registerDataBaseTimeoutReceiver(BroadcastActionListener listener) {
        // The receiver is registered for the action below, but its body is empty and the listener
        // argument is not passed to it.
        dataBaseTimeoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.DATABASE_TIMEOUT);
        BroadcastRegister.registerReceiver(activity, dataBaseTimeoutReceiver, filter);
    }

    @Override
    public void unRegisterDataBaseTimeoutReceiver() {
        // Uses the receiver saved by registerDataBaseTimeoutReceiver.
        BroadcastRegister.unregisterReceiver(activity, dataBaseTimeoutReceiver);
    }

    @Override
    public void navigationLocationByKeyword(String keyword) {
        // The map search itself is done by NavigationFunctionUtils; this only passes the Activity
        // and keyword.
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMap(activity, keyword);
    }

    @Override
    public void navigationToCallPhonePage(String phoneNumber) {
        NavigationFunctionUtils.openCallPhonePage(activity, phoneNumber);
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
        // Delegates to the handler given to the constructor, passing the Activity so it can act on
        // this page.
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public boolean checkGpsIsOpened() {
        // Reports only whether GPS is on; the location permission is checked separately in
        // setUpGoogleMap.
        return GpsStateUtils.INSTANCE.gpsIsOpen(activity);
    }
    
    @Override
    public String getAppVersion() {
        return AppInformationUtil.getAppVersion(activity);
    }

    @Override
    public void showReservationInputDialog(AirportReservationInputFareDialog.Result_ExportListener exportListener) {
        // A new fare dialog is made only when none exists or the old one is no longer showing;
        // while one is up, further calls are ignored, and so is their exportListener.
        if (airportReservationInputFareDialog == null || !airportReservationInputFareDialog.isShowing()) {
            airportReservationInputFareDialog = new AirportReservationInputFareDialog(activity, exportListener);
            try {
                // An exception from show is logged through Timber and the reference is kept, so
                // the next call sees a dialog that is not showing and tries again.
                airportReservationInputFareDialog.show();
            } catch (Exception e) {
                Timber.d("CrashExport:  " + e.getMessage());
            }
        }
    }

    @Override
    public void closeReservationInputeDialog() {
        try {
            // Dismisses only if showing, then always drops the reference so the next
            // showReservationInputDialog makes a new dialog.
            if (airportReservationInputFareDialog != null) {
                if (airportReservationInputFareDialog.isShowing()) {
                    airportReservationInputFareDialog.dismiss();
                }
                airportReservationInputFareDialog = null;
            }
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    public void showQRCodeLinkView(MaternityShuttlePaymentUiModel maternityShuttlePaymentUiModel, MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener maternityShuttlePaymentQRCodeLinkCloseListener) {
        // Each call makes a new view and replaces the field without closing the one before, so
        // closeQRCodeLinkView reaches only the most recent view.
        qrCodeLinkView = new MaternityShuttlePaymentQRCodeLinkView(activity);
        qrCodeLinkView.showQRCodeDialog(maternityShuttlePaymentUiModel, maternityShuttlePaymentQRCodeLinkCloseListener);
    }

    @Override
    public void closeQRCodeLinkView() {
        // Clearing the field makes repeat close calls do nothing.
        if (qrCodeLinkView != null) {
            qrCodeLinkView.closeQRCodeDialog();
            qrCodeLinkView = null;
        }
    }

    @Override
    public void setUpGoogleMap(GoogleMap googleMap, String gpsString) {
        mMap = googleMap;
        // Clears any camera-idle listener on the map, so camera moves here trigger no idle
        // callbacks.
        mMap.setOnCameraIdleListener(null);

        // The passenger marker is placed before the permission check, so it appears even when
        // location permission is not granted.
        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(gpsString)) {
            passengerMarker(gpsString);
        }

        // Returns only when both fine and coarse location are denied; either one granted is enough
        // to go on. Returning early skips the map style and the my-location layer.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The style object is built once and reused if setUpGoogleMap runs again.
        if (mapStyle == null) {
            mapStyle = new MapStyle(activity);
        }
        mapStyle.setMapStyle(mMap);

        // Shows the device's location dot but hides the built-in my-location button; recentering
        // is left to the taxi_Location button listener.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Expects "latitude,longitude": for "25.03,121.56" the first part is the latitude and the
     * second the longitude, giving a marker there and a camera at zoom 15.
     */
    private void passengerMarker(String gpsString) {
        // Text without a comma, or with non-numeric parts, throws inside this try; the catch means
        // no marker is added and the camera stays where it was.
        try {
            String[] temp = gpsString.split(",");
            // Logs the second part before the first, the reverse of the order used to build the
            // LatLng.
            Timber.d("gps: " + temp[1] + " " + temp[0]);

            LatLng passengerGPS = new LatLng(Double.valueOf(temp[0]), Double.valueOf(temp[1]));
            mMap.addMarker(new MarkerOptions().position(passengerGPS));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(temp[0]), Double.valueOf(temp[1])), 15);
            mMap.moveCamera(cameraUpdate);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void updateGoogleMapCurrentPosition(String latitude, String longitude) {
        // Either value being null skips the move; otherwise both must be numeric text for
        // Double.valueOf, and mMap must already be set by setUpGoogleMap.
        if (latitude != null && longitude != null) {
            // Zooms to 16, one level closer than the zoom of 15 used for the passenger marker.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), 16);
            mMap.moveCamera(cameraUpdate);
        }
    }

}
