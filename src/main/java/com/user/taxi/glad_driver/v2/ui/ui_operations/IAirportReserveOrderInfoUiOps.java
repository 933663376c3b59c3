/*
 * Declares the view operations of an order-detail page for an airport reservation. It binds order
 * fields and the phone number, and lays out a shortest route over the additional stops. It also
 * covers toasts, token expiry, the applied and direct-grab states, the grab-success ringtone, and
 * leaving the page.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

import java.util.ArrayList;

public interface IAirportReserveOrderInfoUiOps {

    /**
     * isJointOrder is a boxed Boolean, so an implementation can receive null here and has to
     * handle it before unboxing.
     */
    void bindBasicUi(String orderNumber, String startTime, String remark, ArrayList<AdditionalStop> additionalStopArrayList, String endLocation, String distance, Boolean isJointOrder);
    void scheduleTheShortestRoutes(String driverID, ArrayList<AdditionalStop> additionalStopArrayList, String freightStrokeIndex);
    void bindAndShowPhoneNumber(String phone);
    void scheduleRoutePlanClickListener(ButtonActionListener listener);
    void toast(String message);
    void performTokenExpiredAction();
    void displayApplicationSentUi(String carAmount);
    void requestAndUpdateAlarmData();
    void playGrabSuccessRingtone();
    void stopGrabSuccessRingtone();
    void displayDirectGrabUi();
    void closePage();
    void intentToAssignedReserveListPage();
    String getStringExtra(String name);
}
