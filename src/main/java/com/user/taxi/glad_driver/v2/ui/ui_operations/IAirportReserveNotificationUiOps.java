/*
 * Declares the operations a reservation notification screen offers to the code that drives it. It
 * reads string and int extras from the launching intent and plays one of two notification
 * ringtones. It fills a dialog with title, time, pick-up and drop-off places, note and car count,
 * and wires ignore and confirm callbacks through ButtonActionListener. It can also close the
 * dialog or page, or move on to an order-check page with an order number and type.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.content.Intent;

import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public interface IAirportReserveNotificationUiOps {

    void playLineReservationNotificationRingtone();
    void playReservationNotificationRingtone();
    boolean checkRingtoneIsUninitialized();
    String getStringExtra(String name);
    /**
     * Follows the Intent.getIntExtra shape, where defaultValue is what comes back when the named
     * extra is absent.
     */
    int getIntExtra(String name, int defaultValue);
    void setUpDialogBaseView();
    void setDialogTitle(String title);
    void setDialogTime(String time);
    void setDialogLocation(String location);
    void setDialogOffLocation(String location);
    void setDialogNote(String note);
    void setDialogCarAmountAndOrder(String carAmount, String singleOrJointOrder);
    void setConfirmButtonTitle(String confirm);
    void setDialogIgnoreListener(ButtonActionListener listener);
    void setDialogConfirmListener(ButtonActionListener listener);
    void closeDialog();
    void closePage();
    void hideDialogNote();
    void showDialog(ButtonActionListener listener);
    void changeDialogTimeColor(int color);
    void navigationToReserveCheckOrderInfoPage(String orderNumber, int orderType);
    void showDialogOffLocation();
    void showDialogCars();
    /**
     * Both setIntent and getPackageName match Activity method signatures, so an Activity
     * implementing this interface satisfies them by inheritance.
     */
    void setIntent(Intent intent);
    String getPackageName();
}
