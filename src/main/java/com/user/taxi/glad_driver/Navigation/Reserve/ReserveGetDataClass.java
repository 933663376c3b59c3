/*
 * Holds one reservation record with the core fields of ReserveDataClass plus passenger name and
 * phone, payment, cancel, finish time, result and display values. Setters store their argument
 * unchanged. Two getters join teamServiceData into comma-separated strings, and several others
 * return a fixed placeholder when a field is missing. The missing check differs by field: some
 * getters test for a null reference, while others test for the literal text "null" and throw if
 * the field is a real null. Which setters must run before a read therefore depends on the getter.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import java.util.ArrayList;

public class ReserveGetDataClass {
    private String display, isDeal, passengerName, passengerPhone, onLocation, offLocation, finishTime, payMethod;
    private String reservationType, reservationTime, passengerNote, passengerOnLacatioNote;
    private String onGps, offGps, reservationTeam, contactPhone, baggageCount, childSeatCount, driverCancel, passengerCancel;
    private String acknowledgingOrderMethods, serviceList, blacklist;
    /**
     * reservationId is an Integer here, but getReservationId returns int, so the value is unboxed
     * on every read.
     */
    private Integer reservationId, cars;
    /**
     * These ints default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int callMethod, userNumber, actualPrice, tmpSigningId, result;
    /**
     * Both lists are kept by reference: the setter stores the caller's list and the getter returns
     * that same list, so changes on either side are shared.
     */
    private ArrayList<AdditionalStop> additionalStops;
    private ArrayList<TeamService> teamServiceData;
    private Boolean isPaid;


    public int getTmpSigningId() {
        return tmpSigningId;
    }

    public void setTmpSigningId(int tmpSigningId) {
        this.tmpSigningId = tmpSigningId;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getBlackList() {
        return blacklist;
    }

    public void setBlackList(String blackList) {
        this.blacklist = blackList;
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

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public ArrayList<TeamService> getTeamServiceData() {
        return teamServiceData;
    }

    public void setTeamServiceData(ArrayList<TeamService> teamServiceData) {
        this.teamServiceData = teamServiceData;
    }

    /**
     * Joins each entry's id with commas and leaves no trailing comma. Ids 3 and 7 give "3,7", a
     * single entry gives its id alone, and a null or empty list yields the empty string.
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
     * Joins the entry names the same way getTotalServiceId joins the ids; a null name comes out as
     * the text "null".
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
    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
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


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    /**
     * Unboxes the Integer field to int, so calling this before setReservationId, or after setting
     * it to null, throws NullPointerException instead of returning a default.
     */
    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public String getOnLocation() {
        // Tests for a null reference, unlike getOffLocation below. A stored text "null" is
        // returned as is, and only an unset or null field gets the placeholder.
        if (onLocation == null) {
            return "無上車地點";
        }
        return onLocation;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    public String getOffLocation() {
        // Matches the literal text "null" and returns a placeholder in its place. Because equals
        // is called on the field, a real null here throws NullPointerException.
        if (offLocation.equals("null")) {
            return "無填寫下車地點";
        }
        return offLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    public String getReservationType() {
        // Uses the same text-"null" rule as getOffLocation. reservationType, reservationTime and
        // passengerNote each have their own placeholder, and each must be set to a non-null value
        // before its getter is read.
        if (reservationType.equals("null")) {
            return "無預約類型";
        }
        return reservationType;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public String getReservationTime() {
        if (reservationTime.equals("null")) {
            return "無預約時間";
        }
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getPassengerNote() {
        if (passengerNote.equals("null")) {
            return "無乘客備註";
        }
        return passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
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

    public String getReservationTeam() {
        return reservationTeam;
    }

    public void setReservationTeam(String reservationTeam) {
        this.reservationTeam = reservationTeam;
    }

    public String getPassengerOnLacatioNote() {
        // This getter and the passenger phone and name getters use the null-reference test. None
        // of them throws when its field was never set, but a stored text "null" passes through
        // unchanged.
        if (passengerOnLacatioNote == null) {
            return "無上車備註";
        }
        return passengerOnLacatioNote;
    }

    public void setPassengerOnLacatioNote(String passengerOnLacatioNote) {
        this.passengerOnLacatioNote = passengerOnLacatioNote;
    }

    public String getPassengerPhone() {
        if (passengerPhone == null) {
            return "無乘客電話";
        }
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerName() {
        if (passengerName == null) {
            return "無乘客姓名";
        }
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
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

    /**
     * Returns the wrapper unchanged, so the result is null until setPaid is called with a value.
     */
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

    /**
     * display is stored and returned as given; no other method in this class reads it.
     */
    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

}
