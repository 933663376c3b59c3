/*
 * Ends a reservation ride and records Line-origin reservations as finished.
 * finishReservationTakePassenger closes the fare dialog, sets the driver Online, records the
 * finish, removes the reservation alarm and closes the page. ReservationManualInputFareLogic calls
 * it after a cash fare succeeds. The same logic also calls recordReserveFinished directly on its
 * cancel, QR-close and enterprise paths.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic;

import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter.ReservationRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;

public class ReservationRideLeavePageLogic {
    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;
    private ReservationRideParameter reservationRideParameter;

    public ReservationRideLeavePageLogic(IReservationRideUiOps uiOps,
                                         ReservationRideViewEnv env,
                                         ReservationRideParameter reservationRideParameter) {
        this.uiOps = uiOps;
        this.env = env;
        this.reservationRideParameter = reservationRideParameter;
    }


    /**
     * The page is closed last, after the alarm is removed using the reservation id.
     */
    public void finishReservationTakePassenger() {
        uiOps.closeReservationInputeDialog();
        env.getDriverStatusManager().putDriverStatus(DriverStatusParameter.Online);
        recordReserveFinished();
        env.getDesignatedReservationAlarmHandler().removeDesignatedReservationAlarmWhenFinished(
                String.valueOf(reservationRideParameter.getReservationId())
        );
        uiOps.closePage();
    }

    public void recordReserveFinished() {
        // Only reservations whose call method passes checkIsLineOrder get a trigger record,
        // holding the reservation id, the converted reservation time and the pickup location. All
        // other reservations write nothing.
        if (ReserveParamsConverter.INSTANCE.checkIsLineOrder(reservationRideParameter.getReserveCallMethod())) {
            env.getSaveDriverRecordUtils().saveTriggerBehavior("Line預約單載客完畢 - 預約單號:" +
                    reservationRideParameter.getReservationId() + ",預約時間: " +
                    ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reservationRideParameter.getReservationTime()) +
                    ",上車地點:" + reservationRideParameter.getOnLocation());
        }
    }
}
