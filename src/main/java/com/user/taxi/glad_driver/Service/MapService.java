/*
 * Runs a foreground location service for a driver that tracks GPS fixes and periodically checks
 * the driver's shift-queue state and shift zone. The fused location callback stores each fix in
 * lat/lng under the service's monitor, publishes a rounded copy on GpsBroadcast and persists it.
 * One Timer thread runs two tasks. A 15-second task asks ScheduledModel for queue data and
 * rebroadcasts the results on ScheduledBroadcast. A 4-second task reads lat/lng and checks the
 * zone, which can post a delayed shift removal on a main-thread Handler. onCreate builds every
 * collaborator before the timer starts, and onDestroy tears down the timer, handler, listeners and
 * location updates.
 */
package com.user.taxi.glad_driver.Service;

import android.app.Service;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.BroadcastManager;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedCallback;
import com.user.taxi.glad_driver.Observer.Observer;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Scheduled.APIModel.OnGetShiftNumberListener;
import com.user.taxi.glad_driver.Scheduled.APIModel.ScheduledModel;
import com.user.taxi.glad_driver.Scheduled.Tool.CheckPointInPoints;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Subject.GpsBroadcast;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.NotificationUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ScheduledArea.DriverScheduledStatusReporter;
import com.user.taxi.glad_driver.Tool.ScheduledArea.ScheduledArea;
import com.user.taxi.glad_driver.Tool.ScheduledArea.UploadDriverDistance;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.RemoveDriverShiftView;
import com.user.taxi.glad_driver.View.RemoveDriverShiftViewImp;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(Service.class)
public class MapService extends Hilt_MapService {
    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    ResponseResultHandler responseResultHandler;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    /**
     * Channel name that is only passed to BroadcastManager.destroy in onDestroy.
     */
    private String SendGPS="SendGPS.RECEIVER";
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient locationClient;
    /**
     * Preferred gap between fixes in milliseconds. The provider may deliver sooner, but never
     * faster than FASTEST_INTERVAL.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    /**
     * Latest fix, written by the location callback and read by the 4-second timer task, both
     * inside synchronized(MapService.this). Both stay null until the first fix arrives.
     */
    private Double lat;
    private Double lng;
    private int NOTIFICATION_ID = 2;
    private int STARTFOREGROUND_ID = 2;
    /**
     * One Timer thread runs both periodic tasks, so a slow run of one task delays the other.
     */
    private Timer timer;
    //強制更新排班
    private ScheduledModel scheduledModel;
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    //判斷司機是否於某個排班區間
    private ScheduledArea scheduledArea;
    private RemoveShiftPresenter removeShiftPresenter;
    private UploadDriverDistance uploadDriverDistance;
    //排班區間定位模式動作 ActionTimeout
    private ActionTimeoutHandler getScheduleShiftTimeoutHandler;
    /**
     * Woken on every 4-second zone check; its 4_000 argument matches that task's period.
     */
    private ActionTimeoutHandler checkDriverAtWhichScheduleStationTimeoutHandler;
    /**
     * Fires when "cancelRemoveShiftPreparative" is published on ScheduledBroadcast, dropping any
     * automatic shift removals that are still waiting.
     */
    private Observer cancelRemoveShiftObserver = new Observer() {
        @Override
        public void update(Object message) {
            cancelRemoveShift();
        }
    };
    private void cancelRemoveShift() {
        // Passing null removes every pending runnable on this handler, so all queued removals are
        // dropped, not just the latest one.
        removeShiftHandler.removeCallbacksAndMessages(null);
    }
    private void RegisterCancelRemoveShift(){
        ScheduledBroadcast.INSTANCE.register("cancelRemoveShiftPreparative",cancelRemoveShiftObserver);
    }
    private void unRegisterCancelRemoveShift(){
        ScheduledBroadcast.INSTANCE.unRegister("cancelRemoveShiftPreparative",cancelRemoveShiftObserver);
    }
    private DriverScheduledStatusReporter driverScheduledStatusReporter = new DriverScheduledStatusReporter();
    private LocationPermissionGrantedBroadcastHandler locationPermissionGrantedBroadcastHandler;
    /**
     * Called when location permission is granted later. setLocationUpdate returns early while
     * locationClient is already set, so this cannot register a second time.
     */
    private LocationPermissionGrantedCallback locationPermissionGrantedcallback = new LocationPermissionGrantedCallback() {
        @Override
        public void onLocationPermissionGranted() {
            setLocationUpdate();
        }
    };

