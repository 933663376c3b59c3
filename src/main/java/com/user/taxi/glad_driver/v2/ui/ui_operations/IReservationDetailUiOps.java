/*
 * Declares the view contract of a reservation detail screen. It binds order fields and driver or
 * passenger cancellation state, and offers navigation to pick-up or drop-off places and route
 * planning. Fare entry goes through a dialog, and there are enterprise contact and QR code
 * buttons. It also moves to payment or signing pages. Clicks return through ButtonActionListener
 * or LocationNavigationListener.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.os.Bundle;

import com.user.taxi.glad_driver.View.FillReservationFareDialog;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

public interface IReservationDetailUiOps {
    void setOnLocationNavigationClickListener(LocationNavigationListener locationNavigationListener);
    void navigationOnLocation(String startLocation);
    void navigationOffLocation(String stopLocation);
    void showFareInputButton();
    void setFareInputClickListener(ButtonActionListener buttonActionListener);
    void hideFareInputButton();
    void bindDriverCancelUi(String driveOrPass);
    /**
     * Counterpart to setFareInputClickListener, so fare input can be detached as well as hidden.
     */
    void removeFareInputClickListener();
    void setEnterpriseButtonClickListener(ButtonActionListener buttonActionListener);
    void showEnterPriseButton();
    void intentToRoadHailPayPage(Bundle bundle);
    void setOffLocationNavigationClickListener(LocationNavigationListener locationNavigationListener);
    void setRouterPlanningClickListener(LocationNavigationListener locationNavigationListener);
    void closeInputReservationFareDialog();
    /**
     * The dialog's result comes back through FillReservationFareCallback;
     * closeInputReservationFareDialog closes it from code.
     */
    void showInputReservationFareDialog(FillReservationFareDialog.FillReservationFareCallback fillReservationFareCallback );
    void setQrCodeClickListener(ButtonActionListener buttonActionListener);
    void bindEnterPriseButtonUi(String phone);
    void scheduleTheShortestRoutes(String on, String off);
    void bindPassengerCancelUi(String driveOrPass);
    void hindPassengerName();
    void intentToSigningUpdatePage(Bundle bundle);
    void performTokenExpired();
    void toast(String message);
    void closePage();
    /**
     * Twelve positional strings, so argument order is the only guard against swapped fields. Every
     * value, including price, distance and state, arrives as text.
     */
    void bindBasicUi(String freightStrokeNumber, String customerName, String customerNumber, String startTime, String origenLocation, String freightDestination, String freightTotalPrice, String carNumber, String freightNotes, String freightState, String freightTravelDistance, String payment);
    void hideEnterPriseButton();
    void showPassengerCancel();
    void showDriverCancel();

    /**
     * Returns a boxed Integer and takes no default, unlike the int getIntExtra of the other
     * screens, so a caller has to handle null.
     */
    Integer getIntExtra(String key);
}
