/*
 * Declares six getters that, unlike most environments here, return concrete classes such as
 * TokenExpiredHandler, SaveDriverRecordUtils and SaveDriverInfoInApp. An implementation must
 * therefore produce those exact classes or subclasses of them.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success;

import com.user.taxi.glad_driver.Presenter.Navigation.IReservationGrabbedNavigatorPresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

public interface AirportReserveOrderInfoViewEnv {
    ResponseResultHandler getResponseResultHandler();

    TokenExpiredHandler getTokenExpiredHandler();

    SaveDriverRecordUtils getSaveDriverRecordUtils();

    SaveDriverInfoInApp getSaveDriverInfoInApp();

    DriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    /**
     * The one interface-typed member here, so any IReservationGrabbedNavigatorPresenter
     * implementation fits.
     */
    IReservationGrabbedNavigatorPresenter getReservationGrabbedNavigatorPresenter();
}
