/*
 * Keeps three reservation reminders scheduled in AlarmManager: one hour before, twenty minutes
 * before and at the reserved time. A refresh fetches the driver's reservation list through
 * ReservationGetListPresenter, which calls back getReserveListSuccess. That callback drops closed
 * statuses, cancels the three alarms, sorts and prunes the shared reserveData list, saves it as
 * JSON in AlarmPreference and schedules each alarm for the nearest reservation still ahead. When
 * an alarm fires, AlarmReceiver calls updateAm, which reloads the saved list and moves that one
 * alarm on to the next reservation, so each alarm kind walks the list in time order.
 */
package com.user.taxi.glad_driver.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetListPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.Reservation.ReservationGetListView;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import timber.log.Timber;

public class ReserveAlarm implements ReservationGetListView {
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private DateOperateUtils dateOperateUtils;
    private ReservationGetListPresenter reservationGetListPresenter;
    private ResponseResultHandler responseResultHandler;

    private Context context;
    private AlarmManager am;
    private Calendar calendar;
    private AlarmPreference pref;
    private ArrayList<ReserveDataClass> reserveData;

    /**
     * Reservation times must match this pattern, or the sort, the pruning and the alarm search
     * below treat them as described at each step.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
    /**
     * Each value is both the Type extra sent to AlarmReceiver and the PendingIntent request code,
     * so the three kinds never share an alarm slot, while a new alarm of one kind takes the place
     * of that kind's previous alarm.
     */
    private static int HOURAM = 0, MINUTEAM = 1, ON_TIME = 2;

    private Gson gson = new Gson();

