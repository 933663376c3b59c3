/*
 * Shows the details of a reserved order and sends every screen event to one of two UI logic
 * delegates. The airport delegate is used when the reservation JSON in the intent extra
 * "ReserveData" has callMethod equal to 6, and the regular one is used otherwise. onCreate builds
 * the three presenters from the injected tools, wraps presenters and tools in view-env objects,
 * builds both delegates and starts only the chosen one. onDestroy, menu selection and back presses
 * repeat the same check and forward to that delegate, so the extra must stay unchanged for the
 * activity's lifetime.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.Presenter.Navigation.IReservationGrabbedNavigatorPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.IReserveDetermineShowDirectGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationUpdateStatePresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReserveDetermineShowDirectGrabPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationGrabbedNavigatorPresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_grab_success.AirportReserveOrderInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_grab_success.ReserveOrderInfoUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success.AirportReserveOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success.ReserveOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReserveOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReserveOrderInfoUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@AndroidEntryPoint(FundationActivity.class)
public class ReserveOrderInfoActivity extends Hilt_ReserveOrderInfoActivity{

    /**
     * Both delegates are created in onCreate, but only the one picked by checkIsAirportOrder gets
     * lifecycle and input calls.
     */
    private ReserveOrderInfoUiLogicDelegate uiLogicDelegate;
    private AirportReserveOrderInfoUiLogicDelegate airportUiLogicDelegate;

    /**
     * Filled during super.onCreate, before setPresenter and the env getters read these fields.
     */
    @Inject
    public DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Inject
    public ResponseResultHandler responseResultHandler;

    /**
     * Each setPresenter call recreates these. The env objects return whatever these fields hold at
     * the moment they are asked.
     */
    private IReservationGrabbedNavigatorPresenter reservationGrabbedNavigatorPresenter;
    private ReserveDetermineShowDirectGrabPresenter reserveDetermineShowDirectGrabPresenter;
    private ReservationUpdateStatePresenter reservationUpdateStatePresenter;

    private ReserveOrderInfoViewEnv getReserveOrderInfoViewEnv() {
        // Each getter reads the activity field at call time rather than capturing a copy, so the
        // delegate sees the current presenter and tool instances.
        return new ReserveOrderInfoViewEnv() {
            @Override
            public IReserveDetermineShowDirectGrabPresenter getReserveDetermineShowDirectGrabPresenter() {
                return reserveDetermineShowDirectGrabPresenter;
            }

            @Override
            public IReservationUpdateStatePresenter getReservationUpdateStatePresenter() {
                return reservationUpdateStatePresenter;
            }

            @Override
            public IReservationGrabbedNavigatorPresenter getReservationGrabbedNavigatorPresenter() {
                return reservationGrabbedNavigatorPresenter;
            }

            @Override
            public DriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public TokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public SaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ResponseResultHandler getResponseResultHandler() {
                return responseResultHandler;
            }
        };
    }

    private AirportReserveOrderInfoViewEnv getAirportReserveOrderInfoViewEnv() {
        // Exposes the navigator presenter and the shared tools but neither the direct-grab nor the
        // update-state presenter, so the airport delegate is handed only these.
        return new AirportReserveOrderInfoViewEnv() {
            @Override
            public IReservationGrabbedNavigatorPresenter getReservationGrabbedNavigatorPresenter() {
                return reservationGrabbedNavigatorPresenter;
            }

            @Override
            public DriverTakingPassengerTagManager getDriverTakingPassengerTagManager() {
                return driverTakingPassengerTagManager;
            }

            @Override
            public SaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public TokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public SaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public ResponseResultHandler getResponseResultHandler() {
                return responseResultHandler;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_order_info, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow super.onCreate, which fills the injected fields the presenters are built
        // from. It must also come before the delegates' onCreate, so the env getters do not return
        // null.
        setPresenter();

        // Both UI-ops objects and both delegates are built whatever the order type; the unused
        // pair simply receives no further calls.
        ReserveOrderInfoUiOps uiOps = new ReserveOrderInfoUiOps(
                this,
                responseResultHandler
        );

        AirportReserveOrderInfoUiOps airportUiOps = new AirportReserveOrderInfoUiOps(
                this,
                responseResultHandler
        );

        uiLogicDelegate = new ReserveOrderInfoUiLogicDelegate(
                uiOps,
                getReserveOrderInfoViewEnv()
        );

        airportUiLogicDelegate = new AirportReserveOrderInfoUiLogicDelegate(
                airportUiOps,
                getAirportReserveOrderInfoViewEnv()
        );

        // The check parses the intent extra again on every call. For example, a ReserveData value
        // with callMethod 6 routes to the airport delegate, while 3 or any other value goes to the
        // regular one.
        if (checkIsAirportOrder()) {
            airportUiLogicDelegate.onCreate(savedInstanceState);
        } else {
            uiLogicDelegate.onCreate(savedInstanceState);
        }

        // The Kotlin Function0 must return Unit, hence Unit.INSTANCE. The callback routes system
        // back events into onBackPressed, so they reach the same delegate as a direct call.
        registerBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackPressed();
                return Unit.INSTANCE;
            }
        });
    }

    public void setPresenter () {
        reserveDetermineShowDirectGrabPresenter = new ReserveDetermineShowDirectGrabPresenter();
        // The reservation API service is built from the stored driver info and the token-expiry
        // handler, so both must already be injected.
        reservationUpdateStatePresenter = new ReservationUpdateStatePresenter(new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));
        reservationGrabbedNavigatorPresenter = new ReservationGrabbedNavigatorPresenter(driverTakingPassengerTagManager);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate, so the delegate that was started is the one torn down,
        // as long as the intent extra is unchanged.
        if (checkIsAirportOrder()) {
            airportUiLogicDelegate.onDestroy();
        } else {
            uiLogicDelegate.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null result from the delegate means it did not handle the item. For example, null
        // falls through to super, which covers the home-up arrow, while true or false is returned
        // as is without calling super.
        Boolean handle = null;
        if (checkIsAirportOrder()) {
            handle = airportUiLogicDelegate.onOptionsItemSelected(item);
        } else {
            handle = uiLogicDelegate.onOptionsItemSelected(item);
        }

        if (handle == null) {
            return super.onOptionsItemSelected(item);
        } else {
            return handle;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so leaving the screen is up to the delegate.
        if (checkIsAirportOrder()) {
            airportUiLogicDelegate.onBackPressed();
        } else {
            uiLogicDelegate.onBackPressed();
        }
    }

    /**
     * Returns a new empty list on each call.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    private boolean checkIsAirportOrder() {
        Gson gson = new Gson();
        // Gson gives null for a null string, so the intent must carry a ReserveData extra or the
        // next line cannot read callMethod.
        ReserveDataClass reservationListData = gson.fromJson(getIntent().getStringExtra("ReserveData"), ReserveDataClass.class);
        return reservationListData.getCallMethod() == 6;
    }


}
