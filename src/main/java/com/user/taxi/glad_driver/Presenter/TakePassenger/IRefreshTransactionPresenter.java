/*
 * Refreshes an order's transaction from driving status and distance to customer, reporting results
 * to the view.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.View.TakePassenger.RefreshTransactionView;

public interface IRefreshTransactionPresenter {

    void RefreshTransaction(int drivingStatus, int distanceToCustomerValue, String oderNumber, RefreshTransactionView refreshTransactionView);
}
