/*
 * Declares the UI operations an airport reservation detail screen needs, so presentation code can
 * fill views, wire buttons, open dialogs and pages, and navigate without holding the Activity.
 * Only signatures are fixed here; each implementation decides how a call maps onto views.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.os.Bundle;

import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.View.FillReservationFareDialog;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.util.ArrayList;

public interface IAirportReservationDetailUiOps {
    void toast(String content);

    /**
     * Arguments are positional strings, so callers must keep this order; the additional stops and
     * the count string come last.
     */
    void bindBasicUi(String reservationTime,String onLocation,String offLocation,String orderNote,String childseatsAmountText,String passengerNote,String remarksText,String orderStatus,ArrayList<AdditionalStop> additionalStops,String count);

    void setQrCodeClickListener(ButtonActionListener listener);

    void bindPassengerCancelUi(String passengerCancelReason);

    void bindDriverCancelUi(String driverCancelReason);

    void setRouterPlanningClickListener(LocationNavigationListener listener);

    void scheduleTheShortestRoutes(String reserveId,ArrayList<AdditionalStop> additionalStops,String language);

    /**
     * Returns a boxed Integer, so a null result is possible, whereas the ride variant takes an int
     * default.
     */
    Integer getIntExtra(String key);

    void closePage();

    void setFareInputClickListener(ButtonActionListener listener);

    void bindEnterPriseButtonUi(String buttonName);

    void setEnterpriseButtonClickListener(ButtonActionListener listener);

    void showInputReservationFareDialog(FillReservationFareDialog.FillReservationFareCallback callback);

    void removeFareInputClickListener();

    void closeInputReservationFareDialog();

    void intentToSigningUpdatePage(Bundle bundle);

    void navigationOnLocation(String keyword);

    void navigationOffLocation(String keyword);

    void intentToRoadHailPayPage(Bundle bundle);

    void showPassengerCancel();

    void showDriverCancel();

    void performTokenExpired();

    void hideEnterPriseButton();

    void hideFareInputButton();

    void showEnterPriseButton();

    void showFareInputButton();
}
