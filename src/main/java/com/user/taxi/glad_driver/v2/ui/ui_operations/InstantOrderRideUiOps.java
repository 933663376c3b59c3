/*
 * Carries out the screen-side effects of an ongoing instant-order ride for a calling controller,
 * all through one AppCompatActivity. It toggles views found by id, shows and closes dialogs, plays
 * speech and ringtones, posts notifications, drives the map camera and fused location updates,
 * runs timers, and exchanges data with the socket service through ServiceBroadcastSubject topics
 * and Android broadcast receivers. Some setup calls must come first: setUpTTS before speech or
 * stopRing, setUpRingtoneTool before the ringtone pairs, setLocationUpdate before
 * startLocationUpdate, and setUpGoogleMap before camera moves. The three Timer fields are built
 * once with the object and never rebuilt, so after a stop method their start methods only log.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.user.taxi.glad_driver.Adapter.TakeOrderInArrivingAdapter;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Bean.ServiceMessage;
import com.user.taxi.glad_driver.BroadcastManager;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.MessageReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.MessageReceive.OnMessageListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationListener;
import com.user.taxi.glad_driver.BroadcastReceive.Reservation.CancelReservationReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult.ArriveLocationResultReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult.ArriveResultListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.OnSendFareListener;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.SendFareResultReceive;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.FirebaseServiceReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.ServiceFirebaseBase.OnServiceFirebaseListener;
import com.user.taxi.glad_driver.Dialog.InstantOrderInputFareDialog;
import com.user.taxi.glad_driver.Dialog.ReceiveOrderInArrivingDialog.ReceiveOrderDialog;
import com.user.taxi.glad_driver.Dialog.WatingCheckFareDialog;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.Gps.GpsStateUtils;
import com.user.taxi.glad_driver.Tool.MapUtils.MapStyle;
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkSubject;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.RingToneTool;
import com.user.taxi.glad_driver.Tool.TTSManager;
import com.user.taxi.glad_driver.Tool.TimerListener;
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil;
import com.user.taxi.glad_driver.View.OrderConfirmViewFactory;
import com.user.taxi.glad_driver.View.PaymentQRCode.MaternityShuttlePaymentQRCodeLinkView;
import com.user.taxi.glad_driver.presentation.model.MaternityShuttlePaymentUiModel;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.BroadcastActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverCancelOrderConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DriverMessageConfirmListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ServiceConnectedListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.UiThreadExecutor;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * View-touching methods here must run on the UI thread, as Android requires; callers on background
 * threads, such as the TimerTasks handed to the timer methods below, can route work through
 * runOnUiThread or switchToUiThread.
 */
public class InstantOrderRideUiOps implements IInstantOrderRideUiOps {

    /**
     * View lookups, dialogs, intents, resources and system services all go through this activity.
     * Views are looked up again by id on each call rather than cached, so each method acts on
     * whatever the current layout holds.
     */
    private AppCompatActivity activity;
    /**
     * Used only by the two token-expired methods, which pass the work straight through to it.
     */
    private ResponseResultHandler responseResultHandler;
    /**
     * The grab-order dialog and the remark-update dialog are kept in separate fields, so each has
     * its own "already showing" guard and closing one never touches the other.
     */
    private ProgressDialog grabprogressDialog;
    private ProgressDialog progressDialog;
    private TTSManager ttsManager;
    private CountDownTimerClass countDownTimerClass;
    /**
     * The task currently scheduled on overArriveTimeTimer, kept so that a restart can cancel it
     * first and stopUpdateOverTimeTimer can cancel it.
     */
    private TimerTask overArriveTimeTask;
    /**
     * Holds the payment-finished sound. playRing stops the previous instance before replacing it,
     * so repeated calls never stack sounds, and stopRing can silence it later.
     */
    private Ringtone ringtone = null;
    /**
     * Holds the fallback sound played when cancel speech fails to start; it is replaced the same
     * way as ringtone so two copies never overlap.
     */
    private Ringtone ringtonePassengerCanceled = null;
    private WatingCheckFareDialog watingCheckFareDialog;
    private InstantOrderInputFareDialog inputDialog;
    private MaternityShuttlePaymentQRCodeLinkView qrCodeLinkView;
    private RingToneTool passenger_canceled_notify;
    private RingToneTool driver_canceled_notify;
    private RingToneTool ringtoneGrabOrderSuccess;
    /**
     * One helper backs most of the simple dialogs below. Each show and close method checks it for
     * null, so after cleanAlert sets it to null those methods quietly do nothing for the rest of
     * this object's life.
     */
    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    private ServiceSwitch serviceSwitch = new ServiceSwitch();
    /**
     * Fetched lazily by notifyOrder; clearNotificaiton dereferences it without a check, so it
     * needs notifyOrder to have run first.
     */
    private NotificationManager mNotificationManager;
    private RingToneTool ringtonePassengerInCar;
    private RingToneTool ringtoneReceivePassengerMessage;
    private SendFareResultReceive sendFareResultReceive;
    private MessageReceiver messageReceiver;
    private ArriveLocationResultReceiver arriveLocationResultReceiver;
    private CancelReservationReceiver cancelReservationReceiver;
    private ServiceConnectStatusReceiver serviceConnectStatusReceiver;
    private BroadcastReceiver dataBaseTimeoutReceiver;
    private FirebaseServiceReceiver firebaseServiceReceiver;

    private NetWorkSubject netWorkSubject;
    private Observer<Boolean> netWorkConnectionObserver;

    /**
     * Set when the socket service binding connects in openService; until then it stays null.
     */
    private SocketService socketService;
    private  ReceiveOrderDialog receiveOrderDialog;

    /**
     * Non-daemon timer that fires the order-condition task every second. Once
     * stopUpdateOrderConditionTimer cancels it and sets it to null, it is not rebuilt.
     */
    private Timer updateConditionTimer = new Timer();
    /**
     * Created as a daemon timer (the true argument), so its thread does not keep the process
     * alive; it runs the over-arrival-time task and, like the other timers, is never rebuilt after
     * being stopped.
     */
    private Timer overArriveTimeTimer = new Timer(true);
    /**
     * Runs one-shot delayed tasks from delayExecutionWithTimer; stopDelayTimer cancels it and any
     * tasks still pending.
     */
    private Timer delayTimer = new Timer();
    private TimerTask updateConditionTimerTask;

    /**
     * Assigned in setUpGoogleMap; the marker and camera methods dereference it, so they need that
     * call first.
     */
    private GoogleMap mMap;
    private MapStyle mapStyle;
    private FusedLocationProviderClient locationClient;
    /**
     * Built by setLocationUpdate and read by startLocationUpdate, which is why those two must run
     * in that order.
     */
    private LocationRequest mLocationRequest;

    /**
     * Only stores the activity and the handler; speech, ringtones, dialogs and the map are created
     * later by their own setup methods.
     */
    public InstantOrderRideUiOps(AppCompatActivity activity, ResponseResultHandler responseResultHandler) {
        this.activity = activity;
        this.responseResultHandler = responseResultHandler;
    }

