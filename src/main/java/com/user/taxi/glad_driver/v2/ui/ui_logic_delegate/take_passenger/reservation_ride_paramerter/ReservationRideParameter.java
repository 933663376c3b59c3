/*
 * Collects the parameters of a reservation ride for the screen that uses it.
 * setReservationIntentdata reads the launch extras through uiOps. The text extras pass through
 * getReservationIntentdata, which swaps missing or blank values for a fixed placeholder chosen per
 * key. Other classes then read the values through the getters. setReservationIntentdata has to run
 * before any getter, because until then reservationId is null and the string fields are null.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;

public class ReservationRideParameter{
    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;
    /**
     * Boxed Integer: it stays null until setReservationIntentdata runs, and becomes 0 when the
     * "reservationId" extra is absent.
     */
    private Integer reservationId;
    private String reservationtmpSigningId;
    private String reservationPhone;
    private String note;
    private int reserveCallMethod; //-1: 未帶入叫車方式
    private String reservationTime;
    private String onGPS;
    private String offGPS;
    private String onLocation;
    private String reservationOffLocation;
    /**
     * Nothing in this class fills this field from the extras; it changes only through
     * setMeterNotificationData.
     */
    private MeterNotificationData meterNotificationData;
    public ReservationRideParameter(IReservationRideUiOps uiOps, ReservationRideViewEnv env){
        this.uiOps =uiOps;
        this.env = env;
    }
    /**
     * 處理從Intent接收到的參數, 包含reservationId, reservationPhone...等等
     */
    public void setReservationIntentdata() {
        reservationId = uiOps.getIntExtra("reservationId", 0);
        // A missing tmpSigningId becomes an empty string rather than a placeholder, so the getter
        // never returns null for it once this has run.
        reservationtmpSigningId = uiOps.getStringExtra("tmpSigningId") == null ? "" : uiOps.getStringExtra("tmpSigningId");
        reservationTime = getReservationIntentdata("reservationTime", uiOps.getStringExtra("reservationTime"));
        // The -1 default marks a call method that was not supplied, which keeps it apart from any
        // real method code.
        reserveCallMethod = uiOps.getIntExtra("callMethod", -1);
        note = getReservationIntentdata("passengerNote", uiOps.getStringExtra("passengerNote"));
        reservationPhone = getReservationIntentdata("passengerPhone", uiOps.getStringExtra("passengerPhone"));
        onLocation = getReservationIntentdata("onLocation", uiOps.getStringExtra("onLocation"));
        reservationOffLocation = getReservationIntentdata("offLocation", uiOps.getStringExtra("offLocation"));
        // The GPS extras skip the placeholder logic and may be stored as null.
        onGPS = uiOps.getStringExtra("onGps");
        offGPS = uiOps.getStringExtra("offGps");
    }
    /**
     * The first argument selects the placeholder and the second is the raw extra. For example,
     * ("passengerNote", "null") returns the note placeholder, while ("passengerNote", "window
     * seat") returns "window seat" unchanged.
     */
    private String getReservationIntentdata(String dataContent,String stringExtra) {
        String defaultString;
        switch (dataContent) {
            case "reservationTime":
                defaultString = "無預約時間";
                break;
            case "passengerNote":
                defaultString = "無乘客備註";
                break;
            case "passengerPhone":
                defaultString = "無乘客電話";
                break;
            case "onLocation":
                defaultString = "無上車地點";
                break;
            case "offLocation":
                defaultString = "無填寫下車地點";
                break;
            // An unrecognised key falls back to an empty string, so missing input under that key
            // becomes "" rather than null.
            default:
                defaultString = "";
        }
        if(stringExtra ==null){
            return defaultString;
        }
        if (stringExtra.equals("")) {
            return defaultString;
        }
        // The literal text "null" counts as missing too, so that word never reaches the screen as
        // real data.
        if (stringExtra.equals("null")) {
            return defaultString;
        }
        return stringExtra;
    }
    public Integer getReservationId() {
        return reservationId;
    }
    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }
    public String getReservationtmpSigningId() {
        return reservationtmpSigningId;
    }
    public void setReservationtmpSigningId(String reservationtmpSigningId) {
        this.reservationtmpSigningId = reservationtmpSigningId;
    }
    public String getOnGPS() {
        return onGPS;
    }
    public void setOnGPS(String onGPS) {
        this.onGPS = onGPS;
    }
    public String getOffGPS() {
        return offGPS;
    }
    public void setOffGPS(String offGPS) {
        this.offGPS = offGPS;
    }
    public String getReservationOffLocation() {
        return reservationOffLocation;
    }
    public void setReservationOffLocation(String reservationOffLocation) {
        this.reservationOffLocation = reservationOffLocation;
    }
    public String getReservationPhone() {
        return reservationPhone;
    }
    public void setReservationPhone(String reservationPhone) {
        this.reservationPhone = reservationPhone;
    }
    public String getOnLocation() {
        return onLocation;
    }
    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public String getReservationTime() {
        return reservationTime;
    }
    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }
    public int getReserveCallMethod() {
        return reserveCallMethod;
    }
    public void setReserveCallMethod(int reserveCallMethod) {
        this.reserveCallMethod = reserveCallMethod;
    }
    public MeterNotificationData getMeterNotificationData() {
        return meterNotificationData;
    }
    public void setMeterNotificationData(MeterNotificationData meterNotificationData) {
        this.meterNotificationData = meterNotificationData;
    }
}
