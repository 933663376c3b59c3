/*
 * Shows one reservation order and hands all of its screen logic to one of two delegates, an
 * airport one or a general one. onCreate builds the presenters, then creates both delegates. Each
 * delegate gets its own UI-operations object and an environment object that exposes this
 * activity's injected and lazily built helpers. Only the delegate that checkIsAirportOrder selects
 * from the launching intent is started. Every later lifecycle, menu and back event goes through
 * the same check to that same delegate. Both environments read the same activity fields, so both
 * delegates share one instance of each helper.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Presenter.Navigation.ApplyReservationNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.IApplyReservationNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter.IReservationGrabOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IPresenter.ReservationGrabOrderPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUnGrabDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationUnGrabDetailPresenter;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.AbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.IGeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.ReserveCheckOrderInfoDialogManager;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.IAbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.IDriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ServerTimeUtils.IServerTimeUtils;
import com.user.taxi.glad_driver.Tool.ServerTimeUtils.ServerTimeUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.IReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.IReserveGrabStatusHandler;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabStatusHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.IReserveListParameterManager;
import com.user.taxi.glad_driver.v2.ui.presentation.navigation_parameter.ReserveListParameterManager;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo.AirportReserveCheckOrderInfoUILogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo.IAirportReserveCheckOrderUILogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo.IReserveCheckOrderUILogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_checkOrderInfo.ReserveCheckOrderInfoUILogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_checkOrderInfo.AirportReserveCheckOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_checkOrderInfo.ReserveCheckOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReserveCheckOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReserveCheckOrderInfoUiOp;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;

@AndroidEntryPoint(FundationActivity.class)
public class ReserveCheckOrderInfoActivity extends Hilt_ReserveCheckOrderInfoActivity {

    /**
     * Public injected field, handed to both environments and to ApplyReservationNavigatorPresenter
     * in setPresenter.
     */
    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;
    /**
     * Stays null until either environment first asks for it, then is reused, so both delegates get
     * the same dialog manager.
     */
    private ReserveCheckOrderInfoDialogManager dialogManager;

    /**
     * notifiSettings and dateOperateUtils are lazy caches filled by whichever environment asks
     * first, and they stay null until then.
     */
    private SharedPreferences notifiSettings;
    private DateOperateUtils dateOperateUtils;

    /**
     * Both delegates are built in onCreate, but only the one that checkIsAirportOrder picks
     * receives lifecycle calls, and the other is never started.
     */
    private IReserveCheckOrderUILogicDelegate uiLogicDelegate;
    private IAirportReserveCheckOrderUILogicDelegate airportOrderUILogicDelegate;
    /**
     * These helpers are created eagerly with the activity and are shared by reference with both
     * environments.
     */
    private AbstractedButtonUtils buttonsUtil = new AbstractedButtonUtils();
    private ReserveListParameterManager reserveListParameterManager = new ReserveListParameterManager();
    private ServerTimeUtils serverTimeUtils = new ServerTimeUtils();
    private ReserveGrabStatusHandler grabStatusHandler = new ReserveGrabStatusHandler();
    /**
     * The presenters stay null until setPresenter runs, and the environment getters return
     * whatever these fields hold at the time of the call.
     */
    private ReservationGrabOrderPresenter reservationGrabOrderPresenter;
    private ReservationUnGrabDetailPresenter reservationUnGrabDetailPresenter;
    private ApplyReservationNavigatorPresenter applyReservationNavigatorPresenter;


    /**
     * These are package-private so the members injector in this package can assign them, and they
     * are null until Hilt injection runs during super.onCreate.
     */
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;
    @Inject
    ReservationGrabbedNotifyManager reservationGrabbedNotifyManager;
    /**
     * Created lazily with this activity as its context, on the first request from either
     * environment.
     */
    private SaveFunctionsInApp saveFunctionsInApp;

    /**
     * Each call returns a new anonymous environment whose getters read the activity fields at call
     * time rather than copying them, so a helper created lazily through one environment is seen by
     * the other.
     */
    public ReserveCheckOrderInfoViewEnv getReserveCheckOrderInfoViewEnv() {
        return new ReserveCheckOrderInfoViewEnv() {
            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                // The null check creates the object once per activity, no matter which environment
                // calls first.
                if (saveFunctionsInApp == null){
                    saveFunctionsInApp = new SaveFunctionsInApp(ReserveCheckOrderInfoActivity.this);
                }
                return saveFunctionsInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public IReservationGrabbedNotifyManager getReservationGrabbedNotifyManager() {
                return reservationGrabbedNotifyManager;
            }

            @Override
            public IGeneralDialogManager getReserveCheckOrderInfoDialogManager() {
                if(dialogManager == null){
                    dialogManager = new ReserveCheckOrderInfoDialogManager(ReserveCheckOrderInfoActivity.this);
                }
                return dialogManager;
            }

            @Override
            public SharedPreferences getNotifySettings() {
                if(notifiSettings == null){
                    // Looks up the default shared preferences for this activity's context once and
                    // caches them in the field.
                    notifiSettings = PreferenceManager.getDefaultSharedPreferences(ReserveCheckOrderInfoActivity.this);
                }
                return notifiSettings;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                if(dateOperateUtils == null){
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public IServerTimeUtils getServerTimeUtils() {
                return serverTimeUtils;
            }

            @Override
            public IReserveGrabStatusHandler getGrabStatusHandler() {
                return grabStatusHandler;
            }

            @Override
            public IReservationGrabOrderPresenter getReservationGrabOrderPresenter() {
                // This returns null if a delegate asks before setPresenter has run, and onCreate
                // prevents that by calling setPresenter before it builds the delegates.
                return reservationGrabOrderPresenter;
            }

            @Override
            public IReservationUnGrabDetailPresenter getReservationUnGrabDetailPresenter() {
                return reservationUnGrabDetailPresenter;
            }

            @Override
            public IApplyReservationNavigatorPresenter getApplyReservationNavigatorPresenter() {
                return applyReservationNavigatorPresenter;
            }

            @Override
            public IAbstractedButtonUtils getAbstractedButtonUtils() {
                return buttonsUtil;
            }

            @Override
            public IReserveListParameterManager getReserveListParameterManager() {
                return reserveListParameterManager;
            }
        };
    }

    /**
     * Mirrors getReserveCheckOrderInfoViewEnv getter for getter and backs each getter with the
     * same fields, so the airport delegate sees the same helper instances as the general one.
     */
    public AirportReserveCheckOrderInfoViewEnv getAirportReserveCheckOrderInfoViewEnv() {
        return new AirportReserveCheckOrderInfoViewEnv() {
            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                if (saveFunctionsInApp == null){
                    saveFunctionsInApp = new SaveFunctionsInApp(ReserveCheckOrderInfoActivity.this);
                }
                return saveFunctionsInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IDriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public IReservationGrabbedNotifyManager getReservationGrabbedNotifyManager() {
                return reservationGrabbedNotifyManager;
            }

            @Override
            public IGeneralDialogManager getReserveCheckOrderInfoDialogManager() {
                if(dialogManager == null){
                    dialogManager = new ReserveCheckOrderInfoDialogManager(ReserveCheckOrderInfoActivity.this);
                }
                return dialogManager;
            }

            @Override
            public SharedPreferences getNotifySettings() {
                if(notifiSettings == null){
                    notifiSettings = PreferenceManager.getDefaultSharedPreferences(ReserveCheckOrderInfoActivity.this);
                }
                return notifiSettings;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                if(dateOperateUtils == null){
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public IServerTimeUtils getServerTimeUtils() {
                return serverTimeUtils;
            }

            @Override
            public IReserveGrabStatusHandler getGrabStatusHandler() {
                return grabStatusHandler;
            }


            @Override
            public IReservationGrabOrderPresenter getReservationGrabOrderPresenter() {
                return reservationGrabOrderPresenter;
            }

            @Override
            public IReservationUnGrabDetailPresenter getReservationUnGrabDetailPresenter() {
                return reservationUnGrabDetailPresenter;
            }

            @Override
            public IApplyReservationNavigatorPresenter getApplyReservationNavigatorPresenter() {
                return applyReservationNavigatorPresenter;
            }

            @Override
            public IAbstractedButtonUtils getAbstractedButtonUtils() {
                return buttonsUtil;
            }

            @Override
            public IReserveListParameterManager getReserveListParameterManager() {
                return reserveListParameterManager;
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hilt fills the @Inject fields within super.onCreate, so it must come before
        // setPresenter, which reads saveDriverInfoInApp, tokenExpiredHandler and
        // driverTakingPassengerTagManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_check_order_info, false);
        // Shows the Up arrow, and its clicks arrive in onOptionsItemSelected, where they go to the
        // active delegate first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setPresenter();

        // Both UI-operation objects take this activity and the injected responseResultHandler,
        // which is why they are created only after injection.
        ReserveCheckOrderInfoUiOp ui = new ReserveCheckOrderInfoUiOp(this, responseResultHandler);
        AirportReserveCheckOrderInfoUiOps ui2 = new AirportReserveCheckOrderInfoUiOps(this, responseResultHandler);


        uiLogicDelegate = new ReserveCheckOrderInfoUILogicDelegate(ui, getReserveCheckOrderInfoViewEnv());
        airportOrderUILogicDelegate = new AirportReserveCheckOrderInfoUILogicDelegate(ui2, getAirportReserveCheckOrderInfoViewEnv());

        // Only the chosen delegate's onCreate runs, and each later callback repeats the same
        // intent check, so the choice stays fixed for the life of the activity.
        if(checkIsAirportOrder()){
            airportOrderUILogicDelegate.onCreate(savedInstanceState);
        }else {
            uiLogicDelegate.onCreate(savedInstanceState);
        }
        // Sends back events from the registered callback to onBackPressed so they reach the active
        // delegate. The lambda returns Unit.INSTANCE because the callback is a Kotlin function
        // that returns Unit.
        registerBackCallback(() -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
    }

    /**
     * Each grab-related presenter gets its own ReservationApiService built from the same saved
     * driver info and token-expired handler, and this method is called once from onCreate after
     * injection.
     */
    private void setPresenter() {
        reservationGrabOrderPresenter = new ReservationGrabOrderPresenter(new ReservationApiService(saveDriverInfoInApp ,tokenExpiredHandler));
        reservationUnGrabDetailPresenter = new ReservationUnGrabDetailPresenter(new ReservationApiService(saveDriverInfoInApp ,tokenExpiredHandler));
        applyReservationNavigatorPresenter = new ApplyReservationNavigatorPresenter(driverTakingPassengerTagManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A delegate returns null to mean it did not handle the item, and only then does the item
        // fall through to the superclass; a non-null true or false is returned unchanged.
        Boolean handled = null;
        if(checkIsAirportOrder()){
            handled =  airportOrderUILogicDelegate.onOptionsItemSelected(item);
        }else {
            handled = uiLogicDelegate.onOptionsItemSelected(item);
        }

        if(handled == null){
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so closing the screen on back is left entirely
        // to the delegate.
        if(checkIsAirportOrder()){
            airportOrderUILogicDelegate.onBackPressed();
        }else {
            uiLogicDelegate.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The superclass callback runs first and then the active delegate's, and onStop and
        // onDestroy keep the same order.
        super.onPause();
        if(checkIsAirportOrder()){
            airportOrderUILogicDelegate.onPause();
        }else {
            uiLogicDelegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(checkIsAirportOrder()){
            airportOrderUILogicDelegate.onStop();
        }else {
            uiLogicDelegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(checkIsAirportOrder()){
            airportOrderUILogicDelegate.onDestroy();
        }else {
            uiLogicDelegate.onDestroy();
        }
    }


    @Override
    public ArrayList<String> getRequestPermissionList() {
        // Returns a new empty list on every call, so no permissions are listed for this screen.
        return new ArrayList<>();
    }

    // call method 6 marks an airport order
    private boolean checkIsAirportOrder(){
        // Reads the intent extras again on every call. When task is List, the ReserveData JSON is
        // parsed with Gson into ReserveDataClass and its call method is compared. Otherwise the
        // int extra callMethod is used, with -1 when it is absent, so a missing extra counts as
        // not airport. Example: task List with ReserveData whose call method is 6 gives true, and
        // any other task with callMethod 3 gives false.
        if(getIntent().getStringExtra("task").equals("List")){
            return new Gson().fromJson(getIntent().getStringExtra("ReserveData"),ReserveDataClass.class).getCallMethod() == 6;
        }
        return getIntent().getIntExtra("callMethod",-1) == 6;
    }
}
