/*
 * Plain data holder for an instant order's details as shown to the driver after review. Every
 * field has only a getter and setter, with no validation or conversion. String fields stay null
 * until set, and the two int fields default to 0.
 */
package com.user.taxi.glad_driver.Bean;

/**
 *     回覆即時單審核後的司機端的顯示 Bean
 *
 */

public class InstantOrderDetail {
    /**
     * A primitive int, so an order whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String signingId;
    private String strategyName;
    private String remark;
    private String payMethod;
    private String orderTime;
    private String finishTime;
    /**
     * Cancellation details are held as raw text; nothing here interprets them.
     */
    private String passengerCancel;
    private String driverCancel;
    private String offLocation;
    private String onLocation;
    private String contactPhone;
    private String passengerPhone;
    private String passengerNote;
    /**
     * Coordinates are kept as unparsed strings; any conversion to numbers happens in the caller.
     */
    private String onGps;
    private String offGps;
    /**
     * A primitive int, so an unset price reads as 0 and cannot be told apart from a real zero
     * fare.
     */
    private int actualPrice;

    public String getSigningId() {
        return signingId;
    }

    public void setSigningId(String signingId) {
        this.signingId = signingId;
    }

    public String getOnGps() {
        return onGps;
    }

    public void setOnGps(String onGps) {
        this.onGps = onGps;
    }

    public String getOffGps() {
        return offGps;
    }

    public void setOffGps(String offGps) {
        this.offGps = offGps;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getOnLocation() {
        return onLocation;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    public String getOffLocation() {
        return offLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getDriverCancel() {
        return driverCancel;
    }

    public void setDriverCancel(String driverCancel) {
        this.driverCancel = driverCancel;
    }

    public String getPassengerCancel() {
        return passengerCancel;
    }

    public void setPassengerCancel(String passengerCancel) {
        this.passengerCancel = passengerCancel;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
