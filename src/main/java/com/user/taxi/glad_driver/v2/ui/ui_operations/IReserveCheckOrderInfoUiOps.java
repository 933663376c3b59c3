/*
 * Declares the view contract for a screen that shows an unassigned reservation and lets the driver
 * grab it. It binds order fields and offers navigation to either end. A grab button can be enabled
 * or disabled, and a grab timeout can be scheduled or cancelled. Timeout and failure dialogs
 * report through DialogActionListener. The screen can move to the reservation list, an order page
 * or home.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.GrabListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.TimerActionListener;

public interface IReserveCheckOrderInfoUiOps {
    void bindBaseUi(String orderNumber, String startTime, String remark, String startLocation, String endLocation, String distance);
    void setOnLocationNavigationListener(LocationNavigationListener locationNavigationListener);
    void setOffLocationNavigationListener(LocationNavigationListener locationNavigationListener);
    void navigationOnLocation(String endLocation);
    void navigationOffLocation(String endLocation);
    void intentToReservationList();
    void scheduleShowGrabTimeOut(TimerActionListener timerActionListener);
    void setGrabButtonUI();
    void setGrabListener(GrabListener listener);
    void finish();
    void setPageTitle(String text);
    void showTimeout(DialogActionListener enable, DialogActionListener cancel);
    void showGrabFailure(String OrderId, DialogActionListener match);
    /**
     * Overloaded with a ReserveDataClass variant below; which method runs depends on the
     * argument's static type at the call site.
     */
    void intentToReserveOrderInfo(UnassignedReservationDetail ReservationOrder);
    void navigationToHome();
    void setGrabEnabled(boolean enable);
    void toast(String message);
    void cancelScheduleShowGrabTimeOut();
    void intentToReserveOrderInfo(ReserveDataClass unTakeReservationOrder);
    void performTokenExpired();
    void cleanAlertDialogUtils();
    /**
     * A query that deferred callbacks, such as the one scheduled by scheduleShowGrabTimeOut, can
     * consult before acting on a finished page.
     */
    boolean getPageIsFinished();
    String getStringExtra(String name);
}
