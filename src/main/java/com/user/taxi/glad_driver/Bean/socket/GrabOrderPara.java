/*
 * Holds the values of one grab-order message as private fields, each read and written through its
 * own getter and setter, with no checks, conversions or derived values. Every field but success is
 * a String, so numbers, coordinates and times arrive as text and any parsing is left to the
 * caller. Nothing is final, so one instance can be filled field by field in any order and changed
 * later.
 */
package com.user.taxi.glad_driver.Bean.socket;

public class GrabOrderPara {
    /**
     * String fields start as null and stay null until their setter runs, so readers must allow for
     * a field that was never filled.
     */
    private String result;
    private String contactPhone;
    private String message;
    /**
     * The only primitive field; it defaults to false, so an instance whose setter was never called
     * reads as unsuccessful.
     */
    private boolean success;
    /**
     * The field name is kept as spelled in its getter and setter; changing it means changing the
     * accessor names that callers use.
     */
    private String passenagerNote;
    private String onLocation;
    private String offLocation;
    private String phone;
    /**
     * Held as text; a numeric id from elsewhere must be converted before it is stored here or
     * compared with this value.
     */
    private String orderID;
    private String time;
    private String offGPS;
    private String remark;
    private String onGPS;
    private String driverAccount;
    private String driverTeamCode;
    private String orderTime;
    private String strategyName;
    private String payType;
    private String temporaryEnterpriseSigningId;
    private String voucherName;
    /**
     * The voucher amount is stored as text, so arithmetic on it needs the caller to parse it
     * first, and a null or non-numeric value is not rejected here.
     */
    private String voucherFare;
    private String voucherUsageRecordId;

    public String getVoucherUsageRecordId() {
        return voucherUsageRecordId;
    }

    public void setVoucherUsageRecordId(String voucherUsageRecordId) {
        this.voucherUsageRecordId = voucherUsageRecordId;
    }

    public String getVoucherFare() {
        return voucherFare;
    }

    public void setVoucherFare(String voucherFare) {
        this.voucherFare = voucherFare;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getTemporaryEnterpriseSigningId() {
        return temporaryEnterpriseSigningId;
    }

    public void setTemporaryEnterpriseSigningId(String temporaryEnterpriseSigningId) {
        this.temporaryEnterpriseSigningId = temporaryEnterpriseSigningId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDriverTeamCode() {
        return driverTeamCode;
    }

    public void setDriverTeamCode(String driverTeamCode) {
        this.driverTeamCode = driverTeamCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Reads the same field as getSuccess below, so both accessors always return the same value and
     * either can be used.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getPassenagerNote() {
        return passenagerNote;
    }

    public void setPassenagerNote(String passenagerNote) {
        this.passenagerNote = passenagerNote;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * The single writer for success, which both isSuccess and getSuccess read.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOnLocation() {
        return onLocation;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOffGPS() {
        return offGPS;
    }

    public void setOffGPS(String offGPS) {
        this.offGPS = offGPS;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOnGPS() {
        return onGPS;
    }

    public void setOnGPS(String onGPS) {
        this.onGPS = onGPS;
    }

    public String getDriverAccount() {
        return driverAccount;
    }

    public void setDriverAccount(String driverAccount) {
        this.driverAccount = driverAccount;
    }

    public String getOffLocation() {
        return offLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

}
