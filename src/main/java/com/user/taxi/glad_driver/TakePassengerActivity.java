/*
 * Runs the pick-up-passenger screen for three ride kinds, chosen once from the launch intent:
 * instant orders, reservations and airport reservations. onCreate first fixes the kind, then
 * builds presenters, models and dialog helpers, and hands them to three ride delegates through
 * anonymous env objects that read the activity's fields each time a getter is called. Later
 * callbacks (map ready, back, pause, stop, destroy, menu) go only to the delegate matching the
 * chosen kind. A separate Bluetooth delegate gets create, resume, pause and destroy for every
 * kind. All env objects share the injected stores, the dialog manager and the drawer controller.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthModel;
import com.user.taxi.glad_driver.ApiModel.GetOrderConditionModel;
import com.user.taxi.glad_driver.ApiModel.RefreshTransactionModel;
import com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior.RecordDriverAbnormalModel;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel;
import com.user.taxi.glad_driver.ApiModel.SendDriverGPSModel;
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.StoreFareModel;
import com.user.taxi.glad_driver.ApiModel.TakePassnegerNoteModel;
import com.user.taxi.glad_driver.ApiModel.UserInfo.UserModel;
import com.user.taxi.glad_driver.ApiModel.message.SendmessageToServiceModel;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.ISocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast.SocketEmitReceiveBroadcastManager;
import com.user.taxi.glad_driver.BroadcastModel.OrderBroadcastModel;
import com.user.taxi.glad_driver.BroadcastModel.SocketConnectModel;
import com.user.taxi.glad_driver.BroadcastModel.TakeOrderInArrivingBroadcastModel;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.ILocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.BroadcastReceive.BroadcastHandler.LocationPermissionGrantedBroadcastHandler;
import com.user.taxi.glad_driver.Presenter.ArrivingLocationPresenter;
import com.user.taxi.glad_driver.Presenter.IArrivingLocationPresenter;
import com.user.taxi.glad_driver.Presenter.IRecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.ISendDriverGpsPresenter;
import com.user.taxi.glad_driver.Presenter.ISuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.ITakePassengerNotePresenter;
import com.user.taxi.glad_driver.Presenter.Login.IUpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Login.UpdateTokenPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Presenter.Order.IReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.IReceiveSocketConnectStatusPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveFirebaseCalledOrderInfoPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveSocketConnectStatusPresenter;
import com.user.taxi.glad_driver.Presenter.RecordDriverAbnormalPresenter;
import com.user.taxi.glad_driver.Presenter.Reservation.DesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Reservation.IDesignatedReservationAlarmHandler;
import com.user.taxi.glad_driver.Presenter.Schedule.IRemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftMainPresenter;
import com.user.taxi.glad_driver.Presenter.SendDriverGpsPresenter;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFarePresenter;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.SendReservationFarePresenter;
import com.user.taxi.glad_driver.Presenter.SuspendMessageReceivePresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.GetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.IGetOrderConditionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.IRefreshTransactionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.ISendServiceMessagePresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.RefreshTransactionPresenter;
import com.user.taxi.glad_driver.Presenter.TakePassenger.SendServiceMessagePresenter;
import com.user.taxi.glad_driver.Presenter.TakePassengerNotePresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.CheckAppHealth;
import com.user.taxi.glad_driver.Service.ICheckAppHealth;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.Tool.AbstractedAppInformationUtil;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.ITakePassengerDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.TakePassengerDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.IAbstractedAppInformationUtil;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.NetWork.INetWorkStatusChecker;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusChecker;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler;
import com.user.taxi.glad_driver.View.ReservationTakePassenger.Bean.TakePassengerType;
import com.user.taxi.glad_driver.ViewController.ITakePassengerDrawerController;
import com.user.taxi.glad_driver.ViewController.TakePassengerDrawerController;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;
import com.user.taxi.glad_driver.v2.domain.usecase.DetermineTakePassengerProcessUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IBleAutoConnectUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IDetermineTakePassengerProcessUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IReservationPaymentUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.ISaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.ISaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUpdateAirportReservationRideStateUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.IUploadOrderTransportationDataUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase;
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase;
import com.user.taxi.glad_driver.v2.ui.adapter_callback_logic_delegate.ITakeOrderInArrivingCallbackLogic;
import com.user.taxi.glad_driver.v2.ui.adapter_callback_logic_delegate.TakeOrderInArrivingCallbackLogic;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.IReserveListParameterManager;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.ReserveListParameterManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.bluetooth.BluetoothAutoConnectUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout.ILogoutUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout.LogoutUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.AirportReservationRideUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.InstantOrderRideUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.ReservationRideUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.adapter.instant_order_ride.TakeOrderInArrivingAdapterViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth.BluetoothAutoConnectEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.logout.LogoutViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.AirportReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReservationRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.InstantOrderRideUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.LogoutUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReservationRideUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@AndroidEntryPoint(FundationActivity.class)
public class TakePassengerActivity extends Hilt_TakePassengerActivity implements OnMapReadyCallback {

    /**
     * Public and injected; the instant, reservation and airport env objects all return this same
     * instance as their taking-passenger tag manager.
     */
    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    /**
     * Reaches only the instant-order delegate, through getSaveNotConfirmOrderUseCase in the
     * instant env.
     */
    @Inject
    SaveNotConfirmOrderUseCase saveNotConfirmOrderUsecase;

    /**
     * Used in setUpDependency to build the schedule model, order broadcast model, reservation API
     * services and token presenter, and also returned by every env object except the Bluetooth and
     * arriving-adapter ones.
     */
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Returned by the logout, airport, reservation and instant envs.
     */
    @Inject
    SaveSuspendInfoInApp saveSuspendInfoInApp;

    /**
     * Used by DetermineTakePassengerProcessUseCase in setUpDependency and returned by the logout
     * and the three ride envs.
     */
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;

    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;

    /**
     * One driver status manager shared by the schedule model, order broadcast model, GPS presenter
     * and every env object except the Bluetooth one.
     */
    @Inject
    DriverStatusManager driverStatusManager;

    /**
     * Passed to nearly every model built in setUpDependency, and also exposed by the three ride
     * envs, so they all share one token-expiry handler.
     */
    @Inject
    TokenExpiredHandler tokenExpiredHandler;

    /**
     * Shared by the schedule model and by the Bluetooth, arriving-adapter and three ride envs.
     */
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;

    /**
     * Returned only by the reservation and airport envs; the instant env has no getter for it.
     */
    @Inject
    DesignatedReservationAlarmHandler designatedReservationAlarmHandler;

    /**
     * Public; returned by the reservation and instant envs, while the airport env does not expose
     * it.
     */
    @Inject
    public IBluetoothModel bleRepository;

    /**
     * Public; the same handler is passed to all three ride UiOps constructors in onCreate.
     */
    @Inject
    public ResponseResultHandler responseResultHandler;

    /**
     * Injected by interface type and exposed only through the airport env.
     */
    @Inject
    IReservationPaymentUseCase reservationPaymentUseCase;

    /**
     * Exposed only through the instant env.
     */
    @Inject
    SaveNeedRemoveShiftOrderUseCase saveNeedRemoveShiftOrderUseCase;

    /**
     * Exposed only through the airport env.
     */
    @Inject
    IUpdateAirportReservationRideStateUseCase updateAirportReservationRideStateUseCase;

    /**
     * Public; handed to the Bluetooth auto-connect delegate, which runs for every ride kind.
     */
    @Inject
    public IBleAutoConnectUseCase bleAutoConnectUseCase;

    /**
     * Exposed by the reservation and instant envs, not the airport one.
     */
    @Inject
    IUploadOrderTransportationDataUseCase uploadOrderTransportationDataUseCase;

    /**
     * This field and those after it, except reserveListParameterManager and takePassengerType,
     * stay null until setUpDependency or onCreate assigns them. The env objects read them lazily,
     * so a getter called earlier would return null. The one dialog manager is exposed as both
     * IGeneralDialogManager and ITakePassengerDialogManager.
     */
    private TakePassengerDialogManager dialogManager;
    /**
     * Created in onCreate after setUpDependency and shared by the airport, reservation and instant
     * envs.
     */
    private ITakePassengerDrawerController drawerViewController;
    private AirportReservationRideUiOps airportReservationRideUiOps;
    private InstantOrderRideUiOps instantOrderRideUiOps;
    private ReservationRideUiOps reservationRideUiOps;
    /**
     * All three ride delegates are built in onCreate, but only the one matching takePassengerType
     * receives lifecycle calls.
     */
    private InstantOrderRideUiLogicDelegate instantOrderRideUiLogicDelegate;
    private ReservationRideUiLogicDelegate reservationRideUiLogicDelegate;
    private AirportReservationRideUiLogicDelegate airportReservationRideUiLogicDelegate;
    /**
     * Built for every ride kind; unlike the ride delegates it is notified in onResume and not in
     * onStop.
     */
    private BluetoothAutoConnectUiLogicDelegate bluetoothAutoConnectUiLogicDelegate;
    private LocationPermissionGrantedBroadcastHandler locationPermissionGrantedBroadcastHandler;
    private NetWorkStatusChecker netWorkStatusChecker;
    private SendDriverGpsPresenter sendDriverGpsPresenter;
    private ReservationGetDetailPresenter reservationGetDetailPresenter;
    private ReceiveSocketConnectStatusPresenter receiveSocketConnectStatusPresenter;
    private ReservationUpdateStatePresenter reservationUpdateStatePresenter;
    private ReceiveFirebaseCalledOrderInfoPresenter receiveFirebaseCalledOrderInfoPresenter;
    /**
     * Both remove-shift proxies are the same class around one shared RemoveShiftMainPresenter;
     * this one gets true as its first constructor flag and the scheduled-order one gets false.
     */
    private RemoveDriverShiftProxyPresenter removeReservationOrderProxyShiftPresenter;
    private RemoveDriverShiftProxyPresenter removeScheduledOrderShiftProxyPresenter;
    private SuspendMessageReceivePresenter suspendMessageReceivePresenter;
    /**
     * Exposed only through the instant env.
     */
    private SocketEmitReceiveBroadcastManager socketEmitReceiveBroadcastManager;
    private UpdateTokenPresenter updateTokenPresenter;
    private AbstractedAppInformationUtil appInformationUtil;
    private LogoutUiOps logoutUiOps;
    private LogoutUiLogicDelegate logoutUiLogicDelegate;
    private ArrivingLocationPresenter arrivingLocationPresenter;
    /**
     * Built from the arriving-adapter env and the instant UiOps, then handed to the instant
     * delegate through its env.
     */
    private TakeOrderInArrivingCallbackLogic takeOrderInArrivingCallbackLogic;
    private SendReservationFarePresenter sendReservationFarePresenter;
    private RefreshTransactionPresenter refreshTransactionPresenter;
    private TakePassengerNotePresenter takePassengerNotePresenter;
    private RecordDriverAbnormalPresenter recordDriverAbnormalPresenter;
    /**
     * The only collaborator built at field initialisation rather than in setUpDependency, so it
     * exists before onCreate; only the instant env returns it.
     */
    private ReserveListParameterManager reserveListParameterManager = new ReserveListParameterManager();
    private SendServiceMessagePresenter sendServiceMessagePresenter;
    /**
     * Default shared preferences, set in setUpDependency and returned by the reservation and
     * instant envs.
     */
    private SharedPreferences settings;
    private IDetermineTakePassengerProcessUseCase determineTakePassengerProcessUseCase;
    private GetOrderConditionPresenter getOrderConditionPresenter;
    private CheckAppHealth checkAppHealth;
    /**
     * Instant is only the starting value; setType overwrites it in onCreate before anything
     * branches on it.
     */
    private TakePassengerType takePassengerType = TakePassengerType.Instant;

    /**
     * Builds every non-injected collaborator. It reads the injected fields, so it must run after
     * super.onCreate, where Hilt injection has happened. Several results are shared, so replacing
     * one here changes what more than one delegate sees.
     */
    private void setUpDependency() {
        // Same default preferences file that onResume and DetermineTakePassengerProcessUseCase
        // read separately.
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Local only; its sole user is the RemoveShiftMainPresenter built below.
        ScheduleModel scheduleModel = new ScheduleModel(this.saveDriverInfoInApp, this.savePassengerInfoInApp, this.driverStatusManager, this.saveDriverRecordUtils, this.tokenExpiredHandler);
        // One instance shared by the Firebase order-info presenter and the arriving-location
        // presenter, so both work against the same broadcast model.
        OrderBroadcastModel orderBroadcastModel = new OrderBroadcastModel(this,
                this.driverStatusManager, this.savePassengerInfoInApp, this.saveDriverInfoInApp);

        // A single main presenter behind both remove-shift proxies, so scheduled and reservation
        // removals reach the same ScheduleModel.
        RemoveShiftMainPresenter removeShiftMainPresenter = new RemoveShiftMainPresenter(scheduleModel);
        // A separate ReservationApiService from the one the update-state presenter gets below,
        // though both take the same driver store and token handler.
        this.reservationGetDetailPresenter = new ReservationGetDetailPresenter(new ReservationApiService(this.saveDriverInfoInApp, this.tokenExpiredHandler));

        this.sendDriverGpsPresenter = new SendDriverGpsPresenter(this.driverStatusManager, this.saveDriverInfoInApp, new SendDriverGPSModel(this.tokenExpiredHandler));

        // The activity is passed as context; the resulting manager is exposed under two interfaces
        // by the instant env and as IGeneralDialogManager by the other two ride envs.
        this.dialogManager = new TakePassengerDialogManager(this);
        this.locationPermissionGrantedBroadcastHandler = new LocationPermissionGrantedBroadcastHandler(this);
        this.netWorkStatusChecker = new NetWorkStatusChecker(this);
        // SocketConnectModel receives the activity as its context.
        this.receiveSocketConnectStatusPresenter = new ReceiveSocketConnectStatusPresenter(new SocketConnectModel((this)));
        this.updateTokenPresenter = new UpdateTokenPresenter(new UserModel(this, tokenExpiredHandler), saveDriverInfoInApp);
        this.suspendMessageReceivePresenter = new SuspendMessageReceivePresenter();
        this.sendReservationFarePresenter = new SendReservationFarePresenter(new StoreFareModel(tokenExpiredHandler));
        // Looks up the default preferences again instead of reusing settings; both point at the
        // same preferences file.
        this.determineTakePassengerProcessUseCase = new DetermineTakePassengerProcessUseCase(this.saveFunctionsInApp, PreferenceManager.getDefaultSharedPreferences(this));
        this.recordDriverAbnormalPresenter = new RecordDriverAbnormalPresenter(new RecordDriverAbnormalModel(this, this.tokenExpiredHandler));
        this.appInformationUtil = new AbstractedAppInformationUtil(this);
        // Built with the activity as context and exposed only through the instant env.
        this.socketEmitReceiveBroadcastManager = new SocketEmitReceiveBroadcastManager(this);
        this.reservationUpdateStatePresenter = new ReservationUpdateStatePresenter(new ReservationApiService(this.saveDriverInfoInApp, this.tokenExpiredHandler));
        this.receiveFirebaseCalledOrderInfoPresenter = new ReceiveFirebaseCalledOrderInfoPresenter(orderBroadcastModel);
        // Scheduled-order variant: both flags false. The failure handler comes from the
        // application object, so it is shared beyond this activity.
        this.removeScheduledOrderShiftProxyPresenter
                = new RemoveDriverShiftProxyPresenter(false, false, removeShiftMainPresenter, ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance());
        // Reservation-order variant: the first flag is true and the rest of the arguments match
        // the scheduled-order proxy.
        this.removeReservationOrderProxyShiftPresenter
                = new RemoveDriverShiftProxyPresenter(true, false, removeShiftMainPresenter, ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance());
        // Pairs the shared order broadcast model with a new arriving-order broadcast model tied to
        // this activity.
        this.arrivingLocationPresenter = new ArrivingLocationPresenter(orderBroadcastModel, new TakeOrderInArrivingBroadcastModel(this));
        this.takePassengerNotePresenter = new TakePassengerNotePresenter(new TakePassnegerNoteModel(this.tokenExpiredHandler));
        this.refreshTransactionPresenter = new RefreshTransactionPresenter(new RefreshTransactionModel(this.tokenExpiredHandler));
        this.sendServiceMessagePresenter = new SendServiceMessagePresenter(new SendmessageToServiceModel(this, this.tokenExpiredHandler));
        this.getOrderConditionPresenter = new GetOrderConditionPresenter(new GetOrderConditionModel(this));
        // Exposed only through the instant env as ICheckAppHealth.
        this.checkAppHealth = new CheckAppHealth(new CheckAppHealthModel(this, tokenExpiredHandler));
    }

    /**
     * Order matters: window flag, base setup and injection, layout, map request, type detection,
     * collaborators, delegates, then dispatch of onCreate to the chosen delegate and finally the
     * Bluetooth delegate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Keeps the display awake while this screen is in front; set before super.onCreate so the
        // window has the flag from the start.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hilt injection happens here, so no injected field may be read above this line.
        super.onCreate(savedInstanceState);

        // Uses the base class's two-argument overload, so the layout is set through
        // FundationActivity rather than directly.
        setContentView(R.layout.activity_takepassenger, true);
        // Static field, so this tag stays in place for every SocketService user until another
        // screen writes it.
        SocketService.eventTag = "pick_up_passenger_view(driver_app)";

        // The layout must contain a SupportMapFragment with id map, or the cast or the getMapAsync
        // call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady forwards to a ride delegate that is assigned later in this method, so the map
        // callback has to arrive after onCreate finishes.
        mapFragment.getMapAsync(this);

        // Must run before any getType branch. Every dispatch below and in later callbacks depends
        // on the value it fixes here.
        setType();

        // Must come after setType and super.onCreate, and before the delegates, whose constructors
        // receive the env objects that return these fields.
        setUpDependency();

        // Created regardless of ride kind; its env exposes only the record utils.
        this.bluetoothAutoConnectUiLogicDelegate =
                new BluetoothAutoConnectUiLogicDelegate(this.buildBluetoothAutoConnectEnv(), new BluetoothAutoConnectUiOps(this), this.bleAutoConnectUseCase);
        this.drawerViewController = new TakePassengerDrawerController(this);
        this.logoutUiOps = new LogoutUiOps(this);
        this.reservationRideUiOps = new ReservationRideUiOps(this, this.responseResultHandler);
        this.airportReservationRideUiOps = new AirportReservationRideUiOps(this, this.responseResultHandler);
        this.instantOrderRideUiOps = new InstantOrderRideUiOps(this, this.responseResultHandler);

        // Built before the ride delegates because all three envs return logoutUiLogicDelegate, and
        // the takeOrderInArriving logic is likewise ready before the instant delegate needs it.
        this.logoutUiLogicDelegate = new LogoutUiLogicDelegate(logoutUiOps, getLogoutViewEnv());
        this.takeOrderInArrivingCallbackLogic = new TakeOrderInArrivingCallbackLogic(getTakeOrderInArrivingAdapterViewEnv(), this.instantOrderRideUiOps);

        // Each delegate pairs its UiOps with an env object. The envs are anonymous classes reading
        // activity fields on demand, so later reassignment of a field is visible to the delegate.
        this.instantOrderRideUiLogicDelegate = new InstantOrderRideUiLogicDelegate(this.instantOrderRideUiOps, getInstantOrderRideViewEnv());
        this.reservationRideUiLogicDelegate = new ReservationRideUiLogicDelegate(this.reservationRideUiOps, getReservationRideViewEnv());
        this.airportReservationRideUiLogicDelegate =
                new AirportReservationRideUiLogicDelegate(this.airportReservationRideUiOps, getAirportReservationRideViewEnv());

        // Any type other than Instant or Reservation, which setType can only make
        // AirportReservation, goes to the airport delegate. The same three-way split recurs in
        // every forwarded callback.
        if (getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onCreate(savedInstanceState);
        } else if (getType() == TakePassengerType.Reservation) {
            this.reservationRideUiLogicDelegate.onCreate(savedInstanceState);
        } else {
            this.airportReservationRideUiLogicDelegate.onCreate(savedInstanceState);
        }

        // Routes the back action registered with the base class to this activity's onBackPressed
        // override, so the ride delegate decides what back does. Unit.INSTANCE is returned because
        // the callback is a Kotlin Function0.
        this.registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackPressed();
                return Unit.INSTANCE;
            }
        });

        // Called after the ride delegate's onCreate, so the chosen ride flow is set up before
        // Bluetooth auto-connect starts.
        this.bluetoothAutoConnectUiLogicDelegate.onCreate();
    }

    /**
     * Only the Bluetooth delegate hears about resume; none of the three ride delegates has an
     * onResume call here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Passes the inverse of closeMeterNotification, which defaults to true. If the key is
        // unset, getBoolean returns true and the delegate receives false; if it is stored as
        // false, the delegate receives true.
        this.bluetoothAutoConnectUiLogicDelegate.onResume(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("closeMeterNotification", true));
    }

    /**
     * Minimal env for Bluetooth auto-connect, exposing only the record utils.
     */
    private BluetoothAutoConnectEnv buildBluetoothAutoConnectEnv() {
        return new BluetoothAutoConnectEnv() {

            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }
        };
    }

    /**
     * Gives the logout delegate the stores and status manager it needs, plus the GPS presenter
     * that exists only after setUpDependency.
     */
    private LogoutViewEnv getLogoutViewEnv() {
        return new LogoutViewEnv() {
            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public ISaveSuspendInfoInApp getSaveSuspendInfoInApp() {
                return saveSuspendInfoInApp;
            }

            @Override
            public IDriverStatusManager getDriverStatusManager() {
                return driverStatusManager;
            }

            @Override
            public ISendDriverGpsPresenter getSendDriverGpsPresenter() {
                return sendDriverGpsPresenter;
            }
        };
    }

    /**
     * Env for the arriving-order callback logic, limited to record utils and the driver status
     * manager.
     */
    private TakeOrderInArrivingAdapterViewEnv getTakeOrderInArrivingAdapterViewEnv() {
        return new TakeOrderInArrivingAdapterViewEnv() {
            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public IDriverStatusManager getDriverStatusManager() {
                return driverStatusManager;
            }
        };
    }

    /**
     * Env for airport reservation rides. Compared with the reservation env it has no Bluetooth
     * repository, upload use case or settings, and it adds the airport ride-state and reservation
     * payment use cases.
     */
    private AirportReservationRideViewEnv getAirportReservationRideViewEnv() {
        return new AirportReservationRideViewEnv() {
            @Override
            public IDesignatedReservationAlarmHandler getDesignatedReservationAlarmHandler() {
                return designatedReservationAlarmHandler;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveSuspendInfoInApp getSaveSuspendInfoInApp() {
                return saveSuspendInfoInApp;
            }

            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public IDriverStatusManager getDriverStatusManager() {
                return driverStatusManager;
            }

            @Override
            public IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public IRemoveShiftFailureHandler getRemoveShiftFailureHandler() {
                // Asks the application for the handler on each call rather than caching it, so the
                // env always returns whatever instance the application currently holds.
                return  ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance();
            }

            @Override
            public IGeneralDialogManager getTakePassengerDialogManager() {
                // The dialog manager is exposed here only as IGeneralDialogManager.
                return dialogManager;
            }

            @Override
            public ITakePassengerDrawerController getTakePassengerDrawerController() {
                return drawerViewController;
            }

            @Override
            public ILocationPermissionGrantedBroadcastHandler getLocationPermissionGrantedBroadcastHandler() {
                return locationPermissionGrantedBroadcastHandler;
            }

            @Override
            public INetWorkStatusChecker getNetWorkStatusChecker() {
                return netWorkStatusChecker;
            }

            @Override
            public ILogoutUiLogicDelegate getLogoutUiLogicDelegate() {
                return logoutUiLogicDelegate;
            }

            @Override
            public IReceiveSocketConnectStatusPresenter getReceiveSocketConnectStatusPresenter() {
                return receiveSocketConnectStatusPresenter;
            }

            // The method name repeats Update; it must match the interface as declared.
            @Override
            public IUpdateTokenPresenter getUpdateUpdateTokenPresenter() {
                return updateTokenPresenter;
            }

            @Override
            public ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter() {
                return suspendMessageReceivePresenter;
            }

            @Override
            public IReservationUpdateStatePresenter getReservationUpdateStatePresenter() {
                return reservationUpdateStatePresenter;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public ISendReservationFarePresenter getSendReservationFarePresenter() {
                return sendReservationFarePresenter;
            }

            @Override
            public IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase() {
                return determineTakePassengerProcessUseCase;
            }

            @Override
            public IUpdateAirportReservationRideStateUseCase getUpdateAirportReservationRideStateUseCase() {
                return updateAirportReservationRideStateUseCase;
            }

            @Override
            public IReservationPaymentUseCase getReservationPaymentUseCase() {
                return reservationPaymentUseCase;
            }
        };
    }

    /**
     * Env for ordinary reservation rides. It shares most getters with the airport env, and adds
     * the Bluetooth repository, the upload use case and settings.
     */
    private ReservationRideViewEnv getReservationRideViewEnv() {
        return new ReservationRideViewEnv() {
            @Override
            public IBluetoothModel getBleRepository() {
                return bleRepository;
            }

            @Override
            public IDesignatedReservationAlarmHandler getDesignatedReservationAlarmHandler() {
                return designatedReservationAlarmHandler;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveSuspendInfoInApp getSaveSuspendInfoInApp() {
                return saveSuspendInfoInApp;
            }

            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public IDriverStatusManager getDriverStatusManager() {
                return driverStatusManager;
            }

            @Override
            public IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public IRemoveShiftFailureHandler getRemoveShiftFailureHandler() {
                // Fetched from the application on each call, like the airport and instant envs.
                return  ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance();
            }

            @Override
            public IGeneralDialogManager getTakePassengerDialogManager() {
                return dialogManager;
            }

            @Override
            public ITakePassengerDrawerController getTakePassengerDrawerController() {
                return drawerViewController;
            }

            @Override
            public ILocationPermissionGrantedBroadcastHandler getLocationPermissionGrantedBroadcastHandler() {
                return locationPermissionGrantedBroadcastHandler;
            }

            @Override
            public INetWorkStatusChecker getNetWorkStatusChecker() {
                return netWorkStatusChecker;
            }

            @Override
            public ILogoutUiLogicDelegate getLogoutUiLogicDelegate() {
                return logoutUiLogicDelegate;
            }

            @Override
            public IReceiveSocketConnectStatusPresenter getReceiveSocketConnectStatusPresenter() {
                return receiveSocketConnectStatusPresenter;
            }

            @Override
            public IUpdateTokenPresenter getUpdateUpdateTokenPresenter() {
                return updateTokenPresenter;
            }

            @Override
            public ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter() {
                return suspendMessageReceivePresenter;
            }

            @Override
            public IReservationUpdateStatePresenter getReservationUpdateStatePresenter() {
                return reservationUpdateStatePresenter;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public ISendReservationFarePresenter getSendReservationFarePresenter() {
                return sendReservationFarePresenter;
            }

            @Override
            public IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase() {
                return determineTakePassengerProcessUseCase;
            }

            @Override
            public IUploadOrderTransportationDataUseCase getUploadOrderTransportationDataUseCase() {
                return uploadOrderTransportationDataUseCase;
            }

            @Override
            public SharedPreferences getSettings() {
                return settings;
            }
        };
    }

    /**
     * Env for instant orders. It is the widest of the envs and the only one exposing the socket,
     * Firebase order, remove-shift proxy, arriving-location, note, transaction, service-message,
     * order-condition, app-health and reserve-list collaborators.
     */
    private InstantOrderRideViewEnv getInstantOrderRideViewEnv() {
        return new InstantOrderRideViewEnv() {
            @Override
            public IBluetoothModel getBleRepository() {
                return bleRepository;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveSuspendInfoInApp getSaveSuspendInfoInApp() {
                return saveSuspendInfoInApp;
            }

            @Override
            public IDriverStatusManager getDriverStatusManager() {
                return driverStatusManager;
            }

            @Override
            public IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public IReserveListParameterManager getReserveListParameterManager() {
                return reserveListParameterManager;
            }

            @Override
            public ITakeOrderInArrivingCallbackLogic getTakeOrderInArrivingCallbackLogic() {
                return takeOrderInArrivingCallbackLogic;
            }

            @Override
            public ILogoutUiLogicDelegate getLogoutUiLogicDelegate() {
                return logoutUiLogicDelegate;
            }

            @Override
            public ITakePassengerDrawerController getTakePassengerDrawerController() {
                return drawerViewController;
            }

            @Override
            public ILocationPermissionGrantedBroadcastHandler getLocationPermissionGrantedBroadcastHandler() {
                return locationPermissionGrantedBroadcastHandler;
            }

            @Override
            public INetWorkStatusChecker getNetWorkStatusChecker() {
                return netWorkStatusChecker;
            }

            @Override
            public IRecordDriverAbnormalPresenter getRecordDriverAbnormalPresenter() {
                return recordDriverAbnormalPresenter;
            }

            // Both dialog getters return the one TakePassengerDialogManager, viewed through two
            // interfaces.
            @Override
            public IGeneralDialogManager getGeneralDialogManager() {
                return dialogManager;
            }

            @Override
            public ITakePassengerDialogManager getTakePassengerDialogManager() {
                return dialogManager;
            }

            @Override
            public IRemoveShiftFailureHandler getRemoveShiftFailureHandler() {
                return ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance();
            }

            @Override
            public IAbstractedAppInformationUtil getAppInformationUtil() {
                return appInformationUtil;
            }

            @Override
            public IReceiveSocketConnectStatusPresenter getReceiveSocketConnectStatusPresenter() {
                return receiveSocketConnectStatusPresenter;
            }

            @Override
            public ISocketEmitReceiveBroadcastManager getSocketEmitReceiveBroadcastManager() {
                return socketEmitReceiveBroadcastManager;
            }

            @Override
            public IUpdateTokenPresenter getUpdateTokenPresenter() {
                return updateTokenPresenter;
            }

            @Override
            public IReceiveFirebaseCalledOrderInfoPresenter getReceiveFirebaseCalledOrderInfoPresenter() {
                return receiveFirebaseCalledOrderInfoPresenter;
            }

            // The scheduled-order proxy is the one built with its first flag false; the
            // reservation-order getter below returns the one built with true.
            @Override
            public IRemoveDriverShiftProxyPresenter getRemoveScheduledOrderShiftPresenter() {
                return removeScheduledOrderShiftProxyPresenter;
            }

            @Override
            public IRemoveDriverShiftProxyPresenter getRemoveReservationOrderShiftPresenter() {
                return removeReservationOrderProxyShiftPresenter;
            }

            @Override
            public IArrivingLocationPresenter getArrivingLocationPresenter() {
                return arrivingLocationPresenter;
            }

            @Override
            public ITakePassengerNotePresenter getTakePassengerNotePresenter() {
                return takePassengerNotePresenter;
            }

            @Override
            public ISuspendMessageReceivePresenter getSuspendMessageReceivePresenter() {
                return suspendMessageReceivePresenter;
            }

            @Override
            public IRefreshTransactionPresenter getRefreshTransactionPresenter() {
                return refreshTransactionPresenter;
            }

            @Override
            public ISendServiceMessagePresenter getSendServiceMessagePresenter() {
                return sendServiceMessagePresenter;
            }

            @Override
            public IGetOrderConditionPresenter getGetOrderConditionPresenter() {
                return getOrderConditionPresenter;
            }

            @Override
            public ICheckAppHealth getCheckAppHealth() {
                return checkAppHealth;
            }

            @Override
            public ISaveNotConfirmOrderUseCase getSaveNotConfirmOrderUseCase() {
                return saveNotConfirmOrderUsecase;
            }

            @Override
            public ISaveNeedRemoveShiftOrderUseCase getSaveNeedRemoveShiftOrderUseCase() {
                return saveNeedRemoveShiftOrderUseCase;
            }

            @Override
            public IDetermineTakePassengerProcessUseCase getDetermineTakePassengerProcessUseCase() {
                return determineTakePassengerProcessUseCase;
            }

            @Override
            public IUploadOrderTransportationDataUseCase getUploadOrderTransportationDataUseCase() {
                return uploadOrderTransportationDataUseCase;
            }

            @Override
            public SharedPreferences getSettings() {
                return settings;
            }
        };
    }
    /**
     * Reads the launch intent. If isfromReservation is absent or false the ride is Instant. When
     * it is true, reservationType must be present, because equals is called on it. Exactly the
     * literal 機場接送 selects AirportReservation, and any other string selects Reservation.
     */
    private void setType() {
        Intent get = this.getIntent();
        boolean isFromReservation = get.getBooleanExtra("isfromReservation",false);
        if (isFromReservation) {
            String type = get.getStringExtra("reservationType");
            if (type.equals("機場接送")) {
                takePassengerType = TakePassengerType.AirportReservation;
            }
            else {
                takePassengerType = TakePassengerType.Reservation;
            }
        }
        else {
            takePassengerType=TakePassengerType.Instant;
        }
    }
    /**
     * Returns the value setType stored; it never changes after onCreate, so every callback keeps
     * dispatching to the same delegate.
     */
    private TakePassengerType getType() {
        return takePassengerType;
    }

    /**
     * Called by the map fragment requested in onCreate; the map goes only to the active ride
     * delegate.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onMapReady(googleMap);
        } else if (getType() == TakePassengerType.Reservation){
            this.reservationRideUiLogicDelegate.onMapReady(googleMap);
        } else {
            this.airportReservationRideUiLogicDelegate.onMapReady(googleMap);
        }
    }

    /**
     * Reached both from a direct back action and from the callback registered in onCreate. This
     * override never calls the superclass, so what back does depends entirely on the delegate.
     */
    @Override
    public void onBackPressed() {
        if(getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onBackPressed();

        } else if (getType() == TakePassengerType.Reservation){
            this.reservationRideUiLogicDelegate.onBackPressed();
        } else {
            this.airportReservationRideUiLogicDelegate.onBackPressed();
        }
    }

    /**
     * Returns a new empty list on each call, so this screen asks for no permissions through this
     * hook.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    /**
     * super runs first, then Bluetooth, then the active ride delegate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.bluetoothAutoConnectUiLogicDelegate.onPause();

        if(getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onPause();

        } else if (getType() == TakePassengerType.Reservation){
            this.reservationRideUiLogicDelegate.onPause();
        } else {
            this.airportReservationRideUiLogicDelegate.onPause();
        }
    }

    /**
     * Only the ride delegate is notified; the Bluetooth delegate has no onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onStop();

        } else if (getType() == TakePassengerType.Reservation){
            this.reservationRideUiLogicDelegate.onStop();
        } else {
            this.airportReservationRideUiLogicDelegate.onStop();
        }
    }

    /**
     * Unlike onCreate, super runs before the delegates clean up, and Bluetooth is torn down before
     * the ride delegate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.bluetoothAutoConnectUiLogicDelegate.onDestroy();
        if(getType() == TakePassengerType.Instant) {
            this.instantOrderRideUiLogicDelegate.onDestroy();

        } else if (getType() == TakePassengerType.Reservation){
            this.reservationRideUiLogicDelegate.onDestroy();
        } else {
            this.airportReservationRideUiLogicDelegate.onDestroy();
        }
    }

    /**
     * Delegates return a nullable Boolean. null means they did not handle the item, and true or
     * false is returned as their answer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Boolean result;

        if(getType() == TakePassengerType.Instant) {
            result = this.instantOrderRideUiLogicDelegate.onOptionsItemSelected(item);

        } else if (getType() == TakePassengerType.Reservation){
            result = this.reservationRideUiLogicDelegate.onOptionsItemSelected(item);
        } else {
            result = this.airportReservationRideUiLogicDelegate.onOptionsItemSelected(item);
        }

        // A null result falls back to the superclass. Otherwise the Boolean is unboxed, so a
        // delegate answer of false stops the superclass from seeing the item.
        if (result == null) return super.onOptionsItemSelected(item);
        else return result;
    }
}
