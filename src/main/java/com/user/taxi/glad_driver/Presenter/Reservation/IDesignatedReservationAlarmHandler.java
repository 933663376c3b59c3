/*
 * Contract for fleet-designated reservation reminders. Each is saved under its order id with an
 * accept time and a deliver time and read back as the latest one. It is dropped by order id when
 * the order is finished, cancelled by either side or confirmed, or dropped without an id once out
 * of time. Observers register and unregister for changes.
 */
package com.user.taxi.glad_driver.Presenter.Reservation;

import com.user.taxi.glad_driver.Bean.DesignatedReservationAlarm;
import com.user.taxi.glad_driver.View.Reservation.DesignatedReservationAlarmChangeObserver;

/**
 * 車隊指定預約單的提醒：保存、取出、移除，並通知觀察者
 */
public interface IDesignatedReservationAlarmHandler {
    void saveDesignatedReservationAlarm(String orderId, String acceptTime, String deliverTime);

    void fetchDesignatedReservationAlarm();

    DesignatedReservationAlarm getLatestDesignatedReservationAlarm();

    void removeDesignatedReservationAlarmWhenFinished(String orderId);

    void removeDesignatedReservationAlarmWhenDriverCanceled(String orderId);

    void removeDesignatedReservationAlarmWhenPassengerCanceled(String orderId);

    void removeDesignatedReservationAlarmWhenOrderConfirmed(String orderId);

    /**
     * The only targeted removal without an order id.
     */
    void removeDesignatedReservationAlarmWhenOutTime();

    void removeAllDesignatedReservationAlarm();

    void registerDesignatedReservationAlarmChange(DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver);

    void unRegisterDesignatedReservationAlarmChange(DesignatedReservationAlarmChangeObserver designatedReservationAlarmChangeObserver);
}
