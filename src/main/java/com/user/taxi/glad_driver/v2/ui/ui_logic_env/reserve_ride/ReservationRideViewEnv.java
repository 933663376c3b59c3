/*
 * Declares twenty-five getters: the twenty-two it shares, with the same return types, with
 * AirportReservationRideViewEnv, plus an Android SharedPreferences settings handle, a
 * transportation-data upload use case and a Bluetooth model. It holds no state of its own, and
 * nothing here orders the calls, so every getter must be implemented and any sequencing belongs to
 * the caller.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.ILocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.Presenter.ISuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.Login.IUpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Presenter.Order.IReceiveSocketConnectStatusPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.IDesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFarePresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.NetWork.INetWorkStatusChecker;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler;
import com.user.taxi.glad_driver.ViewController.ITakePassengerDrawerController;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IDetermineTakePassengerProcessUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout.ILogoutUiLogicDelegate;

public interface ReservationRideViewEnv {
    IReservationUpdateStatePresenter getReservationUpdateStatePresenter();

    IReservationGetDetailPresenter getReservationGetDetailPresenter();

    IReceiveSocketConnectStatusPresenter getReceiveSocketConnectStatusPresenter();

    ILocationPermissionGrantedBroadcastHandler getLocationPermissionGrantedBroadcastHandler();

    ITakePassengerDrawerController getTakePassengerDrawerController();

    IDriverStatusManager getDriverStatusManager();

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    ITokenExpiredHandler getTokenExpiredHandler();

    INetWorkStatusChecker getNetWorkStatusChecker();

    IRemoveShiftFailureHandler getRemoveShiftFailureHandler();

    ISavePassengerInfoInApp getSavePassengerInfoInApp();

    /**
     * Interface-typed dialog manager, so any IGeneralDialogManager implementation can be returned.
     */
    IGeneralDialogManager getTakePassengerDialogManager();

    IDesignatedReservationAlarmHandler getDesignatedReservationAlarmHandler();

    /**
     * Matches the doubled-word name in AirportReservationRideViewEnv, so a class implementing both
     * interfaces satisfies both with one method.
     */
    IUpdateTokenPresenter getUpdateUpdateTokenPresenter();

    ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter();

    ISendReservationFarePresenter getSendReservationFarePresenter();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    ISaveSuspendInfoInApp getSaveSuspendInfoInApp();

    /**
     * Hands back Android SharedPreferences directly, the only getter in these environments typed
     * to a platform class rather than a project type; reads and writes go through the standard
     * SharedPreferences API and its Editor.
     */
    SharedPreferences getSettings();

    IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase();

    /**
     * Logout delegate of the same type as in the airport ride environment, so one delegate
     * instance can serve both.
     */
    ILogoutUiLogicDelegate getLogoutUiLogicDelegate();

    /**
     * Upload use case present only here; the airport ride environment offers payment and airport
     * ride-state use cases in its place.
     */
    IUploadOrderTransportationDataUseCase getUploadOrderTransportationDataUseCase();

    /**
     * The method is named getBleRepository while its type is IBluetoothModel, so search for both
     * names when tracing where this object is supplied or used.
     */
    IBluetoothModel getBleRepository();
}
