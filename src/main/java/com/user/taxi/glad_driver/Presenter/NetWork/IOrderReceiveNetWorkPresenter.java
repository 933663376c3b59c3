/*
 * Contract for a presenter that starts and stops network-condition reporting to an
 * OrderReceiveNetWorkView and also runs one-off quality checks.
 */
package com.user.taxi.glad_driver.Presenter.NetWork;

import com.user.taxi.glad_driver.View.OrderReceiveNetWorkView;

public interface IOrderReceiveNetWorkPresenter {
    void registerNetWorkCondition(OrderReceiveNetWorkView netWorkView);

    void unRegisterNetWorkCondition();

    void checkNetWorkStatus(OrderReceiveNetWorkView netWorkView);
}
