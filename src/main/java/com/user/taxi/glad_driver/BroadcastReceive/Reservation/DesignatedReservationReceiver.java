/*
 * Turns each DESIGNATED_RESERVATION_RECEIVED update into one listener call with time, location and
 * id, in that order. Any failure inside update is caught and only logged.
 */
package com.user.taxi.glad_driver.BroadcastReceive.Reservation;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of DESIGNATED_RESERVATION_RECEIVED. The Firebase service publishes "TIME", "LOCATION"
 * and "ID" of the reservation assigned to the driver.
 */
public class DesignatedReservationReceiver implements Observer {

    private DesignatedReservationListener designatedReservationListener;

    public void setDesignatedReservationReceiver(DesignatedReservationListener designatedReservationListener) {
        this.designatedReservationListener = designatedReservationListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("DesignatedReservation: " + map);
            String reservationTime = map.get("TIME");
            String onLocation = map.get("LOCATION");
            String orderId = map.get("ID");
            // Missing keys are passed on as null; with no listener set, this call throws and the
            // update is only logged.
            designatedReservationListener.onReceiveDesignatedReservation(reservationTime, onLocation, orderId);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("DesignatedReservation: " + e);
        }
    }
}
