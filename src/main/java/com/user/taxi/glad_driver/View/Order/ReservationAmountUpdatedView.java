package com.user.taxi.glad_driver.View.Order;

import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;

/**
 * The reservation-amount field of the order receive page. The presenter is called from the
 * socket thread, so it asks the screen to run its updates on the UI thread first.
 */
public interface ReservationAmountUpdatedView {
    void runOnUiThread(RunOnUiThreadCallback callback);

    void ShowReservationAmount();

    void HideReservationAmount();

    void updateNewReservationAmountText(int amount);

    void cleanReservationAmountText();
}
