/*
 * Chooses how a reservation ride's fare is uploaded. Meter data sent automatically when present,
 * otherwise a manual input dialog, using the two fare logic objects given to the constructor.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;

public class ReservationUploadFareLogicManager {

    private ReservationManualInputFareLogic reservationManualInputFareLogic;
    private ReservationAutoUploadFareLogic reservationAutoUploadFareLogic;

    public ReservationUploadFareLogicManager(
            ReservationManualInputFareLogic reservationManualInputFareLogic,
            ReservationAutoUploadFareLogic reservationAutoUploadFareLogic
    ) {
        this.reservationManualInputFareLogic = reservationManualInputFareLogic;
        this.reservationAutoUploadFareLogic = reservationAutoUploadFareLogic;
    }

    /**
     * A null meterNotificationData means no meter reading is available, so the driver is asked to
     * type the fare; the early return keeps null from ever reaching autoSendReservationFare.
     */
    public void triggerUploadMeterFare(MeterNotificationData meterNotificationData) {
        if (meterNotificationData == null) {
            reservationManualInputFareLogic.showReservationInputDialog();
            return;
        }
        reservationAutoUploadFareLogic.autoSendReservationFare(meterNotificationData);
    }

    /**
     * Opens the manual dialog whether or not meter data exists, unlike triggerUploadMeterFare,
     * which only does so for null data.
     */
    public void triggerInputFare() {
        reservationManualInputFareLogic.showReservationInputDialog();
    }

}
