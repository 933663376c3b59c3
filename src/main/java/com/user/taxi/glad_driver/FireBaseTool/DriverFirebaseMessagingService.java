/*
 * Receives Firebase push data messages for the driver app and routes each one to a single handler,
 * picked by the first matching check in FirebaseMessagingTypeConverter. Reservation handlers set a
 * flag that the reservation count needs updating and refresh the shared ReserveAlarm. Some of them
 * also save or remove designated reservation alarms. What happens next depends on whether
 * DriverTakingPassengerTagManager reports a passenger on board: the handler either publishes a
 * HashMap through ServiceBroadcastSubject or BroadcastManager, or opens a translucent activity.
 * Service messages and cancelled instant orders also post a system notification on a channel that
 * onCreate creates, so onCreate must finish before any message is handled.
 */
package com.user.taxi.glad_driver.FireBaseTool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.user.taxi.glad_driver.Alarm.ReserveAlarm;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Application.AppStaticInstant.AppInstantManager;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.BroadcastManager;
import com.user.taxi.glad_driver.Dialog.DialoagTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.AppPageNavigationManager;
import com.user.taxi.glad_driver.Navigation.Reserve.DesignationTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.DriverCancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.PassengerCancelTranslucentActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Reservation.IDesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveNotConfirmOrderInApp;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.LocalDatabase.SaveDesignatedReservationAlarmDataInApp;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Extends DriverInstanceIDService, so this one service receives both new Firebase tokens and
 * incoming messages, and the injected fields of the base class are available here.
 */
public class DriverFirebaseMessagingService extends DriverInstanceIDService {

    //頻道id
    public static final String ANDROID_FIREBASE_MESSAGE_CHANNEL_ID = DriverFirebaseMessagingService.class.getName();
    //頻道名稱
    public static final String ANDROID_FIREBASE_MESSAGE_CHANNEL_NAME = "訊息通知";
    //通知編號
    public static final int ANDROID_FIREBASE_MESSAGE_NOTIFY_ID = 3;

    /**
     * Default shared preferences; they are read only for the closeReservationRemind switch.
     */
    private SharedPreferences settings;
    /**
     * Built when the object is constructed rather than in onCreate, because it needs no Context.
     */
    private FirebaseMessagingTypeConverter firebaseMessagingTypeConverter = new FirebaseMessagingTypeConverter();
    private DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    private SaveFunctionsInApp saveFunctionsInApp;
    private SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase;
    /**
     * Saves designated reservation alarms and removes them when the passenger or the driver
     * cancels; it is built from local alarm storage plus the saved driver info.
     */
    private IDesignatedReservationAlarmHandler designatedReservationAlarmHandler;

