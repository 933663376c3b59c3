/*
 * Holds the details of one extra stop: passenger name, destination address, contact phone, driver
 * note and drop-off coordinates. The constructor sets every value once, and there are no setters,
 * so the getters only read them back.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.google.android.gms.maps.model.LatLng;

public class AdditionalStop {

    private String passengerName; //乘客姓名
    private String address;       //乘客上車欲前往的目的地
    private String contactPhone;  //乘客的聯絡電話
    private String note;          //司機的備註資訊

    /**
     * Stored as a Maps LatLng exactly as passed in; nothing checks it, so null can come back from
     * the getter.
     */
    private LatLng dropOffLocationGps;

    public AdditionalStop( String passengerName, String address, String contactPhone, String note
            , LatLng dropOffLocationGps) {
        this.passengerName = passengerName;
        this.address = address;
        this.contactPhone = contactPhone;
        this.note = note;
        this.dropOffLocationGps = dropOffLocationGps;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getNote() {
        return note;
    }

    public LatLng getDropOffLocationGps() {
        return dropOffLocationGps;
    }
}
