/*
 * Contract to start and stop delivery of Firebase order-cancellation notices to a
 * ReceiveFirebaseCalledOrderInfoView.
 */
package com.user.taxi.glad_driver.Presenter.Order;

public interface IReceiveFirebaseCalledOrderInfoPresenter {
    void receiveFirebaseCalledOrder(ReceiveFirebaseCalledOrderInfoView receiveFirebaseCalledOrderInfoView);

    void unreceiveFirebaseCalledOrder();
}
