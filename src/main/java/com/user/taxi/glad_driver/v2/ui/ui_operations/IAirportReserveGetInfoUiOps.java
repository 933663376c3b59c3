/*
 * Declares the UI operations for an airport reservation's detail page: binding the order, status,
 * passenger count, payment and cancel reasons, wiring call, take-passenger and cancel-apply
 * buttons, and opening the phone or take-passenger pages. Listeners come in as
 * ButtonActionListener, LocationNavigationListener and DialogActionListener objects.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.Navigation.Reserve.AdditionalStop;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

import java.util.ArrayList;

public interface IAirportReserveGetInfoUiOps {
    void toast(String content);

    /**
     * Thirteen positional parameters: the shared order fields, then start time, passenger name,
     * passenger phone, order uuid and the additional stops, in that order.
     */
    void bindBasicUi(String reservationTime,String onLocation,String offLocation,String orderNote,String childseatsAmountText,String passengerNote,String remarksText,String orderStatus,String startTime,String passengerName,String passengerPhone,String orderUuid,ArrayList<AdditionalStop> additionalStops);

    void bindOrderStatusUi(String orderStatus);

    void setOnLocationNavigationListener(LocationNavigationListener listener);

    void setOffLocationNavigationListener(LocationNavigationListener listener);

    void navigationOnLocation(String keyword);

    void navigationOffLocation(String keyword);

    void setCallPhoneClickListener(ButtonActionListener listener);

    void setTakePassengerClickListener(ButtonActionListener listener);

    void bindPassengerCountUi(String count);

    void openCallPhonePage(String passengerPhone);

    void performTokenExpired();

    void performTokenExpiredLock();

    void setCancelApplyClickListener(ButtonActionListener listener);

    /**
     * Takes separate confirm and cancel listeners.
     */
    void showCancelApplyConfirmDialog(DialogActionListener confirmListener, DialogActionListener cancelListener);

    void showCancelApplyButton();

    void bindPassengerCancelReasonUi(String passengerCancelReason);

    void bindDriverCancelReasonUi(String driverCancelReason);

    void hideCompleteBtn();

    void hidePassengerInfoUi();

    void renderCompleteBtnUi(String buttonTest);

    void bindPaymentInfoUi(String paymentInfo);

    /**
     * Passes the payment flag as a boxed Boolean together with the whole ReserveGetDataClass.
     */
    void intentToTakePassengerPage(Boolean isPaid, ReserveGetDataClass dataClass);

    void finish();

    String getStringExtra(String key);

    void cleanAlertDialogUtils();

    void showPassengerCancel();

    void showDriverCancel();
}
