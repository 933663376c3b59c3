/*
 * Relays the reservation-timeout broadcast to its view. receiveReservationTimeOut registers a
 * callback with the reservation broadcast model that calls onTimeOut each time the model fires,
 * and unceceiveReservationTimeOut removes that callback again.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IReservationBroadcastModel;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveReservationTimeOutView;

public class ReceiveReservationTimeOutPresenter {

       private IReservationBroadcastModel iReservationBroadcastModel;
       private ReceiveReservationTimeOutView receiveReservationTimeOutView;

    public ReceiveReservationTimeOutPresenter(IReservationBroadcastModel iReservationBroadcastModel, ReceiveReservationTimeOutView receiveReservationTimeOutView) {
        this.iReservationBroadcastModel = iReservationBroadcastModel;
        this.receiveReservationTimeOutView = receiveReservationTimeOutView;
    }


    public void receiveReservationTimeOut() {
        this.iReservationBroadcastModel.registerReservationTimeOut(new BroadcastModelCallBack.ReservationTimeOut() {
            @Override
            public void timeOut() {
                // The event carries no data, so the view alone decides what the timeout changes on
                // screen.
                receiveReservationTimeOutView.onTimeOut();
            }
        });
    }

    public void unceceiveReservationTimeOut() {
        this.iReservationBroadcastModel.unregisterReservationTimeOut();
    }
}
