/*
 * Holds one reservation message as private fields, each with a plain getter and setter and no
 * validation or conversion. Every field except callMethod and cars is a String, so times,
 * locations and ids are carried as text, and any String field that was never set reads as null.
 */
package com.user.taxi.glad_driver.Bean.socket;

public class ReservationPara {
    /**
     * The service list and the black list are each a single String rather than a collection, so
     * splitting them into entries happens outside this class.
     */
    private String serviceList;
    private String blackList;
    private String id ;
    private String onLocation;
    private String reservationTime;
    /**
     * Kept as opaque text; this class neither builds nor checks it.
     */
    private String key;
    /**
     * A primitive that defaults to 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int callMethod;
    private String passengerNote;
    private String teamServiceName;
    private String onLocationNote;
    private String offLocation;
    /**
     * Boxed, unlike callMethod, so a missing count stays null, and assigning getCars() to an int
     * while it is null throws NullPointerException.
     */
    private Integer cars;
    private String display;

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    public String getServiceList() {
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnLocation() {
        return onLocation;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(int callMethod) {
        this.callMethod = callMethod;
    }

    public String getTeamServiceName() {
        return teamServiceName;
    }

    public void setTeamServiceName(String teamServiceName) {
        this.teamServiceName = teamServiceName;
    }

    public String getOnLocationNote() {
        return onLocationNote;
    }

    public void setOnLocationNote(String onLocationNote) {
        this.onLocationNote = onLocationNote;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public String getOffLocation() {
        return offLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    /**
     * Returns the boxed value as stored, without substituting a default for null.
     */
    public Integer getCars() {
        return cars;
    }

    public void setCars(Integer cars) {
        this.cars = cars;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
