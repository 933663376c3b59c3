package com.user.taxi.glad_driver.Navigation.Reserve;

/**
 * 預約單行程狀態回報
 *
 * Turns a successful reservation state update into the next ride step. passengerStatus 1 means the
 * passenger is still to be picked up: the next success is the pick-up, so showPassengerInCar runs
 * and the status moves to 2. With status 2 (passenger aboard) a success is the drop-off and
 * showArrive runs. The subclass implements the other ReservationUpdateStateView callbacks.
 */
public abstract class ReservationStateView implements ReservationUpdateStateView {
    private static final int WAITING_FOR_PASSENGER = 1;
    private static final int PASSENGER_IN_CAR = 2;

    private int passengerStatus;

    /**
     * @param passengerStatus 1 (waiting for the passenger) or 2 (passenger aboard); any other value is
     *                        taken as 2
     */
    public ReservationStateView(int passengerStatus) {
        this.passengerStatus = passengerStatus;
    }

    /**
     * The server's result text is not read; only the success itself moves the ride on.
     */
    @Override
    public void onUpStateSuccessView(String result) {
        if (passengerStatus == WAITING_FOR_PASSENGER) {
            passengerStatus = PASSENGER_IN_CAR;
            showPassengerInCar();
        } else {
            showArrive();
        }
    }

    /** 已到達目的地 (乘客下車回報成功) */
    public abstract void showArrive();

    /** 乘客已上車 (載客回報成功) */
    public abstract void showPassengerInCar();
}
