/*
 * Declares the same twelve getters in the same order and with the same types as
 * AirportReserveGetInfoViewEnv. Because Java does not match interfaces by shape, code written
 * against one cannot take an object that implements only the other.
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

public interface ReserveGetInfoViewEnv {
    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISavePassengerInfoInApp getSavePassengerInfoInApp();

    IDateOperateUtils getDateOperateUtils();

    IReservationGetDetailPresenter getReservationGetDetailPresenter();

    IReservationCancelApplyPresenter getReservationCancelApplyPresenter();

    IDriverStatusManager getDriverStatusManager();

    GeneralDialogManager getReserveGetOrderInfoDialogManager();

    ITokenExpiredHandler getTokenExpiredHandler();

    IRemoveDriverShiftProxyPresenter getRemoveDriverShiftProxyPresenter();

    /**
     * Returns the same handler type that the two ride environments expose, so an implementer may
     * return one shared instance from all of them.
     */
    IRemoveShiftFailureHandler getRemoveShiftFailureHandler();

    /**
     * Among the environments shown, only the two get-info interfaces expose this button helper.
     */
    IAbstractedButtonUtils getAbstractedButtonUtils();
}
