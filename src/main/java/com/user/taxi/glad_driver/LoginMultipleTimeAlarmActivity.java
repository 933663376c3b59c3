/*
 * Shown when the same account has signed in on another device. It logs this device out as soon as
 * it is created and then explains why in a dialog. Logout marks the driver status LogOut, stops
 * the map and socket services, deletes the Firebase messaging token and wipes the stored driver,
 * passenger, feature and suspension data, along with the kmlList preferences and the reservation
 * alarm. Confirming the dialog stops meter notifications and restarts at LogoActivity in a cleared
 * task.
 */
package com.user.taxi.glad_driver;

import com.user.taxi.glad_driver.Base.FundationActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter;
import com.user.taxi.glad_driver.Application.ExtendApplication;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SaveSuspendInfoInApp;
import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Tool.AlertDialogUtil;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReservationGrabbedNotifyManager;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(FundationActivity.class)
public class LoginMultipleTimeAlarmActivity extends Hilt_LoginMultipleTimeAlarmActivity {

    /**
     * Set by Hilt, which cannot write private fields, so they are ready once super.onCreate has
     * run and performLogout uses them.
     */
    @Inject
    DriverStatusManager driverStatusManager;
    @Inject
    SaveDriverInfoInApp saveDriverInfoInApp;
    @Inject
    SavePassengerInfoInApp savePassengerInfoInApp;
    @Inject
    SaveSuspendInfoInApp saveSuspendInfoInApp;
    @Inject
    SaveFunctionsInApp saveFunctionsInApp;
    @Inject
    ReservationGrabbedNotifyManager reservationGrabbedNotifyManager;

    private AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
    private ServiceSwitch serviceSwitch = new ServiceSwitch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logout runs before the dialog appears, so the device is already signed out even if the
        // user never confirms.
        setContentView(R.layout.activity_login_multiple_time_alarm, true);
        performLogout();
        showAlarm();
    }

    private void performLogout() {
        driverStatusManager.putDriverStatus(DriverStatusParameter.LogOut);
        serviceSwitch.stopMapService(this);
        serviceSwitch.stopSocektService(this);
        // Deleting the token stops this device from receiving messages sent to the old token.
        FirebaseMessaging.getInstance().deleteToken();
        clearUserAndPassengerData();
    }

    private void clearUserAndPassengerData() {
        SharedPreferences sharedPref_kml = getSharedPreferences("kmlList",
                Context.MODE_PRIVATE);
        sharedPref_kml.edit().clear().apply();
        ((ExtendApplication) getApplicationContext()).reserveAlarm.cancelAlarm();
        reservationGrabbedNotifyManager.removeTotalReservationNotifyFailure();
        savePassengerInfoInApp.clearPassengerInfo();
        saveDriverInfoInApp.clearDriverInfo();
        saveFunctionsInApp.clearAll();
        saveSuspendInfoInApp.clearAll();
    }

    private void navigateLoginActivity() {
        ((ExtendApplication) getApplication()).getMeterNotificationFunctionManager().stopWhenLogout();
        Intent intent = new Intent(this, LogoActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so back cannot reach
        // a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    private void showAlarm() {
        String alarmTitle = "提醒";
        String alarmName = "LoginMultipleTimeAlarm";
        String alarmMessage = "相同帳號已在其他裝置登入，故該裝置已被登出。";
        alertDialogUtil.showDialogSinglePositiveIndependent(
                alarmName,
                this,
                alarmTitle,
                alarmMessage,
                "確認", (dialog, which) -> {
                    // Closes the dialog by the same name it was opened under before leaving the
                    // screen.
                    alertDialogUtil.closeIndependentDialog(alarmName);
                    navigateLoginActivity();
                });
    }


    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<String>();
    }




}
