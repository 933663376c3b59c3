package com.user.taxi.glad_driver.View.Reservation;

import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;

import java.util.ArrayList;

/**
 * Hears the current account's designated-reservation alarms whenever they change.
 */
public interface DesignatedReservationAlarmChangeObserver {
    void onDesignatedReservationAlarmChanged(ArrayList<DesignatedReservationAlarm> totalData);
}
