/*
 * Requests an order's condition and hands the outcome to the given view.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionView;

public interface IGetOrderConditionPresenter {

    void GetOrderCondition(GetOrderConditionView getOrderConditionView);
}