    public MapService() {
    }


    /**
     * The order matters. The timeout handlers must exist before the timer ticks.
     * uploadDriverDistance must be built before initScheduledArea hands it over, or null is
     * passed. startLocationUpdates creates mLocationRequest, which setLocationUpdate needs. The
     * timer is started last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        Timber.d("openMapService==============");
        setComponent();
        // Runs early so the service is promoted to the foreground before the slower setup steps.
        StartFroundGround();
        initRemoveShiftPresenter();
        RegisterCancelRemoveShift();
        //重新申請到權限的時候重新建立定位
        locationPermissionGrantedBroadcastHandler = new LocationPermissionGrantedBroadcastHandler(this);
        locationPermissionGrantedBroadcastHandler.register(locationPermissionGrantedcallback);
        startLocationUpdates();
        setUploadDriverDistance();
        initScheduledArea();
        scheduledModel =  new ScheduledModel(this,tokenExpiredHandler);
        compareLocalAndDatabaseCode = new CompareLocalAndDatabaseCode(this);
        takeDriverShiftSort();
    }
    private void setComponent(){
        // The first duration argument of each handler equals the period of the timer task that
        // calls its scheduleTimeoutWake: 15 s for the queue query and 4 s for the zone check.
        getScheduleShiftTimeoutHandler = new ActionTimeoutHandler(this, driverStatusManager, saveDriverRecordUtils,15_000,30_000);
        checkDriverAtWhichScheduleStationTimeoutHandler = new ActionTimeoutHandler(this, driverStatusManager, saveDriverRecordUtils, 4_000, 30_000);
    }
    private void initRemoveShiftPresenter() {
        // Builds a presenter that exists only for automatic shift removal. Of the view callbacks,
        // only token expiry does anything: it asks for the service to be closed. Every other
        // outcome is ignored.
        removeShiftPresenter = new RemoveShiftPresenter(new RemoveDriverShiftViewImp(true, false,
                ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance(),
                new RemoveDriverShiftView() {
                    @Override
                    public void getRemoveShiftSuccess() {}
                    @Override
                    public void onShiftNameNotFound() {}
                    @Override
                    public void getRemoveShiftEnd() {}

                    @Override
                    public void getRemoveShiftError(String message) {}

                    @Override
                    public void getRemoveShiftTokenExpired() {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("message", "token過期");
                        BroadcastManager.getInstance(MapService.this).sendBroadcast(BroadcastParameter.CLOSE_SERVICE, hm);
                    }

                    @Override
                    public void getRemoveShiftServerError(String message) {}

                    @Override
                    public void getRemoveTimeOut() {}

                    @Override
                    public void OnRestoreOnline() {}
                }),
                new ScheduleModel(saveDriverInfoInApp, savePassengerInfoInApp, driverStatusManager, saveDriverRecordUtils, tokenExpiredHandler));
    }
    private void initScheduledArea(){
        (scheduledArea = new ScheduledArea(new CheckPointInPoints(),driverScheduledStatusReporter) {
            @Override
            public boolean getIsOpenDistanceFunctionsorNot() {
                //如果FunctionsinMap找不到就預設關閉狀態
               return  saveFunctionsInApp.getBooleanFunctionsDefaultClose("isDistanceFun");
            }

            @Override
            public boolean getIsOpenRetiredFunctionsorNot() {
                //如果FunctionsinMap找不到就預設關閉狀態
                return  saveFunctionsInApp.getBooleanFunctionsDefaultClose("isRetiredFun");
            }

            @Override
            public boolean getIsOpenUploadDistanceFunctionsorNot() {
               return saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUpdloadData");
            }

            @Override
            public Double getCaculateDistance() {
                return ((double) saveFunctionsInApp.getDistance());
            }

            @Override
            public Long getDepartureTime() { return ((long)saveFunctionsInApp.getDepartureTime() * 1000L);}
        }).setUploadDistance(uploadDriverDistance);
    }
    private void setUploadDriverDistance(){
        // Only writes a debug record of whether the driver was inside the allowed range; nothing
        // is sent anywhere else.
        uploadDriverDistance = new UploadDriverDistance() {
            @Override
            public void upload(Boolean isInArea) {
                saveDriverRecordUtils.saveDebugBehavior("偵測司機範圍外退班：司機在允許範圍內" + isInArea);
            }
        };
    }
    private void StartFroundGround(){
        NotificationUtils notificationUtils = ((ExtendApplication) getApplication()).getMapServiceNotificationUtils();
        // From Android Q on, the location foreground-service type is declared along with the
        // notification. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(STARTFOREGROUND_ID, notificationUtils.buildNotificaiton("服務開啟"
                    , "通知:" + "目前執行背景定位", NOTIFICATION_ID), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(STARTFOREGROUND_ID, notificationUtils.buildNotificaiton("服務開啟"
                    , "通知:" + "目前執行背景定位", NOTIFICATION_ID));
        }
    }
    //強制更新排班
    private void takeDriverShiftSort() {
        // Both tasks share this Timer; onDestroy cancels it to stop further ticks.
        timer = new Timer();
        //排班 =================15秒排班一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Woken before the early return below, so it is signalled even on ticks that skip
                // the query.
                getScheduleShiftTimeoutHandler.scheduleTimeoutWake();
                // The query is skipped only when there is no stored shift name and driver status
                // is 0. Any other status, or a stored shift name, triggers it.
                if (saveDriverInfoInApp.getDriverInfo("shiftName") == null &&
                        driverStatusManager.getDriverStatus() == 0) { return;}
                scheduledModel.getShiftNumberTrigger(new OnGetShiftNumberListener() {
                    @Override
                    public void onShiftSortError(ResponseErrorData data) {

                    }

                    @Override
                    public void onDriverInShiftAreaName(boolean sucess, String ShiftAreaName) {

                        Timber.i("takeDriverShiftSort:" + ShiftAreaName);
                        //true : 執在排班區
                        //false: 不在排班區但是有名稱/已經退班
                        if (sucess) {
                            // success is sent as the string "true" or "false", and "message" names
                            // which field is present. Receivers on SHIFT_SORT_NUMBER tell this
                            // apart from "sortNumber" and "NoShiftAreaName" payloads by that key.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("message", "shiftAreaName");
                            hashMap.put("shiftAreaName", ShiftAreaName);
                            hashMap.put("success", "true");
                            ScheduledBroadcast.INSTANCE.UpdateData(BroadcastParameter.SHIFT_SORT_NUMBER,hashMap);
                        } else {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("message", "shiftAreaName");
                            hashMap.put("shiftAreaName", ShiftAreaName);
                            hashMap.put("success", "false");
                            ScheduledBroadcast.INSTANCE.UpdateData(BroadcastParameter.SHIFT_SORT_NUMBER,hashMap);
                        }
                    }

                    @Override
                    public void onShiftSortNumber(int ShiftSort) {
                        Timber.i("takeDriverShiftSort:" + ShiftSort);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("message", "sortNumber");
                        hashMap.put("sortNumber", String.valueOf(ShiftSort));
                        ScheduledBroadcast.INSTANCE.UpdateData(BroadcastParameter.SHIFT_SORT_NUMBER,hashMap);

                    }

                    @Override
                    public void onShiftSort(ArrayList<ShiftSortPara> driverSort) {
                        // Logs the first entry's call number, so this path expects at least one
                        // entry in driverSort.
                        Timber.i("takeDriverShiftSort:" + driverSort.get(0).getCallNumber());
                        // The whole list goes out on its own channel, SHIFT_SORT_ARRAYLIST,
                        // separate from the string maps above.
                        HashMap<String, ArrayList<ShiftSortPara>> hashMap = new HashMap<>();
                        hashMap.put("driverSort", driverSort);
                        ScheduledBroadcast.INSTANCE.UpdateData(BroadcastParameter.SHIFT_SORT_ARRAYLIST,hashMap);
                    }

                    @Override
                    public void onShiftSortTimeOut(String message) {
                        Timber.i("takeDriverShiftSort:" + message);

                    }

                    @Override
                    public void onShiftAreaNameNull() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("message", "NoShiftAreaName");
                        ScheduledBroadcast.INSTANCE.UpdateData(BroadcastParameter.SHIFT_SORT_NUMBER,hashMap);
                    }

                    @Override
                    public void onShiftSortTokenExpired() {
                        // Same close-service broadcast as the presenter's token-expiry path.
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("message", "token過期");
                        BroadcastManager.getInstance(MapService.this).sendBroadcast(BroadcastParameter.CLOSE_SERVICE, hm);

                    }

                    @Override
                    public void serverError(String message) {

                    }

                });

            }
        }, 0, 15_000);
        //=================4秒確認司機排班區===============

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs first at 2 s, then every 4 s, so zone checks start shortly after the first
                // queue query at 0 s.
                checkDriverAtWhichScheduleStationTimeoutHandler.scheduleTimeoutWake();
                Timber.i("checkDriverInScheduledArea");
                String latValue;
                String lngValue;
                // Copies lat/lng under the same lock the location callback uses, so the pair comes
                // from one fix. Before any fix, String.valueOf on a null Double yields the text
                // "null".
                synchronized (MapService.this) {
                    latValue = String.valueOf(lat);
                    lngValue = String.valueOf(lng);
                }
                checkDriverInScheduledArea(latValue, lngValue, driverStatusManager.getDriverStatus());
            }
        }, 2000, 4_000);
    }
    protected void startLocationUpdates() {
        Timber.i("==========startLocationUpdates");
        // Create the location request
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // The settings check result is not observed here; registration proceeds straight after it.
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // If permission is missing, this returns without registering.
        // locationPermissionGrantedcallback retries once permission is granted.
        setLocationUpdate();

    }

    LocationCallback locationCallback = new LocationCallback() {

        @Override

        public void onLocationResult(LocationResult locationResult) {
            // Only the most recent location in a batch is used.
            onLocationChanged(locationResult.getLastLocation());
        }

    };

    public void onLocationChanged(Location location) {
        try {
            // The lock pairs the two writes, so the timer thread never sees a new latitude with an
            // old longitude.
            synchronized (this) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            float currentspeed = location.getSpeed();
            HashMap<String,String> hashMap=new HashMap<>();
            // BigDecimal built from the double keeps its exact binary value before rounding
            // half-up to 5 decimals; for example, 121.5644722 becomes 121.56447. Only the
            // broadcast copy is rounded; storage below keeps full precision.
            BigDecimal latlocation =new BigDecimal(lat);
            BigDecimal lnglocation =new BigDecimal(lng);
            hashMap.put("lat",String.valueOf(latlocation.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue()));
            hashMap.put("lng",String.valueOf(lnglocation.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue()));
            GpsBroadcast.INSTANCE.UpdateData(BroadcastParameter.Send_gps,hashMap);
            // The timestamp uses the device's default time zone, in the form yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            Timber.i("time"+formatter.format(date));
            saveDriverInfoInApp.putLatlng(String.valueOf(lat), String.valueOf(lng));
            saveDriverInfoInApp.putSpeed(currentspeed);
            saveDriverInfoInApp.putLastUpdateLocationTime(formatter.format(date));
        } catch (Exception e) {
            e.getStackTrace();

        }
    }
    private void checkDriverInScheduledArea(String lat, String lng, int driverStatus) {
        try {
            // Zone checks and behaviour recording run only for driver status 1 or 4; other
            // statuses do nothing on this tick.
            if (driverStatus == 1 || driverStatus == 4) {
                scheduledArea.setShiftName(saveDriverInfoInApp.getDriverInfo("shiftName"));
                Timber.d("ScheduledArea Test  是否有排班"+(saveDriverInfoInApp.getDriverInfo("shiftName") == null ? false : true));
                HashMap<String, String> values;
                // With a stored shift name, only the driver's current zone is checked. Without
                // one, every zone in the KML list is searched.
                if (saveDriverInfoInApp.getDriverInfo("shiftName") != null) {
                    values = scheduledArea.checkInCurrentScheduledArea(lat, lng, compareLocalAndDatabaseCode.getcompletekmlList());
                } else {
                    values = scheduledArea.checkInScheduledArea(lat, lng, compareLocalAndDatabaseCode.getcompletekmlList());
                }
                Timber.i("======shiftService: "+ values);
                // Counts toward the 60-second reporting window only on ticks that reach this
                // point.
                RecordDriverScheduledBehavior();
               // A null result means nothing is broadcast and no removal is considered.
               if(values != null) {
                    ScheduledBroadcast.INSTANCE.UpdateData("available_shift", values);
                    if(checkIsNeedRemoveShift(values)) {
                        scheduledRemoveShift();
                    }
               }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("DocumentException");
        }


    }

    //自動通知要除班，是在排班才做事

    private Handler removeShiftHandler = new Handler();

    /**
     * Each qualifying 4-second check posts another runnable, so several removals may be queued.
     * Only cancelRemoveShift or onDestroy clears them.
     */
    private void scheduledRemoveShift() {
        removeShiftHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               try {
                   // The shift name is checked again when the 10 s delay ends, so no request is
                   // sent if the shift was already gone by then. Any failed retry is stopped
                   // before the removal request is made.
                   if (saveDriverInfoInApp.getDriverInfo("shiftName") != null){
                       saveDriverRecordUtils.saveTriggerBehavior("偵測到目前不在排班區，系統將司機自動除班 (" + saveDriverInfoInApp.getDriverInfo("shiftName") + ")");
                       ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance().stopRemoveShiftFailureRetry();
                       removeShiftPresenter.removeShiftRequest(1);
                   }
               }catch (Exception e){

               }
            }
        },10_000);
    }

    /**
     * Returns true only when success is not "true" and message is neither of the two texts below.
     * For example, success "false" with any other message means remove. A missing "success" or
     * "message" key throws inside the try and yields false.
     */
    private boolean checkIsNeedRemoveShift(HashMap<String,String> values){
        boolean isNeedRemoveShift;
        try{
            String success = values.get("success");
            String name = values.get("name");
            String message = values.get("message");
            if (success.equals("true")){
                //司機不需要除班
                return false;
            }else if (message.equals("已經離開排班區")){
                //司機不需要除班
                return false;
            }else if (message.equals("目前的位置與排班區不符,將在幾分鐘內退班")){
                //司機不需要除班
                return false;
            }else
                return true;
        }catch (Exception e){
            isNeedRemoveShift = false;
        }
        return isNeedRemoveShift;
    }
    /**
     * Start of the current 60-second reporting window in epoch milliseconds; 0 means no window is
     * open yet.
     */
    long time = 0;
    private void RecordDriverScheduledBehavior() {
        long currenttime = new Date().getTime();
        // The first call after a reset opens the window. A later call at least 60,000 ms after it
        // flushes the window, for example a start at 1,000 and a call at 61,000.
        if (time==0){
            time = currenttime;
        }
        if (currenttime - time >= 60_000){
            // Reset to 0 so the next call opens a new window instead of reporting again at once.
            time = 0;
            String map = driverScheduledStatusReporter.exportDriverBehavior();
            // An empty export is not saved, but the reporter is cleared either way.
            if (!map.equals("")){
                Timber.d("Post Behavior" + map);
                saveDriverRecordUtils.saveDebugBehavior("司機排班狀態偵測:" +map);
            }
            driverScheduledStatusReporter.cleanRecord();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed. The intent is unused, so a
        // null redelivered intent causes no problem.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("Map-onDestroy");
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        // The timer is cancelled first so no new tick can post removals. The observer is
        // unregistered before pending removals are cleared, so nothing can re-trigger them
        // afterwards.
        timer.cancel();
        unRegisterCancelRemoveShift();
        cancelRemoveShift();
        BroadcastManager.getInstance(this).destroy(SendGPS);
        // Unregistered before stopping updates so a late permission broadcast cannot restart
        // location after teardown.
        locationPermissionGrantedBroadcastHandler.unRegister();
        stopLocationUpdates();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    public void setLocationUpdate() {
        // A non-null client means updates are already registered, which makes repeat calls no-ops.
        if (locationClient == null) {
            // Either fine or coarse permission is enough; only when both are missing does it
            // return without registering.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (mLocationRequest != null) {
                locationClient = LocationServices.getFusedLocationProviderClient(this);
                // Callbacks arrive on the calling thread's looper, which is the main thread when
                // reached from onCreate.
                locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
            }
        }
    }

    public void stopLocationUpdates() {
        if (locationClient != null) {
            try {
                final Task<Void> voidTask = locationClient.removeLocationUpdates(locationCallback);
                if (voidTask.isSuccessful()) {
                    Timber.d("StopLocation updates successful! ");
                } else {
                    Timber.d("StopLocation updates unsuccessful! " + voidTask.toString());
                }
            } catch (SecurityException e) {
                Timber.d(" Security exception while removeLocationUpdates");
            }
            // Cleared even when removal is not confirmed, so a later setLocationUpdate can
            // register again.
            locationClient = null;
        }
    }
}
