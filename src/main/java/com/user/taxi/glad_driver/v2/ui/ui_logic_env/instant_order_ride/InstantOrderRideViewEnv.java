/*
 * Lists every collaborator that the instant-order ride screen logic takes from its host: drawer
 * and dialog controllers, local stores, presenters, use cases, the Bluetooth model and the
 * arriving-order callback logic. The logic asks for each one through a getter instead of creating
 * it, so the implementing class decides which instances are handed out and whether repeated calls
 * return the same object. The interface holds no state and sets no call order; any getter may be
 * called at any time the implementation allows.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.ISocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.ILocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.Presenter.IArrivingLocationPresenter;
import com.user.taxi.glad_driver.Presenter.IRecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.ISuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.ITakePassengerNotePresenter;
import com.user.taxi.glad_driver.Presenter.Login.IUpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Order.IReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.IReceiveSocketConnectStatusPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.IRemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.IGetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.IRefreshTransactionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.ISendServiceMessagePresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.ICheckAppHealth;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.ITakePassengerDialogManager;
import com.user.taxi.glad_driver.Tool.IAbstractedAppInformationUtil;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.NetWork.INetWorkStatusChecker;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler;
import com.user.taxi.glad_driver.ViewController.ITakePassengerDrawerController;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.domain.usecase.IDetermineTakePassengerProcessUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.ISaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.ISaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;
import com.user.taxi.glad_driver.v2.ui.adapter_callback_logic_delegate.ITakeOrderInArrivingCallbackLogic;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.IReserveListParameterManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout.ILogoutUiLogicDelegate;

public interface InstantOrderRideViewEnv {

    ITakePassengerDrawerController getTakePassengerDrawerController();

    IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager();

    /**
     * Two dialog managers are exposed: this one is typed for take-passenger dialogs, while
     * getGeneralDialogManager returns the general type, so callers pick by dialog kind.
     */
    ITakePassengerDialogManager getTakePassengerDialogManager();

    IGeneralDialogManager getGeneralDialogManager();

    IAbstractedAppInformationUtil getAppInformationUtil();

    INetWorkStatusChecker getNetWorkStatusChecker();

    ISocketEmitReceiveBroadcastManager getSocketEmitReceiveBroadcastManager();

    /**
     * Returns the raw Android SharedPreferences rather than a wrapper, so callers read and write
     * keys directly and share the file with any other user of that instance.
     */
    SharedPreferences getSettings();

    IDriverStatusManager getDriverStatusManager();

    /**
     * The getters from here to getSaveFunctionsInApp expose separate local stores for driver,
     * record, suspend, passenger and function data; each is a different type, so they cannot be
     * swapped by mistake.
     */
    ISaveDriverInfoInApp getSaveDriverInfoInApp();

    ISaveDriverRecordUtils getSaveDriverRecordUtils();

    ISaveSuspendInfoInApp getSaveSuspendInfoInApp();

    ISavePassengerInfoInApp getSavePassengerInfoInApp();

    ISaveFunctionsInApp getSaveFunctionsInApp();

    ILocationPermissionGrantedBroadcastHandler getLocationPermissionGrantedBroadcastHandler();

    IReserveListParameterManager getReserveListParameterManager();

    /**
     * Token refresh and token expiry are split across two getters: a presenter for updating and a
     * handler for the expired case.
     */
    IUpdateTokenPresenter getUpdateTokenPresenter();

    ITokenExpiredHandler getTokenExpiredHandler();

    /**
     * The presenters from here to getTakePassengerNotePresenter each cover one server or socket
     * interaction used during the ride; the logic reaches them only through these getters.
     */
    IReceiveSocketConnectStatusPresenter getReceiveSocketConnectStatusPresenter();

    IGetOrderConditionPresenter getGetOrderConditionPresenter();

    IRefreshTransactionPresenter getRefreshTransactionPresenter();

    ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter();

    ISendServiceMessagePresenter getSendServiceMessagePresenter();

    IReceiveFirebaseCalledOrderInfoPresenter getReceiveFirebaseCalledOrderInfoPresenter();

    IArrivingLocationPresenter getArrivingLocationPresenter();

    IRecordDriverAbnormalPresenter getRecordDriverAbnormalPresenter();

    ITakePassengerNotePresenter getTakePassengerNotePresenter();

    IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase();

    ILogoutUiLogicDelegate getLogoutUiLogicDelegate();

    IRemoveShiftFailureHandler getRemoveShiftFailureHandler();

    /**
     * Both this getter and getRemoveReservationOrderShiftPresenter return
     * IRemoveDriverShiftProxyPresenter, so the compiler cannot tell them apart; an implementation
     * must return the scheduled-order instance here and the reservation-order instance below, or
     * removals go to the wrong shift type.
     */
    IRemoveDriverShiftProxyPresenter getRemoveScheduledOrderShiftPresenter();

    IRemoveDriverShiftProxyPresenter getRemoveReservationOrderShiftPresenter();

    /**
     * Paired with the remove-shift presenters and getRemoveShiftFailureHandler: this use case
     * stores orders whose shift still needs removing.
     */
    ISaveNeedRemoveShiftOrderUseCase getSaveNeedRemoveShiftOrderUseCase();

    IUploadOrderTransportationDataUseCase getUploadOrderTransportationDataUseCase();

    ISaveNotConfirmOrderUseCase getSaveNotConfirmOrderUseCase();

    ICheckAppHealth getCheckAppHealth();

    /**
     * Named as a repository but typed as IBluetoothModel, the same return type OrderReceiveEnv
     * uses for its getter of the same name, so one object can serve both.
     */
    IBluetoothModel getBleRepository();

    /**
     * Gives the ride logic the callback logic for taking an order while arriving.
     */
    ITakeOrderInArrivingCallbackLogic getTakeOrderInArrivingCallbackLogic();

}
