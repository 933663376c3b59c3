/*
 * Shows an airport reservation notice on a translucent activity that can wake the screen, and
 * hands the notice logic to AirportReserveNotificationUiLogicDelegate. onCreate builds the
 * delegate from a UI-operations wrapper around this activity and from a view environment that
 * exposes the two injected helpers. onNewIntent, onResume and onDestroy are then forwarded to it.
 * Hilt fills the injected fields in super.onCreate, before the environment is built.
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
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_notification.AirportReserveNotificationUiLogicDelegate;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_notification.AirportReserveNotificationViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.AirportReserveNotificationUiOps;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class AirportReservationNotificationActivity extends Hilt_AirportReservationNotificationActivity {

    @Inject
    public SaveDriverRecordUtils saveDriverRecordUtils;

    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Created in onCreate; the lifecycle forwards below call it without a null check, so they rely
     * on onCreate having run.
     */
    private AirportReserveNotificationUiLogicDelegate airportOrderUiLogicDelegate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置可以实体按键唤醒
        setContentView(R.layout.activity_translucent, true);
        //唤醒锁屏
        triggerWakeScreen();
        // Built only after the layout and wake call, then given the saved state so it can restore
        // itself.
        this.airportOrderUiLogicDelegate = new AirportReserveNotificationUiLogicDelegate(
                new AirportReserveNotificationUiOps(this)
                , getAirportReserveNotificationViewEnv());

        airportOrderUiLogicDelegate.onCreate(savedInstanceState);
    }

    /**
     * Anonymous environment whose getters return the outer fields on each call, so the delegate
     * sees the instances Hilt set.
     */
    private AirportReserveNotificationViewEnv getAirportReserveNotificationViewEnv(){
        return new AirportReserveNotificationViewEnv() {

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
        // A new intent delivered to the running activity goes straight to the delegate; nothing
        // here stores it with setIntent.
        airportOrderUiLogicDelegate.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        airportOrderUiLogicDelegate.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        airportOrderUiLogicDelegate.onResume();
    }

    /**
     * Builds a new empty list on every call, so this activity names no permissions to request.
     */
    @Override
    public ArrayList<String> getRequestPermissionList(){
        ArrayList<String> requestPermissions = new ArrayList<>();
        return requestPermissions;
    }

}
