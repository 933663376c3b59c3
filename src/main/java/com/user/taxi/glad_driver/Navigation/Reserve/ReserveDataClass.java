/*
 * Holds the fields of one reservation record, mostly as strings, behind getter and setter pairs
 * that store and return values unchanged. Two getters return a fixed placeholder text when the
 * stored text is the literal word "null". Two more getters flatten the team service list into
 * comma-separated strings. No setter checks or converts its input, so later reads see exactly what
 * a setter received. A getter that calls a method on its field needs that field's setter to have
 * run with a non-null value first.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import java.util.ArrayList;

public class ReserveDataClass {
    /**
     * Every String field starts as null. Only getOffLocation and getPassengerNote look at a
     * string's content, and they compare it with the text "null", not with a null reference.
     */
    private String isDeal, onLocation, offLocation, reservationType, reservationTime, passengerNote;
    private String onGps, offGps, reservationTeam, buildTime, contactPhone, baggageCount, childSeatCount, blacklist;
    private String acknowledgingOrderMethods, serviceList;
    /**
     * These are primitive ints, so an unset callMethod or userNumber reads as 0, not null.
     */
    private int callMethod, userNumber;
    /**
     * The lists are held by reference: setters store the caller's list and getters hand back that
     * same list, so edits made through either side show up here.
     */
    private ArrayList<AdditionalStop> additionalStops;
    private ArrayList<TeamService> teamServiceData;
    /**
     * Wrapper types stay null until set. isPaid() returns the Boolean as is, so a caller that
     * unboxes it in a boolean test before setPaid runs would throw.
     */
    private Boolean isPaid;
    private Integer reservationId, cars;


    public String getBlackList() {
        return blacklist;
    }

    public void setBlackList(String blacklist) {
        this.blacklist = blacklist;
    }

    public String getAcknowledgingOrderMethods() {
        return acknowledgingOrderMethods;
    }

    public void setAcknowledgingOrderMethods(String acknowledgingOrderMethods) {
        this.acknowledgingOrderMethods = acknowledgingOrderMethods;
    }

    public String getServiceList() {
        return serviceList;
    }

    public ArrayList<TeamService> getTeamServiceData() {
        return teamServiceData;
    }

    public void setTeamServiceData(ArrayList<TeamService> teamServiceData) {
        this.teamServiceData = teamServiceData;
    }

    /**
     * Appends the ids from teamServiceData in list order and adds a comma after every entry except
     * the last. For ids 3 and 7 the loop appends "3", ",", "7", giving "3,7". A single entry gives
     * just its id, and a null or empty list gives the empty string.
     */
    public String getTotalServiceId() {
        StringBuilder stringBuilder = new StringBuilder();
        if (teamServiceData != null) {
            for (int i = 0; i < teamServiceData.size(); i++) {
                stringBuilder.append(teamServiceData.get(i).getTeamServiceId());
                if (i != teamServiceData.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the same way as getTotalServiceId but uses each entry's name. A name that is itself
     * null is appended by StringBuilder as the text "null".
     */
    public String getTotalServiceName() {
        StringBuilder stringBuilder = new StringBuilder();
        if (teamServiceData != null) {
            for (int i = 0; i < teamServiceData.size(); i++) {
                stringBuilder.append(teamServiceData.get(i).getTeamServiceName());
                if (i != teamServiceData.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    public String getOnLocation() {
        return onLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    /**
     * Returns a fixed placeholder when the stored value is the four-letter text "null", and passes
     * any other text through. Because equals is called on the field, an offLocation that was never
     * set, or was set to null, throws NullPointerException here.
     */
    public String getOffLocation() {
        if (offLocation.equals("null")) {
            return "無下車地點";
        }
        return offLocation;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public String getReservationType() {
        return reservationType;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public String getPassengerNote() {
        // Follows the same rule as getOffLocation with its own placeholder: the text "null" maps
        // to it, and a real null reference throws.
        if (passengerNote.equals("null")) {
            return "無";
        }
        return passengerNote;
    }

    public void setOnGps(String onGps) {
        this.onGps = onGps;
    }

    public String getOnGps() {
        return onGps;
    }

    public void setOffGps(String offGps) {
        this.offGps = offGps;
    }

    public String getOffGps() {
        return offGps;
    }

    public void setReservationTeam(String reservationTeam) {
        this.reservationTeam = reservationTeam;
    }

    public String getReservationTeam() {
        return reservationTeam;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getBuildTime() {
        return buildTime;
    }


    public int getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(int callMethod) {
        this.callMethod = callMethod;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBaggageCount() {
        return baggageCount;
    }

    public void setBaggageCount(String baggageCount) {
        this.baggageCount = baggageCount;
    }

    public ArrayList<AdditionalStop> getAdditionalStops() {
        return additionalStops;
    }

    public void setAdditionalStops(ArrayList<AdditionalStop> additionalStops) {
        this.additionalStops = additionalStops;
    }

    public String getChildSeatCount() {
        return childSeatCount;
    }

    public void setChildSeatCount(String childSeatCount) {
        this.childSeatCount = childSeatCount;
    }

    public Boolean isPaid() {
        return isPaid;
    }

    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public Integer getCars() {
        return cars;
    }

    public void setCars(Integer cars) {
        this.cars = cars;
    }
}
