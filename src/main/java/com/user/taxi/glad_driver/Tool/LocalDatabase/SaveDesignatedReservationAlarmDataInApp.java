package com.user.taxi.glad_driver.Tool.LocalDatabase;

import android.content.Context;
import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the designated reservation alarms as one JSON array in the private preferences file
 * "DesignatedReservationAlarm". The Firebase service and the app each build their own instance, so
 * every read-modify-write runs under one lock shared by all instances.
 */
public class SaveDesignatedReservationAlarmDataInApp implements ISaveDesignatedReservationAlarmDataInApp {
    private static final String data_designatedReservationAlarm = "DesignatedReservationAlarm";
    private static final String key_totalAlarmData = "totalAlarmData";
    private static final Object lock = new Object();

    private static final String field_id = "id";
    private static final String field_time = "time";
    private static final String field_location = "location";
    private static final String field_teamCode = "teamCode";
    private static final String field_callNumber = "callNumber";

    private Context context;

    public SaveDesignatedReservationAlarmDataInApp(Context context) {
        this.context = context;
    }

    private SharedPreferences getAlarmSharePerference() {
        return context.getSharedPreferences(data_designatedReservationAlarm, Context.MODE_PRIVATE);
    }

    @Override
    public void saveDesignatedReservationAlarm(String orderId, String reservationTime, String onLocation, String teamCode, String callNumber) {
        // A JSON error drops the save without notice, as the other local stores do.
        synchronized (lock) {
            try {
                JSONArray newTotalData = removeOrderIds(getTotalAlarmData(), Collections.singletonList(orderId));

                JSONObject object = new JSONObject();
                object.put(field_id, orderId == null ? JSONObject.NULL : orderId);
                object.put(field_time, reservationTime == null ? JSONObject.NULL : reservationTime);
                object.put(field_location, onLocation == null ? JSONObject.NULL : onLocation);
                object.put(field_teamCode, teamCode == null ? JSONObject.NULL : teamCode);
                object.put(field_callNumber, callNumber == null ? JSONObject.NULL : callNumber);
                newTotalData.put(object);

                putTotalAlarmData(newTotalData);
            } catch (Exception ignore) {}
        }
    }

    @Override
    public ArrayList<DesignatedReservationAlarm> getAllDesignatedReservationAlarm() {
        ArrayList<DesignatedReservationAlarm> result = new ArrayList<>();
        synchronized (lock) {
            JSONArray totalData = getTotalAlarmData();
            // An entry that cannot be read is skipped; the others are still returned.
            for (int i = 0; i < totalData.length(); i++) {
                JSONObject object = totalData.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                result.add(new DesignatedReservationAlarm(
                        getText(object, field_id),
                        getText(object, field_time),
                        getText(object, field_location),
                        getText(object, field_teamCode),
                        getText(object, field_callNumber)));
            }
        }
        return result;
    }

    @Override
    public void removeDesignatedReservationAlarm(String orderId) {
        synchronized (lock) {
            putTotalAlarmData(removeOrderIds(getTotalAlarmData(), Collections.singletonList(orderId)));
        }
    }

    @Override
    public void removeDesignatedReservationAlarm(ArrayList<String> orderIds) {
        if (orderIds == null || orderIds.isEmpty()) {
            return;
        }
        synchronized (lock) {
            putTotalAlarmData(removeOrderIds(getTotalAlarmData(), orderIds));
        }
    }

    /**
     * Returns a copy without the entries whose id is in orderIds. Unreadable entries are dropped
     * too.
     */
    private JSONArray removeOrderIds(JSONArray totalData, List<String> orderIds) {
        JSONArray newTotalData = new JSONArray();
        for (int i = 0; i < totalData.length(); i++) {
            JSONObject object = totalData.optJSONObject(i);
            if (object == null) {
                continue;
            }
            if (!orderIds.contains(getText(object, field_id))) {
                newTotalData.put(object);
            }
        }
        return newTotalData;
    }

    private String getText(JSONObject object, String field) {
        return object.isNull(field) ? null : object.optString(field);
    }

    private void putTotalAlarmData(JSONArray array) {
        // apply() updates the in-memory copy at once, so the next read already sees the new list.
        getAlarmSharePerference().edit().putString(key_totalAlarmData, array.toString()).apply();
    }

    private JSONArray getTotalAlarmData() {
        // A missing, empty or unparsable value yields an empty array.
        String total = getAlarmSharePerference().getString(key_totalAlarmData, "");

        JSONArray array = new JSONArray();
        try {
            if (total != null && !total.equals("")) {
                array = new JSONArray(total);
            }
        } catch (Exception ignore) {}

        return array;
    }
}