    /**
     * Publishes the order data on the ORDER_RECEIVE_TO_SERVICE topic of the shared
     * ServiceBroadcastSubject singleton, where the service side picks it up, and logs the map for
     * tracing.
     */
    @Override
    public void sendOrderBroadcast(HashMap<String, String> hashMap) {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ORDER_RECEIVE_TO_SERVICE, hashMap);
        Timber.i("hashmap: " + hashMap);
    }

    /**
     * Replaces any earlier TTSManager. The readiness callback is empty, so nothing waits for the
     * engine; destroyTTS, playRemindOrderCancelSound and stopRing dereference ttsManager without a
     * check and need this call to have happened.
     */
    @Override
    public void setUpTTS() {
        ttsManager = new TTSManager(activity);
        ttsManager.requestTTS(() -> {

        });
    }

    @Override
    public void destroyTTS() {
        ttsManager.doDestroy();
    }

    @Override
    public void setUpRingtoneTool() {
        passenger_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.passengercancel));
        driver_canceled_notify = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.drivercancel));
        ringtoneGrabOrderSuccess = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.grab_order_success));
        ringtonePassengerInCar = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.passenger_in_car));
        ringtoneReceivePassengerMessage = new RingToneTool(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.receive_passenger_message));
    }

    /**
     * The receive-order dialog show, update, remove and hide methods all do nothing until this
     * creates the dialog with the caller's callback.
     */
    @Override
    public void setUpReceiveOrderDialog(TakeOrderInArrivingAdapter.TakeOrderInArrivingCallback callback) {
        receiveOrderDialog = new ReceiveOrderDialog(activity , callback);
    }

    @Override
    public void showReceiveOrderDialog() {
        if (receiveOrderDialog != null)
            receiveOrderDialog.showDialog();
    }

    @Override
    public void updateReceiveOrderDialogData(HashMap<String, String> hashMap) {
        if (receiveOrderDialog != null)
            receiveOrderDialog.updateDate(hashMap);
    }

    @Override
    public void removeReceiveOrderDialogData(HashMap<String, String> hashMap) {
        if (receiveOrderDialog != null)
            receiveOrderDialog.removeData(hashMap);
    }

    @Override
    public void hideReceiveOrderDialog() {
        if (receiveOrderDialog != null)
            receiveOrderDialog.hideDialog();
    }

    /**
     * The guard keeps at most one grab dialog on screen: if one is showing, the call returns; an
     * earlier dialog that is no longer showing is simply replaced.
     */
    @Override
    public void grabDialog() {
        if (grabprogressDialog != null && grabprogressDialog.isShowing()) {
            return;
        }
        grabprogressDialog = new ProgressDialog(activity);
        grabprogressDialog.setTitle("等待");
        grabprogressDialog.setMessage("搶單中....");
        // show() can throw when the activity window is no longer valid, for example while the page
        // is finishing; the error is printed and the dialog stays unshown.
        try {
            grabprogressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after dismissing, so the next grabDialog always builds a fresh dialog.
     */
    @Override
    public void closegrabDialog() {
        if (grabprogressDialog != null) {
            if (grabprogressDialog.isShowing()) {
                grabprogressDialog.dismiss();
            }
            grabprogressDialog = null;
        }
    }

    /**
     * Speaks the given text first and falls back to a bundled sound only when StartSpeakText
     * reports false.
     */
    @Override
    public void playRemindOrderCancelSound(String voice) {
        boolean IsVoiceFinish = ttsManager.StartSpeakText(voice);
        if (!IsVoiceFinish) {
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.passenger_cancel);
            // Stops and drops any earlier fallback sound before fetching a new one, so repeated
            // cancels do not play over each other.
            if (ringtonePassengerCanceled != null) {
                ringtonePassengerCanceled.stop();
                ringtonePassengerCanceled = null;
            }
            ringtonePassengerCanceled = RingtoneManager.getRingtone(activity.getApplicationContext(), uri);
            ringtonePassengerCanceled.play();
        }
    }

    /**
     * Uses the application context for the Ringtone so the sound is not tied to the activity
     * instance; any exception while stopping or starting is printed and ignored.
     */
    @Override
    public void playRing() {
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.pay_finish);
        try {
            if (ringtone != null) {
                ringtone.stop();
                ringtone = null;
            }
            ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silences both the payment-finished ringtone and any speech in progress, so it needs setUpTTS
     * to have run.
     */
    @Override
    public void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        ttsManager.StopSpeakText();
    }

    /**
     * Posts a full-screen notification whose tap reopens TakePassengerActivity, with a separate
     * build path before and after Android 8.0. Both paths post with id 0, so each new call
     * replaces the notification this app posted before.
     */
    @Override
    public void notifyOrder(String content) {
        // prepare intent which is triggered if the
        // notification is selected
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // From Android 8.0 a Notification.Builder takes a channel id; this branch passes a fixed
        // channel id string and sets no content intent, only the full-screen intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ACTION_MAIN with CATEGORY_LAUNCHER and FLAG_ACTIVITY_CLEAR_TOP returns to an
            // existing TakePassengerActivity on the back stack instead of stacking another copy.
            Intent intent = new Intent(activity.getApplicationContext(), TakePassengerActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with the same intent each time means repeated calls reuse one
            // PendingIntent; the flags come from DifferntLevelDataProvider.
            final PendingIntent pIntent = PendingIntent.getActivity(
                    activity, 0, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());

            Notification n = new Notification.Builder(activity.getApplicationContext(), "com.user.taxi.glad_driver.Service.Service")
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.driver_notification_logo))
                    .setTicker("乘客通知!")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("乘客通知")
                    .setContentText(content)
                    .setFullScreenIntent(pIntent, true)
                    .setSmallIcon(R.drawable.driver_notification_logo)
                    .setWhen(System.currentTimeMillis())
                    .build();
            n.flags = Notification.FLAG_NO_CLEAR;
            mNotificationManager.notify(0, n);
        }
        else {
            // The older branch fetches the manager again even when it was already set above.
            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(activity, TakePassengerActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pIntent = PendingIntent.getActivity(
                    activity, 0, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());

            Notification n = new Notification.Builder(activity)
                    .setContentIntent(pIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.driver_notification_logo))
                    .setTicker("目前有訂單!")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("訂單通知")
                    .setContentText(content)
                    .setFullScreenIntent(pIntent, true)
                    .setSmallIcon(R.drawable.driver_notification_logo)
                    .setOngoing(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setVibrate(new long[]{0, 1000, 1000, 3000})
                    .setLights(Color.GREEN, 300, 1000)
                    .build();
            n.flags = Notification.FLAG_NO_CLEAR;
            n.flags = Notification.FLAG_SHOW_LIGHTS;
            mNotificationManager.notify(0, n);
        }
    }

    /**
     * Cancels all of this app's notifications; it relies on notifyOrder having set
     * mNotificationManager, while onClearNotification below is the null-checked variant that is
     * safe to call at any time.
     */
    @Override
    public void clearNotificaiton() {
        mNotificationManager.cancelAll();
    }

    @Override
    public void onClearNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
    }

    /**
     * showLoading and hideLoading toggle the same progress bar; hiding uses INVISIBLE, so the bar
     * keeps its layout space and nearby views do not shift.
     */
    @Override
    public void showLoading() {
        ((ProgressBar) activity.findViewById(R.id.progressBar4)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) activity.findViewById(R.id.progressBar4)).setVisibility(View.INVISIBLE);
    }

    /**
     * Enable and disable only change whether the pick-up button accepts clicks; its visibility is
     * handled by the show and hide methods that follow.
     */
    @Override
    public void enablePickUpPassengerButton() {
        ((Button) activity.findViewById(R.id.takepassen)).setEnabled(true);
    }

    @Override
    public void disablePickUpPassengerButton() {
        ((Button) activity.findViewById(R.id.takepassen)).setEnabled(false);
    }

    @Override
    public void showPickUpPassengerButton() {
        ((Button) activity.findViewById(R.id.takepassen)).setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the pick-up button from layout entirely, unlike the INVISIBLE used for the
     * reach-location and not-seen buttons.
     */
    @Override
    public void hidePickUpPassengerButton() {
        ((Button) activity.findViewById(R.id.takepassen)).setVisibility(View.GONE);
    }

    /**
     * Each set…ClickListener method replaces whatever listener the view had and forwards taps to
     * the caller's ButtonActionListener, so only the most recent caller is notified.
     */
    @Override
    public void setPickUpPassengerClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.takepassen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * Fires the pick-up click programmatically only when the button is both visible and enabled,
     * so automated triggers obey the same state a driver would see; otherwise the call does
     * nothing.
     */
    @Override
    public void triggerPickUpPassengerClick() {
        Button button = ((Button) activity.findViewById(R.id.takepassen));
        if (button.getVisibility() == View.VISIBLE && button.isEnabled()) {
            button.performClick();
        }
    }

    /**
     * Despite its name, this clicks the fare-input button (input_fare_btn), so it runs whatever
     * setInputFareClickListener installed, under the same visible-and-enabled rule.
     */
    @Override
    public void triggerDropOffPassengerClick() {
        Button button = ((Button) activity.findViewById(R.id.input_fare_btn));
        if (button.getVisibility() == View.VISIBLE && button.isEnabled()) {
            button.performClick();
        }
    }

    @Override
    public void setCancelOrderClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * The reach-location button is hidden with INVISIBLE, so it keeps its place in the layout.
     */
    @Override
    public void showReachLocationMessageButton() {
        ((Button) activity.findViewById(R.id.reach_location_btn)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReachLocationMessageButton() {
        ((Button) activity.findViewById(R.id.reach_location_btn)).setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true only for VISIBLE; both INVISIBLE and GONE count as not visible.
     */
    @Override
    public boolean checkReachLocationMessageButtonIsVisible() {
        return ((Button) activity.findViewById(R.id.reach_location_btn)).getVisibility() == View.VISIBLE;
    }

    @Override
    public void setReachLocationMessageButtonClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.reach_location_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void showNotSeePassengerMessageButton() {
        ((Button) activity.findViewById(R.id.not_see_passenger_btn)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotSeePassengerMessageButton() {
        ((Button) activity.findViewById(R.id.not_see_passenger_btn)).setVisibility(View.INVISIBLE);
    }

    /**
     * Same visibility test as the reach-location check, applied to the not-seen-passenger button.
     */
    @Override
    public boolean checkNotSeePassengerMessageButtonIsVisible() {
        return ((Button) activity.findViewById(R.id.not_see_passenger_btn)).getVisibility() == View.VISIBLE;
    }

    @Override
    public void setNotSeePassengerMessageButtonClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.not_see_passenger_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setUpdateCurrentPositionClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.taxi_Location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * Activity.runOnUiThread runs the runnable at once when already on the UI thread and otherwise
     * posts it to the main thread's queue.
     */
    @Override
    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * The fare-input button methods toggle input_fare_btn, which is also the button
     * triggerDropOffPassengerClick clicks.
     */
    @Override
    public void showInputFareButton() {
        ((Button) activity.findViewById(R.id.input_fare_btn)).setVisibility(View.VISIBLE);
    }

    @Override
    public void enableInputFareButton() {
        ((Button) activity.findViewById(R.id.input_fare_btn)).setEnabled(true);
    }

    @Override
    public void disableInputFareButton() {
        ((Button) activity.findViewById(R.id.input_fare_btn)).setEnabled(false);
    }

    @Override
    public void setInputFareClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.input_fare_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * The drop-off button methods act on arriving_btn, a different view from the one
     * triggerDropOffPassengerClick uses.
     */
    @Override
    public void showDropPassengerOffButton() {
        ((Button) activity.findViewById(R.id.arriving_btn)).setVisibility(View.VISIBLE);
    }

    @Override
    public void enableDropPassengerOffButton() {
        ((Button) activity.findViewById(R.id.arriving_btn)).setEnabled(true);
    }

    @Override
    public void disableDropPassengerOffButton() {
        ((Button) activity.findViewById(R.id.arriving_btn)).setEnabled(false);
    }

    @Override
    public void setDropPassengerOffClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.arriving_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setMessageButtonClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.message)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setPhoneButtonClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    @Override
    public void setPassengerNoteClickListener(ButtonActionListener clickListener) {
        ((Button) activity.findViewById(R.id.note)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * The pick-up TextView is both display and data source: getOnLocationTextContent reads back
     * whatever this last wrote, so the text shown is the text callers later navigate with.
     */
    @Override
    public void bindOnLocationTextUi(String onLocation) {
        ((TextView) activity.findViewById(R.id.onlocationTxt)).setText(onLocation);
    }

    @Override
    public String getOnLocationTextContent() {
        return ((TextView) activity.findViewById(R.id.onlocationTxt)).getText().toString();
    }

    @Override
    public void setCheckOnLocationClickListener(ButtonActionListener clickListener) {
        ((TextView) activity.findViewById(R.id.onlocationTxt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * Same pattern as the pick-up text: the drop-off TextView stores the string that
     * getOffLocationTextContent later returns.
     */
    @Override
    public void bindOffLocationTextUi(String offLocation) {
        ((TextView) activity.findViewById(R.id.off_location_txt)).setText(offLocation);
    }

    @Override
    public String getOffLocationTextContent() {
        return ((TextView) activity.findViewById(R.id.off_location_txt)).getText().toString();
    }

    @Override
    public void setCheckOffLocationClickListener(ButtonActionListener clickListener) {
        ((TextView) activity.findViewById(R.id.off_location_txt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onTrigger();
            }
        });
    }

    /**
     * Sets the connection label and colors both it and the network label with one shared
     * background, so the two read as a single status strip; the network label's text is set
     * separately by the showNetwork methods.
     */
    @Override
    public void showSystemConnectionNormal() {
        TextView connect = (TextView) activity.findViewById(R.id.connect);
        TextView network_condition = (TextView) activity.findViewById(R.id.network_condition);
        connect.setText("系統連線正常");
        connect.setBackgroundColor(Color.parseColor("#ccffcc"));
        network_condition.setBackgroundColor(Color.parseColor("#ccffcc"));
    }

    /**
     * Mirrors showSystemConnectionNormal with a different label and a shared alert background on
     * both views.
     */
    @Override
    public void showSystemConnectionAbnormal() {
        TextView connect = (TextView) activity.findViewById(R.id.connect);
        TextView network_condition = (TextView) activity.findViewById(R.id.network_condition);
        connect.setText("系統連線中...");
        connect.setBackgroundColor(Color.parseColor("#ffb3b3"));
        network_condition.setBackgroundColor(Color.parseColor("#ffb3b3"));
    }

    @Override
    public void showNetworkConnectionNormal() {
        ((TextView) activity.findViewById(R.id.network_condition)).setText("(網路正常)");
    }

    @Override
    public void showNetworkConnectionUnstable() {
        ((TextView) activity.findViewById(R.id.network_condition)).setText("(網路不佳)");
    }

    @Override
    public void showNetworkConnectionAbnormal() {
        ((TextView) activity.findViewById(R.id.network_condition)).setText("(網路異常)");
    }

    /**
     * Prefixes the given time with a fixed label and a line break; for example, passing "05:00"
     * shows the label on one line and the remaining-time phrase followed by 05:00 on the next.
     */
    @Override
    public void bindRemainArriveTimeUi(String time) {
        ((TextView) activity.findViewById(R.id.time)).setText("預計到達時間\n剩下 " + time);
    }

    /**
     * Changes the text color as well as the text. bindRemainArriveTimeUi never sets a color, so
     * once this runs the view keeps this color even if a remaining time is shown again.
     */
    @Override
    public void bindOverArriveTimeUi(String time) {
        TextView textView = (TextView) activity.findViewById(R.id.time);
        textView.setTextColor(Color.parseColor("#FF6400"));
        textView.setText("預計到達時間\n已超過 " + time);
    }

    /**
     * GONE removes the arrival-time view from layout; no method here makes it visible again.
     */
    @Override
    public void hideArriveTimeUi() {
        ((TextView) activity.findViewById(R.id.time)).setVisibility(View.GONE);
    }

    /**
     * Only sets the text; the view stays as the layout declares until showReservationTime makes it
     * visible.
     */
    @Override
    public void bindReservationTimeUi(String reservationTime) {
        ((TextView) activity.findViewById(R.id.reservationtime)).setText("預約時間:"+reservationTime);
    }

    @Override
    public void showReservationTime() {
        ((TextView) activity.findViewById(R.id.reservationtime)).setVisibility(View.VISIBLE);
    }

    @Override
    public void bindRideConditionUi(String condition) {
        ((TextView) activity.findViewById(R.id.condition)).setText(condition);
    }

    @Override
    public void bindRemarkUi(String remark) {
        ((TextView) activity.findViewById(R.id.remarkText)).setText(remark);
    }

    @Override
    public void showRemarkUi() {
        ((TextView) activity.findViewById(R.id.remarkText)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemarkUi() {
        ((TextView) activity.findViewById(R.id.remarkText)).setVisibility(View.GONE);
    }

    /**
     * Wraps ToastUtil so callers need no Context.
     */
    @Override
    public void toast(String msg) {
        ToastUtil.makeText(activity, msg);
    }

    /**
     * The loading, confirm and notice dialogs from here on are shown through the shared
     * alertDialogUtil, and each close method calls its closeDialog, so each pair does nothing once
     * cleanAlert has run.
     */
    @Override
    public void showRemoveScheduleOrderShiftLoading() {
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity, "資料傳送中", "\n請稍等 ....\n");
    }

    @Override
    public void closeRemoveScheduleOrderShiftLoading() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * The positive and negative buttons only forward to the caller's listeners; what happens to
     * the dialog afterwards is left to the listener and the helper.
     */
    @Override
    public void showPassengerHaveBeenPickedUpConfirmDialog(ButtonActionListener confirmListener, ButtonActionListener cancelListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogPositiveAndNegative(activity, "訊息", "請確定是否為APP、Line訂單，乘客是否已上車", "已載客", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onTrigger();
                        }
                    }, "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closePassengerHaveBeenPickedUpConfirmDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Lists the options from R.array.cancel_message as a single-choice list. On confirm, the
     * checked row index from the dialog's ListView is looked up in the same array, which is read
     * again from resources, and that text goes to onConfirm; for example, with the third row
     * checked, position 2 selects array entry 2.
     */
    @Override
    public void showDriverCancelOrderDialog(DriverCancelOrderConfirmListener confirmListener, ButtonActionListener cancelListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showSingleChoiceDialogPositiveAndNegative(activity,
                    activity.getResources().getStringArray(R.array.cancel_message),
                    0, null,
                    "確定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int checkedButtonIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            String cancelReport = activity.getResources().getStringArray(R.array.cancel_message)[checkedButtonIndex];
                            confirmListener.onConfirm(cancelReport);
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeDriverCancelOrderDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Shown when there are no preset driver messages; the single button only forwards to the
     * caller.
     */
    @Override
    public void showMessageOptionsIsEmpty(ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "",
                    "無預設司機罐頭訊息，請車隊客服協助設定。",
                    "確認",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeMessageOptionsIsEmpty() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Same single-choice flow as the cancel dialog, but the options come from the caller.
     */
    @Override
    public void showMessageOptionsDialog(CharSequence[] message_list, DriverMessageConfirmListener confirmListener, ButtonActionListener cancelListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showSingleChoiceDialogPositiveAndNegative(activity,
                    message_list,
                    0, null,
                    "確定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The checked position indexes straight into message_list; a null
                            // entry yields a null message, and any other entry is cast to String
                            // before being passed to onConfirm.
                            int tag = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            CharSequence charSequence = message_list[tag];
                            String message = charSequence !=  null ? (String) charSequence : null;
                            confirmListener.onConfirm(message);
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeMessageOptionsDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Builds the confirm view with OrderConfirmViewFactory, wiring its button to the caller's
     * listener, and shows it as an independent dialog under the tag "ConfirmOrderDialog".
     */
    @Override
    public void showScheduleOrderConfirmDialog(String orderNumber,
                                                String reservationTime,
                                                String pickUpLocation,
                                                String destination,
                                                ButtonActionListener confirmListener) {
        if (alertDialogUtil != null){
            View dialogView = OrderConfirmViewFactory.INSTANCE.buildScheduleOrderConfirmView(orderNumber, reservationTime, pickUpLocation, destination, activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onTrigger();
                }
            });
            // The tag here must match the one closeConfirmOrderDialog closes; the schedule and
            // general confirm dialogs share it, so that close method dismisses whichever of the
            // two is up.
            alertDialogUtil.showCustomVIewDialogIndependence("ConfirmOrderDialog",activity, dialogView,false);
        }
    }

    /**
     * Same as the schedule-order version except for the factory method used to build the view.
     */
    @Override
    public void showGeneralOrderConfirmDialog(String orderNumber,
                                              String reservationTime,
                                              String pickUpLocation,
                                              String destination,
                                              ButtonActionListener confirmListener) {
        if (alertDialogUtil != null){
            View dialogView = OrderConfirmViewFactory.INSTANCE.buildGeneralOrderConfirmView(orderNumber, reservationTime, pickUpLocation, destination, activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.onTrigger();
                }
            });
            alertDialogUtil.showCustomVIewDialogIndependence("ConfirmOrderDialog",activity, dialogView,false);
        }
    }

    /**
     * Closes the tagged independent dialog instead of calling closeDialog, so other dialogs held
     * by the helper are left alone.
     */
    @Override
    public void closeConfirmOrderDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeIndependentDialog("ConfirmOrderDialog");
    }

    /**
     * The message joins order number, reservation time and pick-up place with line breaks, each
     * after its own fixed label.
     */
    @Override
    public void showReservationCancelledNotification(String orderNumber, String reservationTime, String pickUpLocation, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
        alertDialogUtil.showDialogSinglePositive(
                activity,
                "預約單 取消通知",
                "單號:" + orderNumber
                        + "\n" + "預約時間:" + reservationTime
                        + "\n" + "上車地點:" + pickUpLocation,
                "確認",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmListener.onTrigger();
                    }
                });
    }

    @Override
    public void closeReservationCancelledNotification() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Single-button notice; the button only forwards to the caller.
     */
    @Override
    public void showGrabOrderFailure(ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "訊息",
                    "搶單失敗",
                    "確定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            confirmListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeGrabOrderFailure() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Single-button notice for a wrong fare amount; the button only forwards to the caller.
     */
    @Override
    public void showFareWrongStatus(ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "訊息",
                    "金額錯誤",
                    "確定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeFareWrongStatus() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Shows the low-balance notice; the logout the message announces is left to the caller's
     * confirm listener.
     */
    @Override
    public void showInsufficientBalanceAlert(ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "提醒",
                    "目前餘額不足，您即將被登出，請儲值後再登入",
                    "確認",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            confirmListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeInsufficientBalanceAlert() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Single-button notice that payment has been received; the button only forwards to the caller.
     */
    @Override
    public void showReceivedPaymentAlert(ButtonActionListener confirmListener) {
        if (alertDialogUtil != null)
            alertDialogUtil.showDialogSinglePositive(
                    activity,
                    "提醒",
                    "已收費",
                    "確認",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            confirmListener.onTrigger();
                        }
                    });
    }

    @Override
    public void closeReceivedPaymentAlert() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Inflates dialog_system_message without a parent, puts the passenger's text in its onLocation
     * TextView, wires the next button to the caller, then hands the view to the shared helper.
     */
    @Override
    public void showPassengerNote(String passengerMessage, ButtonActionListener confirmListener) {
        if (alertDialogUtil != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_system_message, null);
            TextView textView = (TextView) view.findViewById(R.id.onLocation);
            Button NextBtn = (Button) view.findViewById(R.id.next);
            textView.setText(passengerMessage);
            NextBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmListener.onTrigger();
                }
            });
            alertDialogUtil.showCustomViewDialog(activity, view, true);
        }
    }

    @Override
    public void closePassengerNote() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showEmitLoadingDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity, "等待中", "請稍後....");
    }

    @Override
    public void closeEmitLoadingDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    @Override
    public void showjumpPageDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.showNoticeDialog(activity, "頁面跳轉中", "\n請稍等 ....\n");
    }

    @Override
    public void closejumpPageDialog() {
        if (alertDialogUtil != null)
            alertDialogUtil.closeDialog();
    }

    /**
     * Closes the current helper dialog and drops the helper for good; from then on every method
     * that checks alertDialogUtil for null does nothing, so call this only when the page is going
     * away.
     */
    @Override
    public void cleanAlert() {
        if (alertDialogUtil != null) {
            alertDialogUtil.closeDialog();
            alertDialogUtil = null;
        }
    }

    /**
     * Same one-at-a-time guard and error handling as grabDialog, but for the remark-update wait
     * dialog.
     */
    @Override
    public void progressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("等待");
        progressDialog.setMessage("更新備註...");
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeprogressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Attaches the caller's dismiss and countdown-end listeners before showing, so those events
     * reach the caller from the first moment. A second call while one is showing is ignored,
     * listeners included.
     */
    @Override
    public void showSendFareLoadingDialog(WatingCheckFareDialog.DismissListener dismissListener, WatingCheckFareDialog.CountDownEndListener countDownEndListener) {
        if (watingCheckFareDialog != null && watingCheckFareDialog.isShowing())
            return;
        watingCheckFareDialog = new WatingCheckFareDialog(activity);
        watingCheckFareDialog.setDismissListener(dismissListener);
        watingCheckFareDialog.setcountDownFinishListener(countDownEndListener);
        try {
            watingCheckFareDialog.show();
        } catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }

    }

    /**
     * Nulls the field even when the dialog was not showing, so the next show call always builds a
     * new dialog; exceptions are logged rather than thrown.
     */
    @Override
    public void dismissSendFareLoadingDialog() {
        try {
            if (watingCheckFareDialog != null) {
                if (watingCheckFareDialog.isShowing())
                    watingCheckFareDialog.dismiss();
                watingCheckFareDialog = null;
            }
        } catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }

    }

    /**
     * The three flags and the export listener only take effect when a new dialog is built; a call
     * made while one is already showing is ignored, flags and all.
     */
    @Override
    public void showInputDialog(boolean enableDrivePayment, boolean disableCloseBtn, boolean disableCashExportButton, InstantOrderInputFareDialog.Result_ExportListener result_exportListener) {
        if (inputDialog != null && inputDialog.isShowing()) return;
        inputDialog = new InstantOrderInputFareDialog(
                activity,
                enableDrivePayment,
                disableCloseBtn,
                disableCashExportButton,
                result_exportListener);
        try {
            inputDialog.show();
        } catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }

    }

    @Override
    public void closeInputDialog() {
        try{
            if (inputDialog != null) {
                if (inputDialog.isShowing()) inputDialog.dismiss();
                inputDialog = null;
            }
        } catch (Exception e){
            Timber.d("CrashExport:  "+e.getMessage());
        }
    }

    /**
     * The four export-button toggles do nothing when no input dialog exists, for example after
     * closeInputDialog.
     */
    @Override
    public void enableInputDialogCashExportButton() {
        if (inputDialog != null) inputDialog.setCashExportButtonIsEnabled(true);
    }

    @Override
    public void enableInputDialogQRCodeExportButton() {
        if (inputDialog != null) inputDialog.setQRCodeExportButtonIsEnable(true);
    }

    @Override
    public void disableInputDialogCashExportButton() {
        if (inputDialog != null) inputDialog.setCashExportButtonIsEnabled(false);
    }

    @Override
    public void disableInputDialogQRCodeExportButton() {
        if (inputDialog != null) inputDialog.setQRCodeExportButtonIsEnable(false);
    }

    /**
     * Builds a new QR-code view each time; the field keeps only the latest, so closeQRCodeLinkView
     * reaches only that one.
     */
    @Override
    public void showQRCodeLinkView(MaternityShuttlePaymentUiModel paymentUiModel, MaternityShuttlePaymentQRCodeLinkView.MaternityShuttlePaymentQRCodeLinkCloseListener closeListener) {
        qrCodeLinkView = new MaternityShuttlePaymentQRCodeLinkView(activity);
        qrCodeLinkView.showQRCodeDialog(paymentUiModel, closeListener);
    }

    @Override
    public void closeQRCodeLinkView() {
        if (qrCodeLinkView != null) qrCodeLinkView.closeQRCodeDialog();
    }

    /**
     * Starts the launcher with CATEGORY_HOME, which puts this app in the background without
     * finishing the activity.
     */
    @Override
    public void openCellPhoneHomePage() {
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(it);
    }

    /**
     * Copies the caller's bundle into the intent extras for SigningUpdateActivity.
     */
    @Override
    public void openSigningUpdatePage(Bundle bundle) {
        Intent goToSigningUpdatePage = new Intent(activity, SigningUpdateActivity.class);
        goToSigningUpdatePage.putExtras(bundle);
        activity.startActivity(goToSigningUpdatePage);
    }

    /**
     * Opens the order-receive page with "isCloseOutline" set to true and FLAG_ACTIVITY_SINGLE_TOP,
     * so an instance already on top receives the intent instead of a new one being created.
     */
    @Override
    public void openOrderReceivePage() {
        Intent goToOrderReceivePage = new Intent(activity, OrderReceiveActivity.class);
        goToOrderReceivePage.putExtra("isCloseOutline", true);
        goToOrderReceivePage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(goToOrderReceivePage);
    }

    /**
     * Differs from openOrderReceivePage in two ways: it sends no "isCloseOutline" extra and uses
     * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing order-receive page.
     */
    @Override
    public void openOrderReceivePageAndNotCloseOutLine() {
        Intent goToOrderReceivePage = new Intent(activity, OrderReceiveActivity.class);
        goToOrderReceivePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(goToOrderReceivePage);
    }

    @Override
    public void openReserveListPage() {
        Intent goToReserveListActivity = new Intent(activity, ReserveListActivity.class);
        activity.startActivity(goToReserveListActivity);
    }

    /**
     * finish() only asks for the page to close; checkIsPageClosing reports true from that point
     * on, before the activity is actually destroyed.
     */
    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public boolean checkIsPageClosing() {
        return activity.isFinishing();
    }

    /**
     * Each play and stop pair uses one RingToneTool from setUpRingtoneTool and plays with the
     * application context.
     */
    @Override
    public void playGrabSuccessRingtone() {
        ringtoneGrabOrderSuccess.playRingTone(activity.getApplicationContext());
    }

    @Override
    public void stopGrabSuccessRingtone() {
        ringtoneGrabOrderSuccess.stopRingTone();
    }

    @Override
    public void playPassengerCancelRingtone() {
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

    @Override
    public void playPassengerInCarRingtone() {
        ringtonePassengerInCar.playRingTone(activity.getApplicationContext());
    }

    @Override
    public void stopPassengerInCarRingtone() {
        ringtonePassengerInCar.stopRingTone();
    }

    /**
     * Creates a fresh receiver, subscribes it to the SendFareResult topic, and only then attaches
     * the listener. The field keeps only the newest receiver, so pair each register with one
     * unregister.
     */
    @Override
    public void registerSendFareReceiver(OnSendFareListener onSendFareListener) {
        sendFareResultReceive = new SendFareResultReceive();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.SendFareResult, sendFareResultReceive);
        sendFareResultReceive.setOnSendFareListener(onSendFareListener);
    }

    @Override
    public void unRegisterSendFareReceiver() {
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.SendFareResult, sendFareResultReceive);
    }

    /**
     * Same create, subscribe and attach order for passenger messages; unRegisterMessageReceiver
     * removes only the receiver stored here.
     */
    @Override
    public void registerMessageReceiver(OnMessageListener listener) {
        messageReceiver = new MessageReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);
        messageReceiver.setOnMessageListener(listener);
    }

    @Override
    public void unRegisterMessageReceiver() {
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.PASSENGER_MESSAGE, messageReceiver);
    }

    /**
     * Same pattern for the arrive-location result topic.
     */
    @Override
    public void registerArriveLocationReceiver(ArriveResultListener arrivelistener) {
        arriveLocationResultReceiver = new ArriveLocationResultReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.ARRIVE_SERVICE_RESULT, arriveLocationResultReceiver);
        arriveLocationResultReceiver.setArriveResultListener(arrivelistener);
    }

    @Override
    public void unRegisterArriveLocationReceiver() {
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.ARRIVE_SERVICE_RESULT, arriveLocationResultReceiver);
    }

    /**
     * Same pattern for reservation cancellations.
     */
    @Override
    public void registerCancelReservationOrderReceiver(CancelReservationListener cancelReservationListener) {
        cancelReservationReceiver = new CancelReservationReceiver();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.Cancel_Reserve_Order, cancelReservationReceiver);
        cancelReservationReceiver.setCancelReservationListener(cancelReservationListener);
    }

    @Override
    public void unRegisterCancelReservationOrderReceiver() {
        ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.Cancel_Reserve_Order, cancelReservationReceiver);
    }

    /**
     * Builds a new NetWorkSubject for the activity, adds the observer, then starts monitoring; the
     * subject and observer are kept so the unregister method can undo both steps.
     */
    @Override
    public void registerNetWorkConnection(Observer<Boolean> observer) {
        netWorkSubject = new NetWorkSubject(activity);
        netWorkConnectionObserver = observer;
        netWorkSubject.AddObserver(netWorkConnectionObserver);
        netWorkSubject.registerNetWorkConnection();
    }

    /**
     * Exceptions are swallowed, so calling this before registerNetWorkConnection, while
     * netWorkSubject is still null, has no visible effect.
     */
    @Override
    public void unregisterNetWorkConnection() {
        try {
            netWorkSubject.removeObserver(netWorkConnectionObserver);
            netWorkSubject.unRegisterNetWorkConnection();
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the topic receivers above, this one is registered for Android broadcasts filtered to
     * a single action, SERVICE_CONNECT_STATUS, through BroadcastRegister.
     */
    @Override
    public void registerServiceConnectStatus(ServiceConnectStatusListener serviceConnectStatusListener) {
        serviceConnectStatusReceiver = new ServiceConnectStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.SERVICE_CONNECT_STATUS);
        BroadcastRegister.registerReceiver(activity, serviceConnectStatusReceiver, filter);
        serviceConnectStatusReceiver.setServiceConnectStatusListener(serviceConnectStatusListener);
    }

    @Override
    public void UnRegisterServiceConnectStatus() {
        BroadcastRegister.unregisterReceiver(activity, serviceConnectStatusReceiver);
    }

    /**
     * The anonymous receiver ignores the intent's contents and just calls the listener each time
     * DATABASE_TIMEOUT arrives.
     */
    @Override
    public void registerDataBaseTimeoutReceiver(BroadcastActionListener broadcastActionListener) {
        dataBaseTimeoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastActionListener.onReceive();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.DATABASE_TIMEOUT);
        BroadcastRegister.registerReceiver(activity, dataBaseTimeoutReceiver, filter);
    }

    @Override
    public void unRegisterDataBaseTimeoutReceiver() {
        BroadcastRegister.unregisterReceiver(activity, dataBaseTimeoutReceiver);
    }

    /**
     * Registered for the single action Firebase_Token_IN_TAKE_PASSENGER; the listener is attached
     * after registration, the same order as the other receivers.
     */
    @Override
    public void registerFirebaseService(OnServiceFirebaseListener onServiceFirebaseListener) {
        firebaseServiceReceiver = new FirebaseServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.Firebase_Token_IN_TAKE_PASSENGER);
        BroadcastRegister.registerReceiver(activity, firebaseServiceReceiver, filter);
        firebaseServiceReceiver.setOnServiceFirebaseListener(onServiceFirebaseListener);
    }

    @Override
    public void unRegisterFirebaseService() {
        BroadcastRegister.unregisterReceiver(activity, firebaseServiceReceiver);
    }

    /**
     * Fare values go out as Integer values on the FaretoService topic, unlike the String maps used
     * by the other send methods.
     */
    @Override
    public void sendFareBroadcast(HashMap<String, Integer> hashMap) {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.FaretoService, hashMap);
    }

    @Override
    public void sendArriveBroadcast(HashMap<String, String> hashMap) {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.ARRIVE_SERVICE, hashMap);
    }

    @Override
    public void sendConfirmScheduleOrder(HashMap<String, String> hashMap) {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Confirmed_Scheduled, hashMap);
    }

    @Override
    public void sendConfirmGeneralOrder(HashMap<String, String> hashMap) {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Confirmed_GeneralOrder, hashMap);
    }

    /**
     * Publishes on the RECONNECT_SOCKET topic; the topic itself is the signal, with no order data
     * attached.
     */
    @Override
    public void sendReconnectSocket() {
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.RECONNECT_SOCKET, "");
    }

    /**
     * Sends through BroadcastManager with an action chosen by the caller, rather than through
     * ServiceBroadcastSubject.
     */
    @Override
    public void sendBroadcast(String parameter, HashMap<String, String> hashMap) {
        BroadcastManager.getInstance(activity).sendBroadcast(parameter, hashMap);
    }

    /**
     * Both token methods delegate to ResponseResultHandler; only this one hands over the activity.
     */
    @Override
    public void performTokenExpiredAction() {
        responseResultHandler.performTokenExpiredAction(activity);
    }

    @Override
    public void performTokenExpiredLock() {
        responseResultHandler.performTokenExpiredLock();
    }

    /**
     * Clears any camera-idle listener, drops a passenger marker when the string passes
     * CheckStringIsAvalible, and turns on styling and the my-location layer only when fine or
     * coarse location is granted, since setMyLocationEnabled needs one of them.
     */
    @Override
    public void setUpGoogleMap(GoogleMap googleMap, String passenger) {
        mMap = googleMap;
        mMap.setOnCameraIdleListener(null);
        if (CheckValueTool.INSTANCE.CheckStringIsAvalible(passenger))
            passengerMarker(passenger);

        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Access to the location has been granted to the app.
            if (mapStyle == null) mapStyle = new MapStyle(activity);
            mapStyle.setMapStyle(mMap);
            mMap.setMyLocationEnabled(true);
            // The built-in my-location button is hidden, so camera moves go through
            // updateGoogleMapCurrentPosition instead.
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Expects "longitude,latitude": index 1 becomes latitude and index 0 becomes longitude. For
     * example, "121.5,25.0" gives LatLng(25.0, 121.5) at zoom 15. A missing comma or a non-numeric
     * part throws inside the try and is only logged.
     */
    private void passengerMarker(String passenger) {
        try {
            String[] gps_array = passenger.split(",");
            Timber.d("gps: " + gps_array[1] + " " + gps_array[0]);
            LatLng Latlng = new LatLng(Double.parseDouble(gps_array[1]), Double.parseDouble(gps_array[0]));
            mMap.addMarker(new MarkerOptions().position(Latlng));
            CameraUpdate updateCamera = CameraUpdateFactory.newLatLngZoom(Latlng, (float) 15.0);
            mMap.moveCamera(updateCamera);
        } catch (Exception e) {
            Timber.e(e, "passengerMarker failed for: " + passenger);
        }
    }

    /**
     * Takes latitude first and zooms to 16. Null values skip the move, but a non-numeric string
     * throws NumberFormatException to the caller, and mMap must have been set by setUpGoogleMap.
     */
    @Override
    public void updateGoogleMapCurrentPosition(String Latitude, String Longtitude) {
        if (Latitude != null && Longtitude != null) {
            CameraUpdate updateCamera = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longtitude)), (float) 16.0);
            mMap.moveCamera(updateCamera);
        }
    }

    /**
     * Same UI-thread hop as runOnUiThread, adapted to the UiThreadExecutor interface.
     */
    @Override
    public void switchToUiThread(UiThreadExecutor uiThreadExecutor) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                uiThreadExecutor.run();
            }
        });
    }

    /**
     * When the binding connects, it stores the service taken from the binder and only then calls
     * the listener, so the listener sees socketService already set. A disconnect does nothing, so
     * the last reference stays in place.
     */
    @Override
    public void openService(ServiceConnectedListener listener) {
        serviceSwitch.openSocketService(activity, new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                SocketService.Binder binder = (SocketService.Binder) iBinder;
                socketService = binder.getService();
                listener.onConnected();
            }
        });
    }

    /**
     * Errors raised while stopping the service are logged, not thrown.
     */
    @Override
    public void stopService() {
        try {
            serviceSwitch.stopSocektService(activity);
        } catch (Exception e) {
            Timber.d("CrashExport:  "+e.getMessage());
        }
    }

    /**
     * The navigation methods are thin wrappers over AppPageNavigationManager and
     * NavigationFunctionUtils that supply this activity.
     */
    @Override
    public void navigationToMessageNotifyPage(ServiceMessage message) {
        AppPageNavigationManager.openMessageNotifyPage(activity, message);
    }

    @Override
    public void navigationToCallPhonePage(String phone) {
        NavigationFunctionUtils.openCallPhonePage(activity, phone);
    }

    @Override
    public void navigationLocationByKeyword(String keyword) {
        NavigationFunctionUtils.findLocationByKeywordOnGoogleMap(activity, keyword);
    }

    /**
     * Returns the helper's boolean unchanged.
     */
    @Override
    public boolean navigationToDestination(String onLocation, String offLocation) {
        return NavigationFunctionUtils.navigationToDestinationOnGoogleMap(activity, onLocation, offLocation);
    }

    @Override
    public void navigationToImportantMessagePage() {
        AppPageNavigationManager.openImportantMessagePage(activity);
    }

    @Override
    public void navigationToGeneralMessagePage() {
        AppPageNavigationManager.openGeneralMessagePage(activity);
    }

    /**
     * Builds the high-accuracy request that startLocationUpdate uses, with a 3000 ms interval and
     * a 5000 ms fastest interval. It then submits it to the settings client, whose result task is
     * not observed here.
     */
    @Override
    public void setLocationUpdate() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000);
        mLocationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest mLocationSettingsRequest = builder.build();
        SettingsClient client = LocationServices.getSettingsClient(activity);
        client.checkLocationSettings(mLocationSettingsRequest);
    }

    /**
     * Registers updates only when a location permission is granted and no client exists yet; later
     * calls do nothing until stopLocationUpdates clears the client. Callbacks arrive on the
     * calling thread's Looper, so call it from a thread that has one, such as the main thread.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startLocationUpdate(LocationCallback mLocationCallback) {
        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Access to the location has been granted to the app.
            if (locationClient == null) {
                locationClient = LocationServices.getFusedLocationProviderClient(activity);
                locationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            }
        }
    }

    @Override
    public void stopLocationUpdates(LocationCallback mLocationCallback) {
        if (locationClient != null) {
            try {
                // The returned task is checked right away without waiting, so the log shows its
                // state at that moment.
                final Task<Void> voidTask = locationClient.removeLocationUpdates(mLocationCallback);

                if (voidTask.isSuccessful()) {
                    Timber.d("StopLocation updates successful! ");
                } else {
                    Timber.d("StopLocation updates unsuccessful! " + voidTask.toString());
                }

            } catch (SecurityException e) {
                Timber.d(" Security exception while removeLocationUpdates");
            }
            // Clearing the client, even after a SecurityException, lets a later
            // startLocationUpdate register again.
            locationClient = null;
        }
    }

    @Override
    public boolean CheckGpsIsOpened() {
        return GpsStateUtils.INSTANCE.gpsIsOpen(activity);
    }

    /**
     * Returns the resource's String array typed as CharSequence[], matching what
     * showMessageOptionsDialog accepts.
     */
    @Override
    public CharSequence[] getAppStringArray(int id) {
        return activity.getResources().getStringArray(id);
    }

    /**
     * Reads the package name back through PackageManager; if the lookup throws, the method returns
     * the empty string it started with.
     */
    @Override
    public String getPackageName() {
        String packageName = "";
        try {
            packageName = activity.getApplication().getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).packageName;
        } catch (Exception e) {

        }
        return packageName;
    }

    /**
     * Starts a new countdown with the given remaining time and listener; stopRemainTimeTimer
     * cancels and drops whichever one is stored.
     */
    @Override
    public void startRemainTimeTimer(int remainTime, TimerListener listener) {
        countDownTimerClass = new CountDownTimerClass(remainTime);
        countDownTimerClass.setTimerListener(listener);
        countDownTimerClass.start();
    }

    @Override
    public void stopRemainTimeTimer() {
        if (countDownTimerClass != null) {
            countDownTimerClass.cancel();
            countDownTimerClass = null;
        }
    }

    /**
     * Cancels the previous condition task, then schedules the new one to run at once and every
     * 1000 ms after: 0, 1000, 2000 ms and so on. The task must be a fresh instance, because a
     * Timer rejects a task that has already been scheduled or cancelled.
     */
    @Override
    public void startUpdateOrderConditionTimer(@NonNull TimerTask updateOrderCondition) {
        if (updateConditionTimerTask != null) {
            updateConditionTimerTask.cancel();
            updateConditionTimerTask = null;
        }
        // After stopUpdateOrderConditionTimer the timer is null and is not rebuilt, so from then
        // on this branch only logs.
        if (updateConditionTimer != null) {
            Timber.d("startUpdateOrderConditionTimer Timer not cancelled.");
            updateConditionTimerTask = updateOrderCondition;
            updateConditionTimer.schedule(updateConditionTimerTask, 0, 1000);
        } else {
            Timber.d("startUpdateOrderConditionTimer Timer already cancelled.");
        }
    }

    /**
     * Cancels the timer, which drops all its tasks, purges it and nulls it, then cancels the
     * stored task; after this, start calls for this timer no longer schedule anything.
     */
    @Override
    public void stopUpdateOrderConditionTimer() {
        if (this.updateConditionTimer != null) {
            this.updateConditionTimer.cancel();
            this.updateConditionTimer.purge();
            this.updateConditionTimer = null;
        }
        if (this.updateConditionTimerTask != null) {
            updateConditionTimerTask.cancel();
            updateConditionTimerTask = null;
        }
    }

    /**
     * Works like the condition timer, but the first run waits 1000 ms: 1000, 2000, 3000 ms and so
     * on. Pass a new TimerTask each time, for the same reason.
     */
    @Override
    public void startUpdateOverTimeTimer(TimerTask updateOverTimeTask) {
        if (overArriveTimeTask != null) {
            overArriveTimeTask.cancel();
            overArriveTimeTask = null;
        }
        if (overArriveTimeTimer != null) {
            Timber.d("startUpdateOverTimeTimer Timer not cancelled.");
            overArriveTimeTask = updateOverTimeTask;
            overArriveTimeTimer.schedule(overArriveTimeTask, 1000, 1000);
        } else {
            Timber.d("startUpdateOverTimeTimer Timer already cancelled.");
        }
    }

    /**
     * Permanently stops the over-time timer and its task in the same way as
     * stopUpdateOrderConditionTimer.
     */
    @Override
    public void stopUpdateOverTimeTimer() {
        if (overArriveTimeTimer != null) {
            overArriveTimeTimer.cancel();
            overArriveTimeTimer.purge();
            overArriveTimeTimer = null;
        }
        if (overArriveTimeTask != null) {
            overArriveTimeTask.cancel();
            overArriveTimeTask = null;
        }
    }

    /**
     * Schedules a single run after delay milliseconds. Each task can be scheduled only once, and
     * once stopDelayTimer has run, calls here only log.
     */
    @Override
    public void delayExecutionWithTimer(TimerTask scheduleTask, int delay) {
        if (delayTimer != null) {
            Timber.d("delayExecutionWithTimer  Timer not cancelled.");
            delayTimer.schedule(scheduleTask, delay);
        } else {
            Timber.d("delayExecutionWithTimer  Timer Already cancelled.");
        }
    }

    /**
     * Cancelling the timer also discards delayed tasks that have not run yet, and the timer is not
     * rebuilt afterwards.
     */
    @Override
    public void stopDelayTimer() {
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }
}
