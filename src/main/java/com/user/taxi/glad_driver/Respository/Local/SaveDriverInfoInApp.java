/*
 * Persists driver login, profile, shift, location and flag values in the private SharedPreferences
 * file "DATA". Each put writes through its own editor, and each get reads with a fixed default.
 * Most writes use commit, so they reach disk before returning; puttIsInitializedAfterReLogin uses
 * apply instead. Latitude and longitude are also kept in fields, so getDriverLat and getDriverLng
 * can fall back to the last values set on this instance. clearDriverInfo wipes the whole file but
 * writes the shift name and time back.
 */
package com.user.taxi.glad_driver.Respository.Local;

import android.content.Context;
import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

import java.util.Map;

import timber.log.Timber;

public class SaveDriverInfoInApp implements ISaveDriverInfoInApp {

    /**
     * Name of the preferences file; every method in this class reads and writes the same file
     * through it.
     */
    private static final String data_token = "DATA";

    private Context context;

    /**
     * Last latitude given to putLatlng on this instance, used as the read default in getDriverLat.
     * It is null until putLatlng runs.
     */
    private String lat;

    private String lng;

    public SaveDriverInfoInApp(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call; Android returns the same SharedPreferences instance for the same
     * name within a process.
     */
    private SharedPreferences getLoginSharePerference() {
        return context.getSharedPreferences(data_token, Context.MODE_PRIVATE);
    }

    @Override
    public void clearDriverInfo() {
        //存放車班的值
        String ShiftName = getDriverInfo("shiftName");
        String ShiftTime = getDriverInfo("shiftTime");
        // The shift values are read before the clear so they survive it. If either was absent,
        // putString with null removes the key, so absent values stay absent.
        getLoginSharePerference().edit().clear().commit();
        //寫入回去
        recovershiftData(ShiftName, ShiftTime);
    }

    @Override
    public void recovershiftData(String ShiftName, String ShiftTime) {
        // Two separate commits, so the name and time are not written atomically with each other or
        // with the preceding clear.
        putShiftAreaName(ShiftName);
        putShiftTime(ShiftTime);
    }

    @Override
    public void setHasUsedEnterpriseSigning(Boolean isUse) {
        getLoginSharePerference().edit().putBoolean("isUse", isUse).commit();
    }

    @Override
    public Boolean getHasUsedEnterpriseSigning() {
        return getLoginSharePerference().getBoolean("isUse", false);
    }

    @Override
    public void putDriverInfo(UserInfoPara userInfoPara) {
        // Shares the "token" key with putToken and the "teamCode" and "type" keys with
        // putLoginInfo, so whichever of these runs last decides those values.
        getLoginSharePerference().edit()
                .putString("callNumber", userInfoPara.getCallNumber())
                .putString("token", userInfoPara.getToken())
                .putString("teamCode", userInfoPara.getTeamCode())
                .putString("serviceList", userInfoPara.getServiceList())
                .putString("driverID", userInfoPara.getId())
                .putString("type", userInfoPara.getType())
                .putString("mongoTable", userInfoPara.getMongoTable())
                .putString("plan", userInfoPara.getPlan())
                .putString("auth", String.valueOf(userInfoPara.getAuthorize()))
                .putString("name", userInfoPara.getName())
                .putString("suspensionReason", userInfoPara.getSuspensionReason())
                .putString("startSuspensionTime", userInfoPara.getStartSuspensionTime())
                .putString("suspensionUntil", userInfoPara.getSuspensionUntil())
                .commit();
    }

    @Override
    public void putTokenIsExpired(boolean isExpired) {
        getLoginSharePerference().edit().putBoolean("TokenIsExpired", isExpired).commit();
    }

    @Override
    public boolean getTokenIsExpired() {
        return getLoginSharePerference().getBoolean("TokenIsExpired", false);
    }

    @Override
    public void putRestraining(Boolean isRestraining) {
        // The key spelling must stay identical to the one getRestraining reads, or the flag would
        // always read as false.
        getLoginSharePerference().edit().putBoolean("isRestrainng", isRestraining).commit();
    }

    @Override
    public Boolean getRestraining() {
        return getLoginSharePerference().getBoolean("isRestrainng", false);
    }

    @Override
    public void putToken(String Token) {
        getLoginSharePerference().edit().putString("token", Token).commit();
    }

    @Override
    public void putLoginInfo(UserInfoPara userInfoPara) {
        // Writes only four keys and leaves any other stored profile values in place.
        getLoginSharePerference().edit()
                .putString("account", userInfoPara.getAccount())
                .putString("password", userInfoPara.getPassword())
                .putString("teamCode", userInfoPara.getTeamCode())
                .putString("type", userInfoPara.getType())
                .commit();
    }

    @Override
    public void putUUID(String UUID) {
        getLoginSharePerference().edit().putString("UUID", UUID).commit();
    }

    @Override
    public void putShiftTime(String shiftTime) {
        getLoginSharePerference().edit().putString("shiftTime", shiftTime).commit();
    }

    @Override
    public void putPicture(String encodedPicture) {
        getLoginSharePerference().edit().putString("driverImage", encodedPicture).commit();
    }

    @Override
    public void putShiftAreaName(String shiftAreaName) {
        getLoginSharePerference().edit().putString("shiftName", shiftAreaName).commit();
    }

    @Override
    public void putIsCancel(Boolean isCancel) {
        getLoginSharePerference().edit().putBoolean("passengerCancel", isCancel).commit();
    }

    @Override
    public Boolean getIsCancel() {
        return getLoginSharePerference().getBoolean("passengerCancel", false);
    }

    @Override
    public String getDriverInfo(String driverInfo) {
        // Returns null when the key was never stored or was removed; callers pass the raw key name
        // such as "shiftName".
        return getLoginSharePerference().getString(driverInfo, null);
    }

    @Override
    public void putUnCheckedMessageCount(Integer newCount) {
        // newCount must be non-null because putInt takes a primitive int and the Integer is
        // unboxed.
        getLoginSharePerference().edit().putInt("count", newCount).commit();
    }

    @Override
    public Integer getUnCheckedMessageCount() {
        return getLoginSharePerference().getInt("count", 0);
    }

    @Override
    public void putLatlng(String lat, String lng) {
        // The fields are set before the write, so the fallback in getDriverLat and getDriverLng
        // reflects this call even if the stored keys are later removed.
        this.lat = lat;
        this.lng = lng;
        getLoginSharePerference().edit().putString("gps_lat", lat).putString("gps_lng", lng).commit();
    }

    @Override
    public void putSpeed(Float speed) {
        getLoginSharePerference().edit().putFloat("speed", speed).commit();
    }

    @Override
    public void putLastUpdateLocationTime(String lastUpdateLocationTime) {
        getLoginSharePerference().edit().putString("lastTime", lastUpdateLocationTime).commit();
    }

    @Override
    public void putDegrees(String degrees) {
        getLoginSharePerference().edit().putString("degrees", degrees).commit();
    }

    @Override
    public void putIsCLickLineOut(Boolean isCLickLineOut) {
        getLoginSharePerference().edit().putBoolean("isLinOut", isCLickLineOut).commit();
    }

    @Override
    public void puttIsInitializedAfterReLogin(Boolean isInitialized) {
        // apply updates the in-memory value at once and writes to disk in the background, so
        // getIsInitializedAfterReLogin sees the new value immediately.
        getLoginSharePerference().edit().putBoolean("IsInitialized", isInitialized).apply();
    }

    @Override
    public Boolean getIsInitializedAfterReLogin() {
        return getLoginSharePerference().getBoolean("IsInitialized", false);
    }

    @Override
    public Boolean getIsCLickLineOut() {
        return getLoginSharePerference().getBoolean("isLinOut", false);
    }

    @Override
    public String getDegrees() {
        Timber.i("SaveDriverInfoInApp====>拿" + getLoginSharePerference().getString("degrees", "200"));
        // The preference is read twice, once for the log and once for the return. When no heading
        // is stored both reads yield "200".
        return getLoginSharePerference().getString("degrees", "200");
    }

    @Override
    public float getSpeed() {
        return getLoginSharePerference().getFloat("speed", (float) 0.0);
    }

    @Override
    public String getDriverLat(String driverLat) {
        // With no stored value under the given key, this returns the latitude cached by putLatlng
        // on this instance, or null if none was set.
        return getLoginSharePerference().getString(driverLat, lat);
    }

    @Override
    public String getDriverLng(String driverLat) {
        return getLoginSharePerference().getString(driverLat, lng);
    }

    @Override
    public void removeValue(String key) {
        // key must be non-null, since equals is called on it; the log line is written only when
        // the shift name is removed.
        if (key.equals("shiftName")) {
            Timber.i("========removeshiftName");
        }
        getLoginSharePerference().edit().remove(key).commit();
    }

    @Override
    public Map<String, ?> getAllDriverInfo() {
        // Returns every stored entry of the "DATA" file as it stands at call time.
        return getLoginSharePerference().getAll();
    }

}
