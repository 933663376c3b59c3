/*
 * Mutable holder for one queued order. A converter fills it through the setters and readers take
 * values back through the getters, with no check, parsing or conversion in between. Every String
 * field stays null until its setter runs, so readers must expect null as well as the server's own
 * placeholder texts.
 */
package com.user.taxi.glad_driver.Bean.socket;

/**
 * Holds a queued (shift) order pushed over the socket, as read by LineUpOrderConverter. Like
 * GrabOrderPara every value except time is a String, so coordinates and distance stay unparsed.
 * There is no constructor; fields never set stay null and time stays 0.
 */
public class LineUpOrderPara {
    /**
     * Driver and order identity fields, kept as the text they were set with; nothing here compares
     * or validates them.
     */
    private String driverID;
    private String account;
    /**
     * LineUpOrderEvent passes it on unchanged for shift program 1 and divided by 60 for program 2.
     */
    private int time;
    private String orderID;
    private String onLocation;
    private String offLocation;
    private String register;
    private String strategyName;
    private String shiftName;
    /**
     * Kept as text; no unit or number format is applied here, so readers parse it themselves.
     */
    private String distance;
    /**
     * "1" or "2"; selects the map format LineUpOrderEvent builds.
     */
    private String shiftProgram;
    private String remark;
    private String passengerNote;
    private String contactPhone;
    /**
     * "lat,lng" in one string, or the text "null" when the order has no position.
     */
    private String onGps;
    /**
     * Stored as given, with no split into latitude and longitude in this class.
     */
    private String offGps;
    private String orderTime;
    private String phone;
    private String sendingRequestDate;

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getTime() {
        return time;
    }

    /**
     * Stores the value unchanged; the division by 60 for shift program 2 happens later, in the
     * reader, so this field always holds the raw number.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShiftProgram() {
        return shiftProgram;
    }

    /**
     * Any string is accepted; a value other than "1" or "2" is stored as it is and left to the
     * reader.
     */
    public void setShiftProgram(String shiftProgram) {
        this.shiftProgram = shiftProgram;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getOnGps() {
        return onGps;
    }

    /**
     * No test for the text "null" is made here, so a reader must check for it before splitting the
     * value on the comma; splitting "null" would give one element, not two.
     */
    public void setOnGps(String onGps) {
        this.onGps = onGps;
    }

    public String getOffGps() {
        return offGps;
    }

    public void setOffGps(String offGps) {
        this.offGps = offGps;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSendingRequestDate() {
        return sendingRequestDate;
    }

    public void setSendingRequestDate(String sendingRequestDate) {
        this.sendingRequestDate = sendingRequestDate;
    }
}
