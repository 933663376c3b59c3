/*
 * Keeps the current order's passenger and trip details, a few driver settings, and a list of
 * orderID-to-shiftName pairs in one private SharedPreferences file named "PassengerInfo". Every
 * read and write reopens that file through getPassengerSharePerference, and each order is written
 * as one batched edit. The shift pairs live as a single JSON array string under "totalShiftData".
 * They are rewritten whole on each change by reading the array with getTotalShiftData, changing
 * it, and saving it with putTotalShiftData. clearPassengerInfo wipes the file but puts the shift
 * list back, so shift pairs outlive the order data. The generic getters read any key, returning
 * null or -1 when it is absent.
 */
package com.user.taxi.glad_driver.Respository.Local;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavePassengerInfoInApp implements ISavePassengerInfoInApp {
    /**
     * Also used as the file name, so every instance of this class reads and writes the same
     * preferences.
     */
    private static final String data_passengerInfo = "PassengerInfo";
    private Context context;

    public SavePassengerInfoInApp(Context context) {
        this.context = context;
    }

    /**
     * Android hands back the same SharedPreferences object for a given name within the process, so
     * resolving it on every call is cheap and all calls see each other's edits at once.
     */
    private SharedPreferences getPassengerSharePerference() {
        return context.getSharedPreferences(data_passengerInfo, Context.MODE_PRIVATE);
    }

    @Override
    public void clearPassengerInfo() {
        // The shift list is read first because clear() also deletes "totalShiftData". It is
        // written back afterwards, so only the order and driver keys are lost.
        JSONArray totalData = getTotalShiftData();

        // commit() writes synchronously. The restore that follows uses apply(), which updates
        // memory at once and writes to disk in the background.
        getPassengerSharePerference().edit().clear().commit();

        putTotalShiftData(totalData);
    }

    @Override
    public void putPlatForm(String platform) {
        getPassengerSharePerference().edit().putString("platform", platform).commit();
    }

    @Override
    public String getPlatForm() {
        // Returns "" when nothing was stored or after clearPassengerInfo.
        return getPassengerSharePerference().getString("platform", "");
    }

    @Override
    public void putDriverTeamCode(String driverTeamCode) {
        getPassengerSharePerference().edit().putString("driverTeamCode", driverTeamCode).commit();
    }

    @Override
    public String getDriverTeamCode() {
        return getPassengerSharePerference().getString("driverTeamCode", "");
    }

    @Override
    public String getStrategyName() {
        return getPassengerSharePerference().getString("strategyName", "");
    }

    @Override
    public int getOrderConfirmType() {
        // Falls back to 2 when no confirmType has been stored, for example right after
        // clearPassengerInfo.
        return getPassengerSharePerference().getInt("confirmType", 2);
    }

    /**
     * Several values are stored under keys unlike their parameter names: openFare goes to
     * "passengerNote", passengerMobile to "contactPhone", PPassengerNote to "remark", isDDriver to
     * "time" and isLTCOrder to "payType". Callers of getPassengerInfo must use the stored key
     * names. A null String passed to putString removes that key instead of storing null.
     */
    @Override
    public void putData(String onLocation, String orderPhone, String offGPS, String orderID, String onGPS, String offLocation, String openFare, String passengerMobile, String PPassengerNote, String strategyName,
                        int confirmType, String orderTime, String isDDriver, int isLTCOrder, String temporaryEnterpriseSigningId, String voucherName, String voucherFare, String voucherUsageRecordId) {

        getPassengerSharePerference().edit().putString("onLocation", onLocation)
                .putString("passengerPhone", orderPhone)
                .putString("offGPS", offGPS)
                .putString("orderID", orderID)
                .putString("onGPS", onGPS)
                .putString("offLocation", offLocation)
                .putString("passengerNote", openFare)
                .putString("contactPhone", passengerMobile)
                .putString("remark", PPassengerNote)
                .putString("strategyName", strategyName)
                .putInt("confirmType", confirmType)
                .putString("orderTime", orderTime)
                .putString("time", isDDriver)
                .putInt("payType", isLTCOrder)
                .putString("temporaryEnterpriseSigningId", temporaryEnterpriseSigningId)
                .putString("voucherName",voucherName)
                .putString("voucherFare",voucherFare)
                .putString("voucherUsageRecordId",voucherUsageRecordId)
                .commit();
    }

    /**
     * Writes the same keys as putData except "strategyName", "temporaryEnterpriseSigningId" and
     * the three voucher keys. Those keep whatever an earlier putData left until the file is
     * cleared.
     */
    @Override
    public void putOrderData(String onLocation, String orderPhone, String offGPS, String orderID, String onGPS,
                             String offLocation, String openFare, String passengerMobile, int confirmType, String PPassengerNote, String orderTime, String isDDriver, int isLTCOrder) {

        getPassengerSharePerference().edit().putString("onLocation", onLocation)
                .putString("passengerPhone", orderPhone)
                .putString("offGPS", offGPS)
                .putString("orderID", orderID)
                .putString("onGPS", onGPS)
                .putString("offLocation", offLocation)
                .putString("passengerNote", openFare)
                .putString("contactPhone", passengerMobile)
                .putInt("confirmType", confirmType)
                .putString("remark", PPassengerNote)
                .putString("orderTime", orderTime)
                .putString("time", isDDriver)
                .putInt("payType", isLTCOrder)
                .commit();
    }

    /**
     * Appends without checking for duplicates, so adding the same orderID twice leaves two
     * entries, and getShiftName returns the first one. Any JSON error drops the addition silently.
     */
    @Override
    public void addShiftData(String orderID, String shiftName) {
        try {
            JSONArray totalData = getTotalShiftData();

            JSONObject object = new JSONObject();
            object.put("orderID", orderID);
            object.put("shiftName", shiftName);

            totalData.put(object);

            putTotalShiftData(totalData);
        }catch (Exception ignore) {}
    }

    @Override
    public String getShiftName(String orderID) {
        // Starts as "". That value is returned when no entry matches, or when a malformed entry
        // throws before a match is found.
        String result = "";

        try {
            JSONArray totalData = getTotalShiftData();
            // 使用迴圈取得, 效能待測試
            for (int i =0 ; i < totalData.length() ; i++) {
                JSONObject object = totalData.getJSONObject(i);
                if (object.getString("orderID").equals(orderID)) {
                    result = object.getString("shiftName");

                    return result;
                }
            }
        } catch (Exception ignore){}

        return result;
    }

    @Override
    public void removeShiftDateWithShiftName(String shiftName) {
        try {
            // Removes every entry with the given shiftName, not just the first. If any entry lacks
            // a "shiftName" field, getString throws, nothing is saved, and the stored list stays
            // unchanged.
            JSONArray totalData = getTotalShiftData();
            JSONArray newTotalData = new JSONArray();

            // 使用迴圈移除 shiftName
            for (int i =0 ; i < totalData.length() ; i++) {
                JSONObject object = totalData.getJSONObject(i);
                if (!object.getString("shiftName").equals(shiftName)) {
                    newTotalData.put(object);
                }
            }

            putTotalShiftData(newTotalData);
        } catch (Exception ignore) {}
    }

    @Override
    public void removeShiftData(String orderID) {
        try {
            // Same rebuild-and-save pattern as the shiftName removal, keyed on orderID. Every
            // matching entry is dropped, and a malformed entry aborts without saving.
            JSONArray totalData = getTotalShiftData();
            JSONArray newTotalData = new JSONArray();

            // 使用迴圈移除有 orderID
            for (int i =0 ; i < totalData.length() ; i++) {
                JSONObject object = totalData.getJSONObject(i);
                if (!object.getString("orderID").equals(orderID)) {
                    newTotalData.put(object);
                }
            }

            putTotalShiftData(newTotalData);
        }catch (Exception ignore) {}
    }

    private void putTotalShiftData(JSONArray array) {
        // Uses apply(), so the new list is visible in memory immediately but reaches disk in the
        // background.
        getPassengerSharePerference().edit().putString("totalShiftData", array.toString()).apply();
    }

    private JSONArray getTotalShiftData() {
        // Reads the raw JSON text. A missing key yields "", which maps to an empty array below.
        String total = getPassengerSharePerference().getString("totalShiftData", "");

        JSONArray array = new JSONArray();

        try {
            if (!total.equals("")) {
                // If the stored text can't be parsed, the exception is swallowed and an empty
                // array is returned. The next putTotalShiftData then overwrites the bad text.
                array = new JSONArray(total);
            }
        } catch (Exception ignore) {}

        return array;
    }

    @Override
    public String getPassengerInfo(String key) {
        // Returns null for a missing key. SharedPreferences throws ClassCastException if the key
        // holds a non-String value, such as "confirmType" or "payType".
        return getPassengerSharePerference().getString(key, null);
    }

    @Override
    public int getPassengerInfoInt(String key) {
        // Returns -1 for a missing key. It throws ClassCastException if the key holds a String.
        return getPassengerSharePerference().getInt(key, -1);
    }

    @Override
    public Map<String, ?> getAllPassengerInfo() {
        // The map includes every stored key, including the raw "totalShiftData" JSON string.
        return getPassengerSharePerference().getAll();
    }
}
