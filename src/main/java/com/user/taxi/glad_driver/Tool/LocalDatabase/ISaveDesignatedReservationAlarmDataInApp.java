package com.user.taxi.glad_driver.Tool.LocalDatabase;

import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;

import java.util.ArrayList;

/**
 * Local store of designated reservation alarms, kept in the order they were saved. Each alarm is
 * keyed by its order id.
 */
public interface ISaveDesignatedReservationAlarmDataInApp {
    /**
     * reservationTime uses "yyyy-MM-dd HH:mm:ss". Saving an order id that is already stored
     * replaces that alarm and moves it to the end.
     */
    void saveDesignatedReservationAlarm(String orderId, String reservationTime, String onLocation, String teamCode, String callNumber);

    /**
     * Every stored alarm, whichever account saved it; empty when there are none.
     */
    ArrayList<DesignatedReservationAlarm> getAllDesignatedReservationAlarm();

    void removeDesignatedReservationAlarm(String orderId);

    void removeDesignatedReservationAlarm(ArrayList<String> orderIds);
}
