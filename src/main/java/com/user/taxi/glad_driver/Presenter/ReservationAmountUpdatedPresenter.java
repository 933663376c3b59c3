/*
 * Shows or hides the reservation count on the UI thread and then clears the stored flag that says
 * an update is needed.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp;
import com.user.taxi.glad_driver.View.Callback.RunOnUiThreadCallback;
import com.user.taxi.glad_driver.View.Order.ReservationAmountUpdatedView;

public class ReservationAmountUpdatedPresenter {
    private SaveFunctionsInApp saveFunctionsInApp;
    private ReservationAmountUpdatedView reservationAmountUpdatedView;

    public ReservationAmountUpdatedPresenter(SaveFunctionsInApp saveFunctionsInApp, ReservationAmountUpdatedView reservationAmountUpdatedView) {
        this.saveFunctionsInApp = saveFunctionsInApp;
        this.reservationAmountUpdatedView = reservationAmountUpdatedView;
    }

    public void updateReservationAmount(final int amount) {
        try {
            // Going through the view's runOnUiThread means this method can be called off the UI
            // thread.
            reservationAmountUpdatedView.runOnUiThread(new RunOnUiThreadCallback() {
                @Override
                public void perform() {
                    // Zero and negative amounts both hide and clear the count. For example, 3
                    // shows the count and sets its text to 3, and 0 hides it.
                    if (amount > 0) {
                        reservationAmountUpdatedView.ShowReservationAmount();
                        reservationAmountUpdatedView.updateNewReservationAmountText(amount);
                    } else {
                        reservationAmountUpdatedView.HideReservationAmount();
                        reservationAmountUpdatedView.cleanReservationAmountText();
                    }
                    // Runs in both branches after the UI work, so the flag is cleared only once
                    // perform has run.
                    saveFunctionsInApp.putIsNeedUpdateReservationAmount(false);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
