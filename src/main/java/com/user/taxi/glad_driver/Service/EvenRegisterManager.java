package com.user.taxi.glad_driver.Service;

import com.user.taxi.glad_driver.View.Service.ReservationAmountCallBack;
import com.user.taxi.glad_driver.View.Service.UnFinishedOrderListener;
import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;

/**
 * Holds the page listeners registered with SocketService: one for the reservation count and one
 * for unfinished orders. A new registration replaces the previous one. Notifications are
 * delivered on the caller's thread (usually the socket thread) and dropped while nobody is
 * registered.
 */
public class EvenRegisterManager {

    private volatile ReservationAmountCallBack reservationAmountCallBack;
    private volatile UnFinishedOrderListener unFinishedOrderListener;

    public EvenRegisterManager() {
    }

    public void RegisterReservationAmount(ReservationAmountCallBack reservationAmountCallBack) {
        this.reservationAmountCallBack = reservationAmountCallBack;
    }

    public void UnRegisterReservationAmount() {
        this.reservationAmountCallBack = null;
    }

    public void UpdateReservationAmount(int amount) {
        ReservationAmountCallBack callBack = reservationAmountCallBack;
        if (callBack != null) {
            callBack.onReservationAmountUpdated(amount);
        }
    }

    public void RegisterUnFinishedOrderNotify(UnFinishedOrderListener unFinishedOrderListener) {
        this.unFinishedOrderListener = unFinishedOrderListener;
    }

    public void UnRegisterUnFinishedOrderNotify() {
        this.unFinishedOrderListener = null;
    }

    public void NotifyUnFinishedOrder(UnFinishedOrderEvent unFinishedOrderEvent) {
        UnFinishedOrderListener listener = unFinishedOrderListener;
        if (listener != null) {
            listener.notifyUnfinishedOrder(unFinishedOrderEvent);
        }
    }
}
