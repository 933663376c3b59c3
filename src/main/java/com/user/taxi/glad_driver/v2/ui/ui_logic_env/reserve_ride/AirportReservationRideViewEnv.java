/*
 * Declares twenty-four getters that supply collaborators for reading and updating reservation
 * state, and for socket and network status and location-permission broadcasts. They also cover a
 * take-passenger drawer and dialogs, token refresh and expiry, suspension messages, fare sending,
 * logout, and three use cases covering take-passenger flow, payment and airport ride state. It
 * keeps no state and fixes no call order; every getter must be implemented, and each implementer
 * decides whether objects are created per call or shared.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride;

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
import com.user.taxi.glad_driver.v2.domain.usecase.IDetermineTakePassengerProcessUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout.ILogoutUiLogicDelegate;

public interface AirportReservationRideViewEnv {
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
     * Typed as IGeneralDialogManager, so any implementation fits, unlike the detail and get-info
     * environments that require the concrete GeneralDialogManager.
     */
    IGeneralDialogManager getTakePassengerDialogManager();

    IDesignatedReservationAlarmHandler getDesignatedReservationAlarmHandler();

    /**
     * The doubled word is part of the method name, so implementers and callers must spell
     * getUpdateUpdateTokenPresenter exactly.
     */
    IUpdateTokenPresenter getUpdateUpdateTokenPresenter();

    /**
     * Listed here before the logout and suspension-message getters, while ReservationRideViewEnv
     * lists it later; declaration order places no constraint on implementers.
     */
    ISaveSuspendInfoInApp getSaveSuspendInfoInApp();

    ILogoutUiLogicDelegate getLogoutUiLogicDelegate();

    ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter();

    ISendReservationFarePresenter getSendReservationFarePresenter();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    /**
     * The take-passenger process use case has the same type in ReservationRideViewEnv, so one
     * instance can be returned from both.
     */
    IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase();

    /**
     * Payment use case found only in this ride environment; ReservationRideViewEnv has no getter
     * for it.
     */
    IReservationPaymentUseCase getReservationPaymentUseCase();

    /**
     * Airport ride-state use case, also absent from ReservationRideViewEnv, which offers upload
     * and Bluetooth getters instead.
     */
    IUpdateAirportReservationRideStateUseCase getUpdateAirportReservationRideStateUseCase();
}
