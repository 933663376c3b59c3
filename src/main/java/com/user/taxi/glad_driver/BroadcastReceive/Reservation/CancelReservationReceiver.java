package com.user.taxi.glad_driver.BroadcastReceive.Reservation;

import com.user.taxi.glad_driver.Observer.Observer;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Observer of Cancel_Reserve_Order. The socket and Firebase services publish "ID", "TIME",
 * "LOCATION" and "TYPE" ("Passenger" or "Driver") while a ride is in progress.
 */
public class CancelReservationReceiver implements Observer {

    private CancelReservationListener cancelReservationListener;

    public void setCancelReservationListener(CancelReservationListener cancelReservationListener) {
        this.cancelReservationListener = cancelReservationListener;
    }

    @Override
    public void update(Object o) {
        try {
            @SuppressWarnings("unchecked")
            HashMap<String, String> map = (HashMap<String, String>) o;
            Timber.i("CancelReservation: " + map);
            String orderNumber = map.get("ID");
            String time = map.get("TIME");
            String location = map.get("LOCATION");
            String cancelType = map.get("TYPE");
            // The listeners compare the type with "Passenger", so a missing type is passed as "".
            if (cancelType == null) {
                cancelType = "";
            }
            cancelReservationListener.onCancelReservationReceive(orderNumber, time, location, cancelType);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("CancelReservation: " + e);
        }
    }
}