    public ReserveAlarm(
            Context context,
            SaveDriverInfoInApp saveDriverInfoInApp,
            DateOperateUtils dateOperateUtils,
            TokenExpiredHandler tokenExpiredHandler,
            ResponseResultHandler responseResultHandler
    ) {
        this.context = context;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.dateOperateUtils = dateOperateUtils;
        this.reservationGetListPresenter = new ReservationGetListPresenter(new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));
        this.responseResultHandler = responseResultHandler;
        this.pref = new AlarmPreference(context);
    }

    public void requestAndUpdateAlarmData() {
        Timber.d("requestAndUpdateAlarmData");
        String token = saveDriverInfoInApp.getDriverInfo("token");
        // Without a stored token no request is sent and the alarms already set stay as they are.
        if (token == null) return;
        // This object is the callback view, so the result arrives in getReserveListSuccess or one
        // of the error callbacks below.
        reservationGetListPresenter.requestReservationList(50, 1, "grabbed", token, this);
    }

    /**
     * Takes an already fetched list and skips the status filter and the cancel that
     * getReserveListSuccess applies, going straight to sorting, saving and scheduling.
     */
    public void updateAlarmData(ArrayList<ReserveDataClass> reserveData) {
        this.reserveData = reserveData;
        dealDataAndSetAlarm();
    }

    //Delete no need data
    private ArrayList<ReserveDataClass> filterListToAlerm(ArrayList<ReserveDataClass> response) {
        // Works on a copy, so the caller's list is not changed.
        ArrayList<ReserveDataClass> newList = new ArrayList<>(response);
        for (int i = 0; i < newList.size(); i++) {
            Timber.i("filterListToAlerm:" + newList.get(i).getIsDeal());
            if (newList.get(i).getIsDeal().equals("應徵中") ||
                    newList.get(i).getIsDeal().equals("乘客取消") ||
                    newList.get(i).getIsDeal().equals("司機取消") ||
                    newList.get(i).getIsDeal().equals("應徵失敗") ||
                    newList.get(i).getIsDeal().equals("已載客") ||
                    newList.get(i).getIsDeal().equals("已完成")) {
                newList.remove(i);
                // Stepping back makes the loop re-check index i, which now holds the next element.
                // For [A, B, C] with A and B dropped, index 0 is checked three times and only C
                // remains.
                i--;
            }
        }
        return newList;
    }

    private void dealDataAndSetAlarm()
    {
        reserveData = reserveDatasortAndSaveList();
        // setAlarm reads reserveData, so the list must be sorted and pruned first. For a
        // reservation at 14:30:00 the three calls aim at 13:30:00, 14:10:00 and 14:30:00.
        setAlarm(Calendar.HOUR_OF_DAY, -1, HOURAM, 0);
        setAlarm(Calendar.MINUTE, -20, MINUTEAM, 0);
        setAlarm(Calendar.MINUTE, 0, ON_TIME, 0);
    }

    // 依照時間(由近到遠順序排列)
    private ArrayList<ReserveDataClass> reserveDatasortAndSaveList()
    {
        // Sorts in place, earliest first; a time that fails to parse makes the pair compare as
        // equal.
        Collections.sort(reserveData, new Comparator<ReserveDataClass>() {
            @Override
            public int compare(ReserveDataClass st1, ReserveDataClass st2) {
                int result = 0;
                try {
                    result = timeFormat.parse(st1.getReservationTime()).compareTo(timeFormat.parse(st2.getReservationTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
        // 删除 過期資料
        Iterator<ReserveDataClass> iterator = reserveData.iterator();
        // Expired entries are collected and removed after the loop, because removing from the list
        // while its iterator walks it would throw ConcurrentModificationException. Entries whose
        // time fails to parse are kept.
        ArrayList<ReserveDataClass> indexRemove = new ArrayList<>();
        while(iterator.hasNext()){
            try {
                ReserveDataClass reserveDataClass = iterator.next();
                Date reserveTime = timeFormat.parse(reserveDataClass.getReservationTime());
                Date currentTime = new Date(System.currentTimeMillis());
                if(reserveTime.before(currentTime)){
                    indexRemove.add(reserveDataClass);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        reserveData.removeAll(indexRemove);

        pref.clearData();
        // This saved JSON is what updateAm reloads, so it holds the same sorted, pruned order the
        // alarms were planned from.
        pref.setData(gson.toJson(reserveData));
        return reserveData;
    }

    /**
     * Schedules the alarm of kind Type for the first reservation, from index offset on, whose time
     * moved by ahead units of timeOption is still in the future. The seconds are set to 0, and
     * calendar keeps that computed time as the trigger.
     */
    private void setAlarm(int timeOption, int ahead, int Type, int offset)
    {
        Timber.i(timeOption + "," + ahead);
        am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        calendar = Calendar.getInstance();

        Integer timeNum = null;
        try {
            // A time that fails to parse throws out of the whole loop, so the search ends there
            // and no alarm of this kind is set.
            for(int i = offset; i< reserveData.size(); i++) {
                calendar.setTime(timeFormat.parse(reserveData.get(i).getReservationTime()));
                calendar.add(timeOption, ahead);
                calendar.set(Calendar.SECOND, 0);
                if(calendar.getTime().after(new Date(System.currentTimeMillis()))){
                    timeNum = i;
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If no reservation from offset on lies in the future, nothing is scheduled for this kind.
        if(timeNum == null) return;
        Timber.i("1***************** " + calendar.getTime().toString());

        // The whole reservation travels as JSON, so the receiver and TranslucentActivity can
        // rebuild it.
        intent.putExtra("Data", gson.toJson(reserveData.get(timeNum)));
        intent.putExtra("Type", Type);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), Type, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12, exact alarms need the exact-alarm permission. Without it an inexact
            // alarm is set, which the system may deliver later than the computed time.
            if(am.canScheduleExactAlarms()){
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }else{
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        } else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }

    public void updateAm(int Type, ReserveDataClass rdc)
    {
        Timber.i("*****************  updateAm");
        Type type = new TypeToken<ArrayList<ReserveDataClass>>() {
        }.getType();
        // The list is reread from AlarmPreference, so updateAm plans from the last saved list,
        // whatever reserveData in this object holds.
        ArrayList<ReserveDataClass> list = gson.fromJson(pref.getData(), type);
        reserveData = list;
        if (Type == HOURAM)
        {
            // The search restarts just after the reservation that fired. With a saved list [R0 at
            // 14:30, R1 at 16:00], the hour alarm for R0 gives offset 1 and a new alarm at 15:00
            // for R1. If indexOf finds no match it returns -1, and the search starts again at 0.
            setAlarm(Calendar.HOUR_OF_DAY, -1, HOURAM, list.indexOf(rdc) + 1);
        }
        else if (Type == MINUTEAM)
        {
            setAlarm(Calendar.MINUTE, -20, MINUTEAM, list.indexOf(rdc) + 1);
        }
        else if (Type == ON_TIME)
        {
            setAlarm(Calendar.MINUTE, 0, ON_TIME, list.indexOf(rdc) + 1);
        }
    }

    public void cancelAlarm()
    {
        Timber.i("=======>cancelAlarm");
        // The PendingIntents are rebuilt with the same component and request codes 0, 1 and 2.
        // Extras take no part in PendingIntent matching, so no Data is needed to cancel.
        Intent intent = new Intent(context, AlarmReceiver.class);

        //range
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), HOURAM, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());
        am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        am.cancel(sender);

        //range-20m
        sender = PendingIntent.getBroadcast(context.getApplicationContext(), MINUTEAM, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());
        am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        am.cancel(sender);

        //ontime
        sender = PendingIntent.getBroadcast(context.getApplicationContext(), ON_TIME, intent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());
        am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * There is no loading UI here, so the two loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void getReserveListSuccess(ArrayList<ReserveDataClass> reserveDataClassList) {
        Timber.i("=========getReserveListSuccess");
        reserveData = filterListToAlerm(reserveDataClassList);
        // Cancelling first matters because setAlarm returns without touching a kind that has no
        // future reservation, which would otherwise keep its old alarm.
        cancelAlarm();
        dealDataAndSetAlarm();
    }

    /**
     * Errors and failures leave the alarms already scheduled in place.
     */
    @Override
    public void getReserveListError(ResponseErrorData response) {

    }

    @Override
    public void getReserveFailure() {

    }

    @Override
    public void getReserveTokenExpired() {
        responseResultHandler.performTokenExpiredLock();
    }

    @Override
    public void getReserveListServerError(String errorMessage) {

    }
}
