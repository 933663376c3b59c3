/*
 * Shows the details of one reservation by passing each lifecycle call to one of two UI logic
 * delegates. The reservation is the JSON found in the intent extra "ReserveData". onCreate builds
 * the presenters first, then both delegates. Each delegate gets its own ops object and an
 * anonymous view env, and the env getters read the activity's fields at the time they are called.
 * checkIsAirportOrder picks the airport delegate or the general one, and the same check routes
 * onStart, onOptionsItemSelected and onDestroy, so for a given intent each call reaches the same
 * delegate. The dialog manager and date utility are made on first request and shared by both envs.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.ScheduleModel.ScheduleModel;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationCancelApplyPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationCancelApplyPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.IRemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveDriverShiftProxyPresenter;
import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftMainPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.AbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.GeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.ReserveGetOrderInfoDialogManager;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.Tool.IAbstractedButtonUtils;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info.AirportReserveGetInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info.IAirportReserveGetInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info.IReserveGetInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_get_info.ReserveGetInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_get_orderInfo.AirportReserveGetInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_get_orderInfo.ReserveGetInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReserveGetInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReserveGetInfoUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FundationActivity.class)
public class ReserveGetInfoActivity extends Hilt_ReserveGetInfoActivity {

    /**
     * General delegate, used whenever checkIsAirportOrder returns false.
     */
    private IReserveGetInfoUiLogicDelegate uiLogicDelegate;
    /**
     * Both envs hand out this one instance, so the two delegates share it.
     */
    private AbstractedButtonUtils buttonsUtil = new AbstractedButtonUtils();
    /**
     * Stays null until an env is first asked for it; then that single instance is returned by
     * either env.
     */
    private ReserveGetOrderInfoDialogManager dialogManager;
    /**
     * The injected fields below are assigned directly by ReserveGetInfoActivity_MembersInjector,
     * so they must not be private.
     */
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    DriverStatusManager driverStatusManager;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;

    /**
     * Set in setPresenter; null until onCreate has run it.
     */
    private ReservationCancelApplyPresenter reservationCancelApplyPresenter;
    private ReservationGetDetailPresenter reservationGetDetailPresenter;
    private IRemoveDriverShiftProxyPresenter removeShiftPresenter;
    /**
     * Created lazily by getDateOperateUtils in whichever env asks first.
     */
    private DateOperateUtils dateOperateUtils;
    private IAirportReserveGetInfoUiLogicDelegate airportOrderUiLogicDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hilt fills the injected fields during this call, so they can be used only after it
        // returns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reserve_get_info,false);
        // The up arrow this shows is handled through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenters must exist before either delegate's onCreate, because the env getters
        // return these fields as they stand when called.
        setPresenter();
        // Both delegates are built on every create, but only the one picked below receives
        // lifecycle calls.
        uiLogicDelegate = new ReserveGetInfoUiLogicDelegate(new ReserveGetInfoUiOps(this,responseResultHandler),getReserveGetInfoViewEnv());
        airportOrderUiLogicDelegate = new AirportReserveGetInfoUiLogicDelegate(new AirportReserveGetInfoUiOps(this,responseResultHandler),getAirportReserveGetInfoViewEnv());

        // For example, a ReserveData JSON whose call method is 6 sends creation to the airport
        // delegate; any other value goes to the general one.
        if (checkIsAirportOrder()) {
            airportOrderUiLogicDelegate.onCreate(savedInstanceState);
        } else {
            uiLogicDelegate.onCreate(savedInstanceState);
        }
    }

    /**
     * Builds the presenters from the injected fields, so it has to run after super.onCreate. The
     * cancel and detail presenters each get their own ReservationApiService. The shift-removal
     * presenter wraps a RemoveShiftMainPresenter and takes the application's failure handler.
     */
    private void setPresenter() {
        reservationCancelApplyPresenter = new ReservationCancelApplyPresenter(new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));
        reservationGetDetailPresenter = new ReservationGetDetailPresenter(new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));

        RemoveShiftMainPresenter removeValue = new RemoveShiftMainPresenter(new ScheduleModel(
                saveDriverInfoInApp, savePassengerInfoInApp, driverStatusManager, saveDriverRecordUtils, tokenExpiredHandler)
        );
        removeShiftPresenter = new RemoveDriverShiftProxyPresenter(
                true,
                false,
                removeValue,
                ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance()
        );
    }

    /**
     * Env for the airport delegate; each getter reads the activity's current field, so values set
     * after this object is built are still seen.
     */
    private AirportReserveGetInfoViewEnv getAirportReserveGetInfoViewEnv() {
        return new AirportReserveGetInfoViewEnv() {
            @Override
            public IRemoveShiftFailureHandler getRemoveShiftFailureHandler() {
                // Fetched from the application on each call rather than stored in the activity.
                return ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance();
            }

            @Override
            public GeneralDialogManager getReserveGetOrderInfoDialogManager() {
                // Checks and fills the activity's field, not one of its own, so this env and the
                // general one end up with the same dialog manager.
                if (dialogManager == null) {
                    dialogManager = new ReserveGetOrderInfoDialogManager(ReserveGetInfoActivity.this);
                }

                return dialogManager;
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
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                // Same lazy pattern as the dialog manager, also shared with the other env.
                if (dateOperateUtils == null) {
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public IReservationCancelApplyPresenter getReservationCancelApplyPresenter() {
                return reservationCancelApplyPresenter;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public IRemoveDriverShiftProxyPresenter getRemoveDriverShiftProxyPresenter() {
                return removeShiftPresenter;
            }

            @Override
            public IAbstractedButtonUtils getAbstractedButtonUtils() {
                return buttonsUtil;
            }
        };
    }

    /**
     * Env for the general delegate; it has the same getters as the airport env and returns the
     * same shared objects.
     */
    private ReserveGetInfoViewEnv getReserveGetInfoViewEnv() {
        return new ReserveGetInfoViewEnv() {
            @Override
            public IRemoveShiftFailureHandler getRemoveShiftFailureHandler() {
                // Like the airport env, this asks the application each time.
                return ((ExtendApplication) getApplication()).getRemoveShiftFailureHandlerInstance();
            }

            @Override
            public GeneralDialogManager getReserveGetOrderInfoDialogManager() {
                if (dialogManager == null) {
                    dialogManager = new ReserveGetOrderInfoDialogManager(ReserveGetInfoActivity.this);
                }
                return dialogManager;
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
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISavePassengerInfoInApp getSavePassengerInfoInApp() {
                return savePassengerInfoInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                if (dateOperateUtils == null) {
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public IReservationCancelApplyPresenter getReservationCancelApplyPresenter() {
                return reservationCancelApplyPresenter;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public IRemoveDriverShiftProxyPresenter getRemoveDriverShiftProxyPresenter() {
                return removeShiftPresenter;
            }

            @Override
            public IAbstractedButtonUtils getAbstractedButtonUtils() {
                return buttonsUtil;
            }
        };
    }

    /**
     * Returns a new empty list on every call, so this screen names no permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Routed with the same check as in onCreate, so the delegate that was started is the one
        // torn down.
        if (checkIsAirportOrder()) {
            airportOrderUiLogicDelegate.onDestroy();
        } else {
            uiLogicDelegate.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Boxed so a delegate can return null to mean it did not handle the item.
        Boolean result;

        if (checkIsAirportOrder()) {
            result = airportOrderUiLogicDelegate.onOptionsItemSelected(item);
        } else {
            result = uiLogicDelegate.onOptionsItemSelected(item);
        }

        // A null result falls back to the base handling; true or false from the delegate is
        // returned as it is.
        if (result == null) {
            return super.onOptionsItemSelected(item);
        } else {
            return result;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Timber.i("======== refresh");

        // onStart runs each time the activity becomes visible again, not only after onCreate, so
        // the chosen delegate's onStart runs on every return.
        if (checkIsAirportOrder()) {
            airportOrderUiLogicDelegate.onStart();
        } else {
            uiLogicDelegate.onStart();
        }
    }

    /**
     * Parses the extra again with a new Gson on each call and caches nothing, so the answer
     * follows the current intent.
     */
    private boolean checkIsAirportOrder() {
        // The whole JSON is decoded into ReserveGetDataClass just to read getCallMethod below.
        ReserveGetDataClass tempReserveData = new Gson().fromJson(getIntent().getStringExtra("ReserveData"), ReserveGetDataClass.class);

        // call method 6 marks an airport order
        return tempReserveData.getCallMethod() == 6;
    }
}
