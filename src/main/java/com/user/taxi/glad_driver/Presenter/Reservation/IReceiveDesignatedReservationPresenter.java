package com.user.taxi.glad_driver.Presenter.Reservation;

/**
 * Starts and stops listening for designated-reservation broadcasts. Pair each register with an
 * unregister.
 */
public interface IReceiveDesignatedReservationPresenter {
    void registerDesignatedReservationNotify();

    void unRegisterDesignatedReservationNotify();
}
