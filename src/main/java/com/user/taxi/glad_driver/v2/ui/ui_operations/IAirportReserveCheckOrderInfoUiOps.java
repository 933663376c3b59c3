/*
 * Declares the UI operations for checking an airport reservation before grabbing it: binding the
 * order fields and a countdown, enabling the grab control, showing timeout and failure dialogs,
 * and moving to other pages. Grab, navigation, dialog and timer callbacks come in as listener
 * objects, so the screen's logic stays out of the Activity.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Navigation.Reserve.UnassignedReservationDetail;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.GrabListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.TimerActionListener;

import java.util.ArrayList;

public interface IAirportReserveCheckOrderInfoUiOps {
    void toast(String content);

    void navigationOnLocation(String keyword);

    void navigationOffLocation(String keyword);

    /**
     * Takes the same leading fields as the other bind methods, with an Integer countdown before
     * the additional stops.
     */
    void bindBaseUi(String reservationTime, String onLocation, String offLocation, String orderNote, String childseatsAmountText, String passengerNote, String remarksText, String orderStatus, Integer countdownTime, ArrayList<AdditionalStop> additionalStops);

    void setGrabEnabled(boolean canGrab);

    void setGrabListener(GrabListener listener);

    void intentToReserveOrderInfo(ReserveDataClass reserveDataClass);

    /**
     * Overloaded so either a ReserveDataClass or an UnassignedReservationDetail can open the
     * order-info page.
     */
    void intentToReserveOrderInfo(UnassignedReservationDetail dataClass);

    void intentToReservationList();

    void navigationToHome();

    void setOnLocationNavigationListener(LocationNavigationListener listener);

    void setOffLocationNavigationListener(LocationNavigationListener listener);

    void performTokenExpired();

    void setPageTitle(String titleText);

    void setGrabButtonUI();

    void showTimeout(DialogActionListener confirmListener, DialogActionListener cancelListener);

    void showGrabFailure(String message, DialogActionListener listener);

    void cleanAlertDialogUtils();

    String getStringExtra(String key);

    void finish();

    boolean getPageIsFinished();

    /**
     * The TimerActionListener is the callback for the scheduled timeout;
     * cancelScheduleShowGrabTimeOut is the separate cancel call.
     */
    void scheduleShowGrabTimeOut(TimerActionListener listener);

    void cancelScheduleShowGrabTimeOut();
}
