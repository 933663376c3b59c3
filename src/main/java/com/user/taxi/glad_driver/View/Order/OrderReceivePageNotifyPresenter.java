/*
 * Decides whether an incoming order may be shown, based on a stored notification preference and
 * the tag manager's passenger state.
 */
package com.user.taxi.glad_driver.View.Order;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Tool.DriverTakingPassengerTagManager;

import timber.log.Timber;

public class OrderReceivePageNotifyPresenter {
    private SharedPreferences settings;
    private DriverTakingPassengerTagManager driverTakingPassengerTagManager;

    public OrderReceivePageNotifyPresenter(SharedPreferences settings, DriverTakingPassengerTagManager driverTakingPassengerTagManager) {
        this.settings = settings;
        this.driverTakingPassengerTagManager = driverTakingPassengerTagManager;
    }

    /**
     * Returns true only when closeNotify is false or unset and checkIsTakingPassenger reports no
     * passenger on board; both values are read on every call, so a changed setting applies at
     * once.
     */
    public boolean checkIsEnableToShowOrder() {
        boolean isCloseNotify = this.settings.getBoolean("closeNotify", false);
        boolean isTaking = driverTakingPassengerTagManager.checkIsTakingPassenger();
        Timber.d("HideTest:  isCloseNotify: " + isCloseNotify);
        if(isCloseNotify) { // 當司機設定了不要收到訂單通知，不顯示訂單
            return false;
        } else if(isTaking){ // 當司機正在載客中，不顯示訂單
            return false;
        } else
        {
            return true;
        }
    }
}
