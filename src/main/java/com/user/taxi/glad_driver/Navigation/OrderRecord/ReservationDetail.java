/*
 * Shows one reservation order to the driver by passing every lifecycle and menu event to one of
 * two UI logic delegates, chosen by the launching intent's "callMethod" extra. onCreate builds the
 * detail and fare presenters from injected services, then builds both delegates. Each delegate
 * gets its own UI operations object and an anonymous view environment that exposes the activity's
 * helpers. Both environments read the outer fields at call time and share one lazily created
 * dialog manager and one date helper. Only the delegate picked by checkIsAirportOrder receives the
 * onCreate, onStart and menu callbacks; the other is built but left idle.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.os.Bundle;
import android.view.MenuItem;

import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.StoreFareModel;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.IReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.Navigation.Reservation.ReservationGetDetailPresenter;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFarePresenter;
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.SendReservationFarePresenter;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;
import com.user.taxi.glad_driver.Tool.DialogManager.GeneralDialogManager;
import com.user.taxi.glad_driver.Tool.DialogManager.ReserveDetailDialogManager;
import com.user.taxi.glad_driver.Tool.IDateOperateUtils;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail.AirportReservationDetailUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail.IAirportReservationDetailUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail.IReservationDetailUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_detail.ReservationDetailUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_detail.AirportReserveDetailViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_detail.ReserveDetailViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReservationDetailUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReservationDetailUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Driver預約叫車單
 */

@AndroidEntryPoint(FundationActivity.class)
public class ReservationDetail extends Hilt_ReservationDetail {
    /**
     * Injected fields stay non-private so the members injector can assign them directly; onCreate
     * reads them only after super.onCreate has returned, once injection has taken place.
     */
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;

    /**
     * Created on first request by either view environment and then reused, so both delegates
     * receive the same dialog manager instance.
     */
    private ReserveDetailDialogManager dialogManager;
    /**
     * Initialised eagerly here, so the null checks in the environments only recreate it if this
     * field is later cleared.
     */
    private DateOperateUtils dateOperateUtils = new DateOperateUtils();

    private ReservationGetDetailPresenter reservationGetDetailPresenter; // 取得叫車單訂單內容
    /**
     * Built in onCreate from a StoreFareModel and handed to the delegates through each
     * environment's getSendReservationFarePresenter.
     */
    private SendReservationFarePresenter sendReservationFarePresenter;

    /**
     * Delegate for regular reservations; it handles every lifecycle and menu call when callMethod
     * is not 6.
     */
    private IReservationDetailUiLogicDelegate uiLogicDelegate;
    /**
     * Delegate used only when the callMethod extra equals 6, matching the airport check at the
     * bottom of the class.
     */
    private IAirportReservationDetailUiLogicDelegate airportOrderUiLogicDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reservation_detail, false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Api services
        reservationGetDetailPresenter = new ReservationGetDetailPresenter(
                new ReservationApiService(saveDriverInfoInApp, tokenExpiredHandler));
        // Both presenters are assigned before the delegates are built, so an environment getter
        // called during delegate construction already returns non-null presenters.
        sendReservationFarePresenter = new SendReservationFarePresenter(
                new StoreFareModel(tokenExpiredHandler));

        // UI
        uiLogicDelegate = new ReservationDetailUiLogicDelegate(
                new ReservationDetailUiOps(this, responseResultHandler),
                getReserveDetailViewEnv()
        );

        // Both delegates are constructed on every launch even though only one is used; they share
        // the presenters, the injected helpers and the dialog manager through their environments.
        airportOrderUiLogicDelegate = new AirportReservationDetailUiLogicDelegate(
                new AirportReservationDetailUiOps(this, responseResultHandler),
                getAirportReserveDetailViewEnv()
        );

        // The same intent check is repeated in onStart and onOptionsItemSelected, so while the
        // intent is unchanged every callback reaches the delegate that received onCreate.
        if (checkIsAirportOrder()) {
            airportOrderUiLogicDelegate.onCreate(savedInstanceState);
        } else {
            uiLogicDelegate.onCreate(savedInstanceState);
        }

    }



    /**
     * Builds the regular delegate's environment as an anonymous inner class; because it captures
     * the activity, each getter returns the current value of the outer field rather than a copy
     * taken now.
     */
    private ReserveDetailViewEnv getReserveDetailViewEnv() {
        return new ReserveDetailViewEnv() {
            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                if (dateOperateUtils == null) {
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public GeneralDialogManager getReserveDetailDialogManager() {
                // Lazy creation shared with the airport environment: whichever environment asks
                // first creates the manager, bound to this activity, and the other gets that same
                // object.
                if (dialogManager == null) {
                    dialogManager = new ReserveDetailDialogManager(ReservationDetail.this);
                }
                return dialogManager;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public ISendReservationFarePresenter getSendReservationFarePresenter() {
                return sendReservationFarePresenter;
            }
        };
    }

    /**
     * Same getters as getReserveDetailViewEnv, returning the same activity fields, so both
     * delegates work against identical collaborators and the same dialog manager.
     */
    private AirportReserveDetailViewEnv getAirportReserveDetailViewEnv() {
        return new AirportReserveDetailViewEnv() {
            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }

            @Override
            public IDateOperateUtils getDateOperateUtils() {
                if (dateOperateUtils == null) {
                    dateOperateUtils = new DateOperateUtils();
                }
                return dateOperateUtils;
            }

            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public GeneralDialogManager getReserveDetailDialogManager() {
                if (dialogManager == null) {
                    dialogManager = new ReserveDetailDialogManager(ReservationDetail.this);
                }
                return dialogManager;
            }

            @Override
            public ISaveFunctionsInApp getSaveFunctionsInApp() {
                return saveFunctionsInApp;
            }

            @Override
            public ITokenExpiredHandler getTokenExpiredHandler() {
                return tokenExpiredHandler;
            }

            @Override
            public IReservationGetDetailPresenter getReservationGetDetailPresenter() {
                return reservationGetDetailPresenter;
            }

            @Override
            public ISendReservationFarePresenter getSendReservationFarePresenter() {
                return sendReservationFarePresenter;
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (checkIsAirportOrder()) {
            airportOrderUiLogicDelegate.onStart();
        } else {
            uiLogicDelegate.onStart();
        }
    }

    /**
     * activity有覆寫選項選單，供back鍵使用
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nullable Boolean: a null from the delegate means the item was left unhandled, and only
        // then does the base class get the event.
        Boolean handled;
        if (checkIsAirportOrder()) {
            handled = airportOrderUiLogicDelegate.onOptionsItemSelected(item);
        } else {
            handled = uiLogicDelegate.onOptionsItemSelected(item);
        }
        // Example: with callMethod 6 and the airport delegate returning null for the home-up item,
        // the result comes from super.onOptionsItemSelected(item); a delegate returning false ends
        // here with false.
        return handled == null ? super.onOptionsItemSelected(item) : handled;
    }

    /**
     * Returns a new empty list on each call, so this screen declares no permissions to the base
     * activity.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }

    /**
     * 判斷是否為機場單
     */
    private boolean checkIsAirportOrder() {
        // A missing callMethod extra defaults to -1, so launches without it always take the
        // regular reservation path.
        return getIntent().getIntExtra("callMethod", -1) == 6;
    }
}
