/*
 * Declares the six getters of AirportReserveOrderInfoViewEnv with identical concrete return types,
 * plus two interface-typed presenters: one for deciding whether to show a direct grab and one for
 * updating reservation state.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success;

import com.user.taxi.glad_driver.Presenter.Navigation.IReservationGrabbedNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.IReserveDetermineShowDirectGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

public interface ReserveOrderInfoViewEnv {
    ResponseResultHandler getResponseResultHandler();

    TokenExpiredHandler getTokenExpiredHandler();

    SaveDriverRecordUtils getSaveDriverRecordUtils();

    SaveDriverInfoInApp getSaveDriverInfoInApp();

    DriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    IReservationGrabbedNavigatorPresenter getReservationGrabbedNavigatorPresenter();

    /**
     * Absent from AirportReserveOrderInfoViewEnv, so logic that holds only that interface cannot
     * reach this presenter.
     */
    IReserveDetermineShowDirectGrabPresenter getReserveDetermineShowDirectGrabPresenter();

    /**
     * Same presenter type that both ride environments expose, so one instance can serve all three
     * if the implementer returns it from each.
     */
    IReservationUpdateStatePresenter getReservationUpdateStatePresenter();
}
