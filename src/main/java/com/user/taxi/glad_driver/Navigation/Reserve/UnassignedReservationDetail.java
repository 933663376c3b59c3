/*
 * Holds the fields of one unassigned reservation through getters and setters that do not check
 * their input. Several text getters return fixed placeholder text in place of the literal string
 * "null". Two getters flatten the team service list into comma-separated id and name strings. The
 * reservation id is stored as a boxed Integer but read back as int, so it must be set before it is
 * read.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import java.util.ArrayList;

public class UnassignedReservationDetail {
    private String blacklist;
    private String acknowledgingOrderMethods;
    private int callMethod;
    private String reservationType;
    private String onLocation;
    private String offLocation;
    private String reservationTime;
    private String contactPhone;
    private String passengerNote;
    private String baggageCount;
    private ArrayList<AdditionalStop> additionalStops;
    private int userNumber;
    private String serviceList;
    private String isDeal;
    private Boolean isPaid;
    private Integer cars;
    private String reservationTeam;
    private String onGps;
    private String offGps;
    private String childSeatCount;
    private Integer reservationId;
    private String passengerOnLacatioNote;

    /**
     * Read and written through getBuildTime and setBuildTime rather than under its own name.
     */
    private String createdAt;
    /**
     * Source for getTotalServiceId and getTotalServiceName; it may be null, and both treat null as
     * an empty list.
     */
    private ArrayList<TeamService> teamServiceData;

    public String getBlackList() {
        return blacklist;
    }

    public void setBlackList( String blacklist ) {
        this.blacklist = blacklist;
    }

    public String getAcknowledgingOrderMethods() {
        return acknowledgingOrderMethods;
    }

    public void setAcknowledgingOrderMethods( String acknowledgingOrderMethods ) {
        this.acknowledgingOrderMethods = acknowledgingOrderMethods;
    }

    public String getServiceList() {
        return serviceList;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * Joins each service id in list order with commas and no spaces, putting a separator after
     * every element but the last; two services with ids 3 and 7 give "3,7". A null or empty list
     * gives an empty string.
     */
    public String getTotalServiceId() {
        StringBuilder totalServiceId = new StringBuilder();

        if( teamServiceData != null ) {
            for( int i = 0; i < teamServiceData.size(); i++ ) {
                totalServiceId.append( teamServiceData.get( i ).getTeamServiceId() );
                if ( i != teamServiceData.size() - 1 )
                    totalServiceId.append( "," );
            }
        }

        return totalServiceId.toString();
    }

    /**
     * Same join as getTotalServiceId, over names; as long as no name contains a comma, position i
     * in both strings refers to the same service.
     */
    public String getTotalServiceName() {
        StringBuilder totalServiceName = new StringBuilder();

        if( teamServiceData != null ) {
            for( int i = 0; i < teamServiceData.size(); i++ ) {
                totalServiceName.append( teamServiceData.get( i ).getTeamServiceName() );
                if ( i != teamServiceData.size() - 1 )
                    totalServiceName.append( "," );
            }
        }

        return totalServiceName.toString();
    }

    public ArrayList<TeamService> getTeamServiceData() {
        return teamServiceData;
    }

    public void setTeamServiceData(ArrayList<TeamService> teamServiceData) {
        this.teamServiceData = teamServiceData;
    }

    public String getBuildTime() {
        return createdAt;
    }

    public void setBuildTime(String createdAt) {
        this.createdAt = createdAt;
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

    /**
     * The Integer field is unboxed here, so setReservationId must have been given a non-null value
     * first.
     */
    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Both a null field and the literal text "null" give the placeholder.
     */
    public String getOnLocation() {
        if(onLocation == null || onLocation.equals("null"))
            return "無上車地點";
        else
            return onLocation;
    }

    public void setOnLocation(String onLocation) {
        this.onLocation = onLocation;
    }

    /**
     * Replaces only the literal text "null"; the field must already be set, since equals is called
     * on it directly.
     */
    public String getOffLocation() {
        if(offLocation.equals("null"))
            return "無填寫下車地點";
        else
            return offLocation;
    }

    public void setOffLocation(String offLocation) {
        this.offLocation = offLocation;
    }

    /**
     * Same rule as getOffLocation: only "null" is replaced, and an unset field cannot be read.
     */
    public String getReservationType() {
        if(reservationType.equals("null"))
            return "無預約類型";
        else
            return reservationType;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    /**
     * Same rule as getOffLocation; the placeholder returned here is plain text, not a time.
     */
    public String getReservationTime() {
        if(reservationTime.equals("null"))
            return "無預約時間";
        else
            return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    /**
     * Same rule as getOffLocation: only "null" is replaced, and the field must be set first.
     */
    public String getPassengerNote() {
        if(passengerNote.equals("null"))
            return "無乘客備註";
        else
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

    //---------------上車註記-----------------

    public String getPassengerOnLacatioNote() {
        // Like getOnLocation, checks for null as well as "null" before falling back to the
        // placeholder.
        if(passengerOnLacatioNote == null || passengerOnLacatioNote.equals("null"))
            return "無上車備註";
        else
            return passengerOnLacatioNote;
    }

    public void setPassengerOnLacatioNote(String passengerOnLacatioNote) {
        this.passengerOnLacatioNote = passengerOnLacatioNote;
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
     * Returns the boxed value as stored, so it is null until setPaid is called.
     */
    public Boolean isPaid() { return isPaid; }

    public void setPaid( Boolean paid ) { isPaid = paid; }

    /**
     * Boxed like isPaid, so it is null until setCars is given a value.
     */
    public Integer getCars() {
        return cars;
    }

    public void setCars( Integer cars ) { this.cars = cars; }
}
