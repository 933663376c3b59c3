/*
 * Listens for designated-reservation broadcasts and, for each one received, drives the view to
 * alert the driver and record the order. registerDesignatedReservationNotify installs an anonymous
 * callback on the broadcast model, and unRegisterDesignatedReservationNotify asks the model to
 * drop its receiver.
 */
package com.user.taxi.glad_driver.Presenter.Reservation;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.IReceiveDesignatedReservationView;

public class ReceiveDesignatedReservationPresenter implements IReceiveDesignatedReservationPresenter {
    private IReceiveDesignatedReservationView receiveDesignatedReservationView;
    private IBroadcastMode broadcastMode;

    public ReceiveDesignatedReservationPresenter(IReceiveDesignatedReservationView receiveDesignatedReservationView, IBroadcastMode broadcastMode) {
        this.receiveDesignatedReservationView = receiveDesignatedReservationView;
        this.broadcastMode = broadcastMode;
    }

    @Override
    public void registerDesignatedReservationNotify() {
        broadcastMode.registerDesignatedReservationReceiver(new BroadcastModelCallBack.DesignatedReservationReceiveListener() {
            @Override
            public void receivedDesignatedReservation(String orderNumber, String acceptTime, String deliverTime) {
                // For each broadcast the view rings first, then records the order number and both
                // times, then refreshes its reservation count.
                receiveDesignatedReservationView.playRingtone();
                receiveDesignatedReservationView.recordBehavior(orderNumber, acceptTime, deliverTime);
                receiveDesignatedReservationView.updateReservationCount();
            }
        });
    }

    @Override
    public void unRegisterDesignatedReservationNotify() {
        // No listener is passed; the model removes the receiver it holds.
        broadcastMode.unregisterDesignatedReservationReceiver();
    }
}
