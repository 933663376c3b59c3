/*
 * Supplies the airport reservation check-order-info screen logic with its dependencies: record,
 * dialog, token, navigation, grab-status, button, tag, local-store, time and notification
 * collaborators. It declares the same sixteen getters, with the same names and return types, as
 * ReserveCheckOrderInfoViewEnv, so one class can implement both interfaces with a single set of
 * methods.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_checkOrderInfo;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Presenter.Navigation.IApplyReservationNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter.IReservationGrabOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUnGrabDetailPresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.IAbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.ServerTimeUtils.IServerTimeUtils;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.IReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.IReserveGrabStatusHandler;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.IReserveListParameterManager;

public interface AirportReserveCheckOrderInfoViewEnv {

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    /**
     * Typed as the general IGeneralDialogManager, so any general dialog manager satisfies it
     * despite the screen-specific name.
     */
    IGeneralDialogManager getReserveCheckOrderInfoDialogManager();

    ITokenExpiredHandler getTokenExpiredHandler();

    IApplyReservationNavigatorPresenter getApplyReservationNavigatorPresenter();

    IReserveListParameterManager getReserveListParameterManager();

    /**
     * The grab flow is split across getGrabStatusHandler, getReservationGrabOrderPresenter and
     * getReservationGrabbedNotifyManager; the logic gets each one separately.
     */
    IReserveGrabStatusHandler getGrabStatusHandler();

    IReservationUnGrabDetailPresenter getReservationUnGrabDetailPresenter();

    IAbstractedButtonUtils getAbstractedButtonUtils();

    IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    /**
     * A second SharedPreferences getter named for notification settings; it stands apart from any
     * general settings store the host may keep.
     */
    SharedPreferences getNotifySettings();

    /**
     * Server time and date utilities come as two separate getters.
     */
    IServerTimeUtils getServerTimeUtils();

    IDateOperateUtils getDateOperateUtils();

    IReservationGrabOrderPresenter getReservationGrabOrderPresenter();

    IReservationGrabbedNotifyManager getReservationGrabbedNotifyManager();
}
