/*
 * Holds the per-ride values for an instant order: the passenger comment, the latest meter reading,
 * and a display label for how the call was placed. The label is derived from a platform code
 * through setPlatForm.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_paramerter;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;

import timber.log.Timber;

public class InstantOrderRideParameter {

    /**
     * Written only by setPlatForm, so the getter returns null until that setter has run.
     */
    private String platformStaus;

    /**
     * Starts as an empty string, so reads before any set return "" rather than null.
     */
    private String passengerComment = "";

    public String getPassengerComment() {
        return passengerComment;
    }

    public void setPassengerComment(String passengerComment) {
        this.passengerComment = passengerComment;
    }

    public String getPlatformStaus() {
        return platformStaus;
    }

    // Platform "3" is a mobile-app call; everything else is shown as a customer-service call
    public void setPlatForm(String platForm){
        Timber.d("platform" + platForm);
        // A null platForm throws NullPointerException here, because a switch on a String
        // dereferences it; codes "4" and any unknown code share one label.
        switch (platForm){
            case "3":
                platformStaus = "行動叫車";
                break;
            case "4":
                platformStaus = "客服叫車";
                break;
            default:
                platformStaus = "客服叫車";
                break;
        }
    }

    private MeterNotificationData meterNotificationData;

    public MeterNotificationData getMeterNotificationData() {
        return meterNotificationData;
    }

    public void setMeterNotificationData(MeterNotificationData meterNotificationData) {
        this.meterNotificationData = meterNotificationData;
    }
}
