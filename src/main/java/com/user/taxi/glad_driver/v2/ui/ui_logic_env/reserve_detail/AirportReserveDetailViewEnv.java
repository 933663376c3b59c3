/*
 * Groups eight getters that hand out collaborators such as the reservation-detail and fare
 * presenters, local driver and function stores, date tools, a token-expiry handler and a dialog
 * manager. It holds no state and fixes no call order, so each implementer decides how those
 * objects are built and whether repeated calls return the same one.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_detail;

import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFarePresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.GeneralDialogManager;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

public interface AirportReserveDetailViewEnv {
    IReservationGetDetailPresenter getReservationGetDetailPresenter();

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    ITokenExpiredHandler getTokenExpiredHandler();

    /**
     * Typed to the concrete GeneralDialogManager class rather than an interface, so an implementer
     * must return that class or a subclass of it.
     */
    GeneralDialogManager getReserveDetailDialogManager();

    IDateOperateUtils getDateOperateUtils();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISendReservationFarePresenter getSendReservationFarePresenter();
}