    /**
     * Used by both createMessageChannel and sendMyNotification, so it has to be assigned before
     * either one runs.
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        // Called first so that the base classes finish their own setup, including Hilt field
        // injection, before this service builds its helpers.
        super.onCreate();
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        driverTakingPassengerTagManager = new DriverTakingPassengerTagManager(this);
        saveFunctionsInApp = new SaveFunctionsInApp(this);
        saveNotConfirmOrderUsecase = new SaveNotConfirmOrderUseCase(new SaveNotConfirmOrderInApp(this));
        designatedReservationAlarmHandler = new DesignatedReservationAlarmHandler(new SaveDesignatedReservationAlarmDataInApp(this), new SaveDriverInfoInApp(this));
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Placed after notificationManager is assigned, because creating the channel goes through
        // it.
        createMessageChannel();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Timber.d("remoteMessage " + remoteMessage.getData());

        // The checks run in this order and only the first that matches fires, so a payload
        // matching two types is handled only as the earlier one; a payload matching none is
        // dropped silently.
        if (firebaseMessagingTypeConverter.CheckIsScheduledOrderAlarm(remoteMessage)) {//預約排單通知
            PerformReceiveScheduledOrderAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsAppointmentAlarm(remoteMessage)) {//"預約單鬧鐘"
            PerformReceiveAppointmentAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsDesignatedAppointment(remoteMessage)) {//"預約單派單"
            PerformReceiveDesignatedAppointmentAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsAppointmentPassengerCancelled(remoteMessage)) {//"預約單已被乘客取消"
            PerformAppointmentPassengerCancelledAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsAppointmentDriverCancelled(remoteMessage)) {//"預約單已被司機取消"
            PerformAppointmentDriverCancelledAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsAppointmentMatched(remoteMessage)) {//"預約單已被分單"
            PerformAppointmentMatchedAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsInstantOrderCancelled(remoteMessage)) {//手機捷招單已取消接單
            PerformInstantOrderPassengerCancelledAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsReceiveServiceMessage(remoteMessage)) {
            PerformReceiveServiceMessageAction(remoteMessage);
        } else if (firebaseMessagingTypeConverter.CheckIsReceiveLatestNews(remoteMessage)) {
            PerformReceiveLatestNewsAction(remoteMessage);
        }

    }

    /**
     * Copies the scheduled-order fields from the payload into a map and publishes it under
     * FireBase_Scheduled_Order; subscribers read the map keys, which do not always match the
     * payload keys.
     */
    private void PerformReceiveScheduledOrderAction(RemoteMessage remoteMessage) {
        HashMap<String, String> info = new HashMap<>();

        String classification = remoteMessage.getData().get("shiftProgram");
        info.put("shiftProgram", classification);


        String distance = remoteMessage.getData().get("time");
        info.put("distance", distance);

        String id = remoteMessage.getData().get("orderID");
        info.put("orderID", id);

        // Read from the payload key passenagerNote but stored as passengerNote, so subscribers
        // must use the second spelling.
        String passengerNote = remoteMessage.getData().get("passenagerNote");
        info.put("passengerNote", passengerNote);

        String onGPS = remoteMessage.getData().get("onGPS");
        info.put("onGPS", onGPS);

        String onLocation = remoteMessage.getData().get("onLocation");
        info.put("onLocation", onLocation);

        String passengerRegister = remoteMessage.getData().get("passengerRegister");
        info.put("passengerRegister", passengerRegister);

        String offLocation = remoteMessage.getData().get("offLocation");
        info.put("offLocation", offLocation);

        String offGPS = remoteMessage.getData().get("offGPS");
        info.put("offGPS", offGPS);

        String time = remoteMessage.getData().get("time");
        info.put("time", time);

        String orderTime = remoteMessage.getData().get("orderTime");
        info.put("orderTime", orderTime);

        // Fixed to "1" for every scheduled order; the payload carries no pay type.
        String payType = "1";
        info.put("payType", payType);

        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.FireBase_Scheduled_Order, info);
    }

    /**
     * When a passenger cancels an instant order, the order is dropped from local pending storage,
     * a notification is shown, and a Cancel_Order broadcast follows with the shortened reason,
     * pickup location and order id.
     */
    private void PerformInstantOrderPassengerCancelledAction(RemoteMessage remoteMessage) {
        String cancelReasonString = convertInstantOrderCancelReason((String) remoteMessage.getData().get("cancelReason"));
        String onLocation = (String) remoteMessage.getData().get("onLocation");
        String id = (String) remoteMessage.getData().get("id");


        // The line-up list and the general list are checked separately, so an id stored in both is
        // removed from both.
        if (saveNotConfirmOrderUsecase.checkOrderIsNotConfirmLineUpOrder(id)) {
            saveNotConfirmOrderUsecase.removeNotConfirmLineUpOrder(id);//要把Local的資料刪除
        }

        if (saveNotConfirmOrderUsecase.checkOrderIsNotConfirmGeneralOrder(id)) {
            saveNotConfirmOrderUsecase.removeNotConfirmGeneralOrder(id);//要把Local的資料刪除
        }


        String title = (String) remoteMessage.getData().get("topic");
        // The notification text is built from the order id, while the title comes from the
        // payload's topic.
        String content = "提醒:" + id + "單,乘客已取消";
        sendMyNotification(title, content);

        HashMap<String, String> info = new HashMap<>();
        info.put("cancelReason", cancelReasonString);
        info.put("onLocation", onLocation);
        info.put("orderId", id);

        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Cancel_Order, info);
    }

    /**
     * Returns early when the driver has turned off reservation reminders or the reservationTime is
     * already past; if parsing fails, the stack trace is printed and the method carries on to its
     * final log line.
     */
    private void PerformReceiveAppointmentAction(RemoteMessage remoteMessage) {
        Boolean isClosed = settings.getBoolean("closeReservationRemind", false);
        Timber.i("=====預約單通知1");
        if (isClosed) {
            Timber.i("=====預約單通知2");
            return;
        }
        // The pattern expects a 24-hour time with seconds; a value in any other form throws
        // ParseException, which is caught below.
        SimpleDateFormat dateFormatCheck = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Timber.i("=====預約單通知3");
            Date now = new Date();
            String reservationTime = (String) remoteMessage.getData().get("reservationTime");
            Date reserveDate = dateFormatCheck.parse(reservationTime);
            if (now.after(reserveDate)) {
                Timber.i("=====預約單通知4");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Timber.i("=====預約單通知5");
    }

    /**
     * For a newly designated reservation, the reservation count is flagged for update and the
     * alarms are refreshed. The driver then sees it as a pop-up activity while a trip is under
     * way, or as a DESIGNATED_RESERVATION_RECEIVED broadcast otherwise. The alarm is saved in both
     * cases.
     */
    private void PerformReceiveDesignatedAppointmentAction(RemoteMessage remoteMessage) {

        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        getReserveAlarm().requestAndUpdateAlarmData();


        // Counts as busy when either a passenger ride or a roadside-paid ride is in progress; only
        // then is a separate activity opened on top of the trip screen.
        if (driverTakingPassengerTagManager.checkIsTakingPassenger() || driverTakingPassengerTagManager.checkIsTakingRoadPayPassenger()) {//乘車單進入中(路邊單預約,捷招單)
            Intent taxiOrderArriveReminderIntent = new Intent(this, DesignationTranslucentActivity.class);
            taxiOrderArriveReminderIntent.putExtra("TIME", (String) remoteMessage.getData().get("reservationTime"));
            taxiOrderArriveReminderIntent.putExtra("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            taxiOrderArriveReminderIntent.putExtra("ID", (String) remoteMessage.getData().get("id"));
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a Service
            // context rather than an Activity.
            startActivity(taxiOrderArriveReminderIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else {
            HashMap<String, String> broadcastInfo = new HashMap<>();
            broadcastInfo.put("TIME", (String) remoteMessage.getData().get("reservationTime"));
            broadcastInfo.put("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            broadcastInfo.put("ID",(String) remoteMessage.getData().get("id"));

            ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED, broadcastInfo);
        }






        // Runs after both branches, so the reminder alarm is stored whether the driver got the
        // pop-up or the broadcast.
        designatedReservationAlarmHandler.saveDesignatedReservationAlarm(  (String) remoteMessage.getData().get("id"),
                (String) remoteMessage.getData().get("reservationTime"),(String) remoteMessage.getData().get("onLocation"));


    }

    /**
     * A passenger cancelling a reservation triggers the same count flag and alarm refresh, then
     * removes the stored designated alarm. While a passenger is on board the driver is told by
     * broadcast; otherwise PassengerCancelTranslucentActivity opens. This is the reverse of the
     * designated-reservation branch.
     */
    private void PerformAppointmentPassengerCancelledAction(RemoteMessage remoteMessage) {

        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        getReserveAlarm().requestAndUpdateAlarmData();
        designatedReservationAlarmHandler.removeDesignatedReservationAlarmWhenPassengerCanceled((String) remoteMessage.getData().get("id"));

        // Only checkIsTakingPassenger is consulted here; the roadside-paid state used for
        // designated reservations does not count as busy.
        if (driverTakingPassengerTagManager.checkIsTakingPassenger()) {
            HashMap<String, String> information = new HashMap<String, String>();
            information.put("TIME", (String) remoteMessage.getData().get("reservationTime"));
            information.put("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            information.put("ID", (String) remoteMessage.getData().get("id"));
            // TYPE tells subscribers of the shared Cancel_Reserve_Order topic who cancelled: here
            // "Passenger", and "Driver" in the driver-cancel handler.
            information.put("TYPE", "Passenger");
            ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Cancel_Reserve_Order, information);
        } else {
            Intent intent1 = new Intent(this, PassengerCancelTranslucentActivity.class);
            intent1.putExtra("TIME", (String) remoteMessage.getData().get("reservationTime"));
            intent1.putExtra("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            intent1.putExtra("ID", (String) remoteMessage.getData().get("id"));
            startActivity(intent1
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Mirrors the passenger-cancel handler but removes the alarm through the driver-cancel path,
     * sends TYPE "Driver", and opens DriverCancelTranslucentActivity when no passenger is on
     * board.
     */
    private void PerformAppointmentDriverCancelledAction(RemoteMessage remoteMessage) {

        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        getReserveAlarm().requestAndUpdateAlarmData();
        designatedReservationAlarmHandler.removeDesignatedReservationAlarmWhenDriverCanceled((String) remoteMessage.getData().get("id"));
        if (driverTakingPassengerTagManager.checkIsTakingPassenger()) {
            HashMap<String, String> information = new HashMap<String, String>();
            information.put("TIME", (String) remoteMessage.getData().get("reservationTime"));
            information.put("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            information.put("ID", (String) remoteMessage.getData().get("id"));
            information.put("TYPE", "Driver");
            ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Cancel_Reserve_Order, information);
        } else {
            Intent intent = new Intent(this, DriverCancelTranslucentActivity.class);
            intent.putExtra("TIME", (String) remoteMessage.getData().get("reservationTime"));
            intent.putExtra("LOCATION", (String) remoteMessage.getData().get("onLocation"));
            intent.putExtra("ID", (String) remoteMessage.getData().get("id"));
            startActivity(intent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A reservation that has been matched always opens RemindTranslucentActivity, whatever the
     * current ride state.
     */
    private void PerformAppointmentMatchedAction(RemoteMessage remoteMessage) {

        saveFunctionsInApp.putIsNeedUpdateReservationAmount(true);
        getReserveAlarm().requestAndUpdateAlarmData();
        Intent intent = new Intent(this, RemindTranslucentActivity.class);
        intent.putExtra("TIME", (String) remoteMessage.getData().get("reservationTime"));
        intent.putExtra("LOCATION", (String) remoteMessage.getData().get("onLocation"));
        intent.putExtra("ID", (String) remoteMessage.getData().get("id"));
        // callMethod must be a decimal integer string; a missing or non-numeric value makes
        // Integer.valueOf throw, and then the activity is not started.
        intent.putExtra("METHOD", Integer.valueOf((String) remoteMessage.getData().get("callMethod")));
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A service message marks the cached message list as stale, shows a notification, and sends
     * the same details on two broadcast actions.
     */
    private void PerformReceiveServiceMessageAction(RemoteMessage remoteMessage) {
        // Skipped when no service-message data manager is currently registered.
        if (AppInstantManager.getServiceMessageDataManager() != null) {
            AppInstantManager.getServiceMessageDataManager().setNeedUpdate();
        }
        sendMyNotification((String) remoteMessage.getData().get("topic"), (String) remoteMessage.getData().get("serviceMessage"));


        // Missing fields fall back to the defaults passed here: an empty messageId, "false" for
        // require_driver_response, and an empty reference.
        String messageID = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(remoteMessage.getData(), "messageId", "");
        String isRequireResponse =  CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(remoteMessage.getData(), "require_driver_response", "false");
        String reference =  CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(remoteMessage.getData(), "reference", "");

        //載客(在訂單未結束)
        HashMap<String, String> information = new HashMap<String, String>();
        information.put("title", (String) remoteMessage.getData().get("topic"));
        information.put("message", (String) remoteMessage.getData().get("serviceMessage"));
        information.put("messageId", messageID);
        information.put("isRequireResponse", isRequireResponse);
        information.put("reference", reference);
        // Sent to screens shown during a ride that has not yet finished.
        BroadcastManager.getInstance(getApplicationContext()).sendBroadcast(BroadcastParameter.Firebase_Token_IN_TAKE_PASSENGER, information);


        //等訂單(進入BID單前，等捷招單,等路邊單)
        BroadcastManager.getInstance(getApplicationContext()).sendBroadcast(BroadcastParameter.Firebase_Token_IN_ORDER, information);

    }

    /**
     * Latest news is shown only as a pop-up DialoagTranslucentActivity started from the service
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    private void PerformReceiveLatestNewsAction(RemoteMessage remoteMessage) {
        HashMap<String, String> remindInformation = new HashMap<String, String>();
        remindInformation.put("title", (String) remoteMessage.getData().get("topic"));
        remindInformation.put("message", "請到側選單查看最新消息");
        Intent remindIntent = new Intent(this, DialoagTranslucentActivity.class);
        startActivity(remindIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The ReserveAlarm instance is held by the Application, so every handler here and the rest of
     * the app refresh the same alarm object.
     */
    private ReserveAlarm getReserveAlarm() {
        return ((ExtendApplication) getApplicationContext()).reserveAlarm;
    }


    /**
     * Keeps only the third comma-separated part of the reason. For example, "a,b,c" gives "c",
     * while "a,b" or "a,b,c,d" gives an empty string.
     */
    private String convertInstantOrderCancelReason(String reason) {
        String resultString = "";

        String[] reasonStringArray = reason.split(",");
        if (reasonStringArray.length == 3) {
            resultString = reasonStringArray[2];
        }
        return resultString;
    }

    private void createMessageChannel() {

        // Channels exist only from API 26; on older versions, notifications are posted without one
        // in sendMyNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    ANDROID_FIREBASE_MESSAGE_CHANNEL_ID,
                    ANDROID_FIREBASE_MESSAGE_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("司機專用");


            notificationChannel.enableLights(true);   //是否顯示燈
            notificationChannel.setLightColor(Color.RED);   //設定燈顏色

            notificationChannel.enableVibration(true);    //是否啟動震動
            // In an Android vibration pattern the first value is the delay before starting, and
            // after that the values alternate between vibrate and pause lengths in milliseconds.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,
                    400, 300, 200, 400});  //設定震動陣列

            //建立通知頻道
            notificationManager.createNotificationChannel(notificationChannel);


        }
    }

    /**
     * Posts one high-priority notification that opens the important-message page through a
     * full-screen intent.
     */
    private void sendMyNotification(String title, String content) {

        PendingIntent contentIntent = AppPageNavigationManager.getImportantMessagePagePendingIntent(this);

        // From API 26, the builder must be given the channel id created in createMessageChannel,
        // or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//API 26才使用
            Timber.i("======= O");
            Notification.Builder notification = new Notification.Builder(getApplicationContext(), ANDROID_FIREBASE_MESSAGE_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.driver_notification_logo))
                    .setSmallIcon(R.drawable.driver_notification_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setFullScreenIntent(contentIntent, true);

            // Every notification uses the same id, so a new one replaces the one already in the
            // tray instead of stacking.
            notificationManager.notify(ANDROID_FIREBASE_MESSAGE_NOTIFY_ID, notification.build());
        } else {
            // On older versions there is no channel; only this branch sets auto-cancel, so tapping
            // the notification dismisses it.
            Notification.Builder notification = new Notification.Builder(getApplicationContext());
            notification
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.driver_notification_logo))
                    .setSmallIcon(R.drawable.driver_notification_logo)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setFullScreenIntent(contentIntent, true);
            notificationManager.notify(ANDROID_FIREBASE_MESSAGE_NOTIFY_ID, notification.build());
        }


    }


}
