/*
 * Keeps one wake-up alarm aligned with the driver's reservation orders.
 * UpdateReservationOrderAlarm filters the order JSON to entries of type 1 and keeps those the
 * 20-minute check allows. It sorts the rest by reservation time and schedules one broadcast 20
 * minutes before the earliest. Setting and cancelling build a PendingIntent with the same action
 * and request code, so cancelAlarm removes the previously set alarm before the new one replaces
 * it. When no order survives the filters, neither cancel nor set runs and any existing alarm stays
 * in place.
 */
package com.user.taxi.glad_driver.Tool.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.TimeConvert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class ReservationOrderAlarm {
    private Context context;
    //警報管理器
    private AlarmManager am;
    /**
     * Request code shared by setAlarm and cancelAlarm; the cancel only matches the pending alarm
     * if both use this value and the same action.
     */
    private static int NonFinish = 100;
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();
    private TimeConvert timeConvert = new TimeConvert();

    public ReservationOrderAlarm(Context context) {
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Any exception in the filter, sort or scheduling steps is logged, and the alarm state is left
     * as it was before the failing step.
     */
    public void UpdateReservationOrderAlarm(JSONArray OrderJsonArray){
        try{
            ArrayList<HashMap<String, Object>> SelectedReservationOrder = FilterReservation(OrderJsonArray);
            /*清除過時的預約單*/
            ArrayList<HashMap<String, Object>> ReservationOrder = FilterNotCurrentReservation( SelectedReservationOrder);
            /*根據預約時間排序(最早的在最上面)*/
            ArrayList<HashMap<String, Object>> OrderByReservationTime = sortOrderByReservationTime(ReservationOrder);

            if (OrderByReservationTime.size()>0){
                // Cancelled first so the new time replaces the old alarm instead of adding a
                // second one.
                cancelAlarm();
                // MINUTE field minus 20: a reservation at 14:30:45 gives 14:10:45, then setAlarm
                // zeroes the seconds, so the alarm fires at 14:10:00.
                setAlarm(Calendar.MINUTE,-20, OrderByReservationTime.get(0));
            }

        }catch (Exception e){
            Timber.e(e, "UpdateReservationOrderAlarm failed");
        }

    }

    /**
     * Each type-1 entry becomes a map holding the id and pickup location as strings, the local
     * reservation time as text, and the same time as a Date. The text is what travels in the alarm
     * intent; the Date is used for filtering and sorting. An entry with a missing field or an
     * unparsable time is logged and skipped, and the loop continues with the next index.
     */
    private ArrayList<HashMap<String, Object>> FilterReservation(JSONArray OrderJsonArray){
        ArrayList<HashMap<String, Object>> UserOrderArrayList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < OrderJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = OrderJsonArray.getJSONObject(i);
                if (jsonObject.getInt("type")==1){//後派單

                    HashMap<String, Object> user = new HashMap<String, Object>();

                    // Stored as a String because setAlarm casts it to String when putting it into
                    // the intent extras.
                    user.put("id", String.valueOf(jsonObject.getInt("id")));
                    user.put("onLocation", jsonObject.getString("onLocation"));

                    //預約時間轉換
                    Date dateR = dateOperateUtils.utcTolocal(
                            jsonObject.getString("reservationTime")
                    );
                    // This pattern must match the one setAlarm uses to parse the text back; a
                    // mismatch would make the parse fail there.
                    SimpleDateFormat dateFormatR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
                    String dateOnThatDay = dateOperateUtils.dateToString(dateR, dateFormatR);
                    user.put("reservationTime", dateOnThatDay);
                    user.put("reservationDate", dateR);


                    UserOrderArrayList.add(user);
                }
            } catch (Exception e) {
                Timber.w(e, "Skipping reservation order %d", i);
            }
        }

        return UserOrderArrayList;
    }

    /*根據預約時間排序(最早的在最上面)*/
    private ArrayList<HashMap<String, Object>> sortOrderByReservationTime(
            ArrayList<HashMap<String, Object>> ReservationOrder)
    {
        // Sorts a copy, so the caller's list keeps its order.
        ArrayList<HashMap<String, Object>> sortOrderByReservationTime = new ArrayList<>();
        sortOrderByReservationTime.addAll(ReservationOrder);
        Collections.sort(sortOrderByReservationTime, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(
                    HashMap<String, Object> o1,
                    HashMap<String, Object> o2
            ) {
                // Ascending by Date, so index 0 is the earliest reservation, which
                // UpdateReservationOrderAlarm schedules.
                return ((Date)o1.get("reservationDate")).compareTo((Date)o2.get("reservationDate"));
            }
        });
        return sortOrderByReservationTime;
    }

    private ArrayList<HashMap<String, Object>> FilterNotCurrentReservation( ArrayList<HashMap<String, Object>> userOrderArrayList){
        ArrayList<HashMap<String, Object>> ReservationOrder = new ArrayList<HashMap<String, Object>>();
        for (int i=0;i<userOrderArrayList.size();i++){
            HashMap<String, Object> mselectedReservationOrder = userOrderArrayList.get(i);
            /*去除過期的預定單*/
            /*現在時間+20分鐘在那個預約時間之後*/
            Date reservationDate = (Date) mselectedReservationOrder.get("reservationDate") ;
            Date dateNow = new Date();
            // 20 minutes is 60 × 1000 × 20 = 1,200,000 ms added to the current time; an entry is
            // kept only when timeConvert.compare on this time and the reservation returns false.
            Date dateNowAdd20 = new Date((long) (dateNow.getTime() + (60 * 1000) * 20));
            Boolean compare = timeConvert.compare(dateNowAdd20,reservationDate);

            Timber.d("UpdateReservationOrderAlarm"+compare);

            if (compare==false) {//現在大於預約時間禁用
                ReservationOrder.add(mselectedReservationOrder);
            }
        }
        return ReservationOrder;
    }

    /***
     * 設定警報
     *
     * @params hash  要設定時間的hash
     *
     */
    private void setAlarm(int second, int amplitude, HashMap<String, Object> hash) {

        Timber.i("=======>setAlarm");
        Timber.i(second + "," + amplitude);

        // The first parameter is a Calendar field constant, not a count of seconds, and amplitude
        // is the amount added to that field. If the stored text fails to parse, the exception is
        // printed and the calendar keeps the current time, so the alarm is set for now.
        Calendar calendar = Calendar.getInstance();

        try {
            SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
            Date d = DateFormat.parse((String) hash.get("reservationTime"));
            calendar.setTime(d);
            calendar.add(second, amplitude);
            // Seconds are zeroed so the alarm lands on a whole minute.
            calendar.set(Calendar.SECOND,0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Timber.i("1***************** "+calendar.getTime().toString());
        Timber.i("========" + hash.get("id"));
        Timber.i("========" + hash.get("onLocation"));
        Timber.i("========" + hash.get("reservationTime"));


        // AlarmNonFinishReceiver reads these three extras back under the same keys when the alarm
        // fires.
        Intent alarmIntent = new Intent(BroadcastParameter.NonFinish);
        alarmIntent.putExtra("id", (String) hash.get("id"));
        alarmIntent.putExtra("onLocation", (String) hash.get("onLocation"));
        alarmIntent.putExtra("reservationTime", (String) hash.get("reservationTime"));

        // The application context is used, so the alarm does not depend on the caller's lifetime;
        // the flags come from DifferntLevelDataProvider.
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), NonFinish, alarmIntent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());

        // From Android 12 exact alarms need the exact-alarm permission. Without it the inexact
        // setAndAllowWhileIdle is used, which the system may deliver later than the computed time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }else{
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            }
        }else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        }
    }


    /**
     * Rebuilds the PendingIntent without extras. PendingIntent matching ignores extras, so the
     * same action and request code are enough to find and cancel the alarm set by setAlarm.
     */
    private void cancelAlarm() {
        Timber.i("=======>cancelAlarm");

        Intent alarmIntent = new Intent(BroadcastParameter.NonFinish);
        PendingIntent pi = PendingIntent.getBroadcast(context.getApplicationContext(), NonFinish, alarmIntent, DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag());
        am.cancel(pi);
    }

}
