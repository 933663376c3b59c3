/*
 * Binds one record row: date, an Integer dispatch tag, passenger, mileage, amount and locations as
 * text, a cancelled or not-cancelled look, and a row click listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface ILongTermCareRecordListViewController {
    void setDateText(String date);
    void setDispatchView(Integer tag);
    void setPassengerNameText(String passengerName);
    void setFareMileageText(String fareMiieage);
    void setPaymentAmountText(String paymentAmount);
    void setOnLocationText(String onLocation);
    void setOffLocationText(String offLocation);
    void setCancelledView();
    void setNotCancelledView();
    void setOrderClickListener(View.OnClickListener listener);
}
