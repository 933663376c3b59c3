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

/**
 * Declares the dependencies that the reservation check-order-info screen logic pulls from its
 * host, covering records, dialogs, token expiry, reservation navigation, grab status and grab
 * requests, button handling, local stores, time utilities and notifications. The logic receives
 * every collaborator through a getter instead of constructing it, and the interface itself keeps
 * no state and fixes no call order.
 */
public interface ReserveCheckOrderInfoViewEnv {

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    /**
     * Returns the general dialog manager type, so the implementation may hand over any
     * IGeneralDialogManager it already holds.
     */
    IGeneralDialogManager getReserveCheckOrderInfoDialogManager();

    ITokenExpiredHandler getTokenExpiredHandler();

    IApplyReservationNavigatorPresenter getApplyReservationNavigatorPresenter();

    IReserveListParameterManager getReserveListParameterManager();

    /**
     * Grab handling is spread over this handler, the grab-order presenter and the grabbed-notify
     * manager at the end of the list.
     */
    IReserveGrabStatusHandler getGrabStatusHandler();

    IReservationUnGrabDetailPresenter getReservationUnGrabDetailPresenter();

    IAbstractedButtonUtils getAbstractedButtonUtils();

    IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    /**
     * Exposes a SharedPreferences for notification settings; callers use it directly, with no
     * wrapper in between.
     */
    SharedPreferences getNotifySettings();

    /**
     * Server time and general date operations are kept as separate dependencies.
     */
    IServerTimeUtils getServerTimeUtils();

    IDateOperateUtils getDateOperateUtils();

    IReservationGrabOrderPresenter getReservationGrabOrderPresenter();

    IReservationGrabbedNotifyManager getReservationGrabbedNotifyManager();
}
