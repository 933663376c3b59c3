/*
 * Declares the same eight getters, with the same return types, as AirportReserveDetailViewEnv.
 * Java treats the two as unrelated types, so an object that must serve both has to name each
 * interface in its implements clause.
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

public interface ReserveDetailViewEnv {
    IReservationGetDetailPresenter getReservationGetDetailPresenter();

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    ITokenExpiredHandler getTokenExpiredHandler();

    /**
     * Like its counterpart, this requires the concrete GeneralDialogManager, while the ride
     * environments accept any IGeneralDialogManager.
     */
    GeneralDialogManager getReserveDetailDialogManager();

    IDateOperateUtils getDateOperateUtils();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISendReservationFarePresenter getSendReservationFarePresenter();
}
