/*
 * A thin screen that wakes the display and hands all reservation-notification behaviour to
 * ReserveNotificationUiLogicDelegate. It builds the delegate in onCreate with UI operations bound
 * to this activity and an env that exposes the two injected stores. It then forwards onNewIntent,
 * onResume and onDestroy to the delegate in that lifecycle order.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Intent;
import android.os.Bundle;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_notification.ReserveNotificationUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_notification.ReserveNotificationViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.ReserveNotificationUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class ReservationNotificationActivity extends Hilt_ReservationNotificationActivity {

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;
    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    private ReserveNotificationUiLogicDelegate uiLogicDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent , true);
        triggerWakeScreen();
        // Built after super.onCreate, so the injected fields already exist. The delegate is null
        // until then, so lifecycle calls must not reach this activity before onCreate.
        uiLogicDelegate = new ReserveNotificationUiLogicDelegate(new ReserveNotificationUiOps(this), getReserveNotificationViewEnv());
        uiLogicDelegate.onCreate(savedInstanceState);
    }

    private ReserveNotificationViewEnv getReserveNotificationViewEnv(){
        // An anonymous class that reads the fields on each getter call, so it returns whatever
        // objects are injected at that moment.
        return new ReserveNotificationViewEnv() {
            @Override
            public ISaveDriverRecordUtils getSaveDriverRecordUtils() {
                return saveDriverRecordUtils;
            }

            @Override
            public ISaveDriverInfoInApp getSaveDriverInfoInApp() {
                return saveDriverInfoInApp;
            }
        };
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes only to the delegate; this activity does not call setIntent.
        uiLogicDelegate.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is cleaned up after the base class has finished its own teardown.
        uiLogicDelegate.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiLogicDelegate.onResume();

    }


    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<>();
    }
}
