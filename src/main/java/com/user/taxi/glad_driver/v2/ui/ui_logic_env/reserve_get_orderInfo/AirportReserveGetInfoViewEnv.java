/*
 * Declares twelve getters that supply collaborators for reading reservation detail, applying to
 * cancel a reservation, removing a driver shift and handling a failed removal, plus local driver
 * and passenger stores, date tools, a driver-status manager, a dialog manager and button helpers.
 * It has no state, defaults or call order of its own, so every getter must be implemented and any
 * sequencing lives in the code that calls them.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_get_orderInfo;

import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationCancelApplyPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.IRemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.GeneralDialogManager;
import com.user.taxi.glad_driver.Tool.IAbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler;

public interface AirportReserveGetInfoViewEnv {
    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISavePassengerInfoInApp getSavePassengerInfoInApp();

    IDateOperateUtils getDateOperateUtils();

    IReservationGetDetailPresenter getReservationGetDetailPresenter();

    IReservationCancelApplyPresenter getReservationCancelApplyPresenter();

    IDriverStatusManager getDriverStatusManager();

    /**
     * The dialog manager is typed to the concrete GeneralDialogManager class, the same type the
     * detail environments demand, so one dialog class can serve both.
     */
    GeneralDialogManager getReserveGetOrderInfoDialogManager();

    ITokenExpiredHandler getTokenExpiredHandler();

    /**
     * The removal presenter and the failure handler below are separate getters; nothing in the
     * interface ties one to the other, so pairing them is up to the code that uses both.
     */
    IRemoveDriverShiftProxyPresenter getRemoveDriverShiftProxyPresenter();

    IRemoveShiftFailureHandler getRemoveShiftFailureHandler();

    IAbstractedButtonUtils getAbstractedButtonUtils();
}
