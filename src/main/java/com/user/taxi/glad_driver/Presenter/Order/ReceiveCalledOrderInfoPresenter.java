/*
 * Subscribes a ReceiveCalledOrderView to order-cancellation events arriving on the socket
 * broadcast path of IBroadcastMode. receiveCancelOrderReceiver registers a callback that logs the
 * order id and passes the order id, message and status to the view. unreceiveCancelOrderReceiver
 * removes that registration, and each step is logged.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveCalledOrderView;

import timber.log.Timber;

public class ReceiveCalledOrderInfoPresenter {
    private IBroadcastMode iBroadcastMode;
    private ReceiveCalledOrderView receiveCalledOrderView;

    public ReceiveCalledOrderInfoPresenter(IBroadcastMode iBroadcastMode, ReceiveCalledOrderView receiveCalledOrderView) {
        Timber.i("=====>broadcasrPresenter 實例");
        this.iBroadcastMode = iBroadcastMode;
        this.receiveCalledOrderView = receiveCalledOrderView;
    }

    public void receiveCancelOrderReceiver() {
        Timber.i("=====>broadcasrPresenter 註冊receiveCancelOrderReceiver");
        iBroadcastMode.registerOrderCancelSocketReceiver(new BroadcastModelCallBack.OrderCancel() {
            @Override
            public void onCancelOrderNotify(String orderId, String message, int status) {
                Timber.i("===========onCancelOrderNotify" + orderId);
                receiveCalledOrderView.onCancelOrderNotify(orderId, message, status);
            }
        });
    }

    public void unreceiveCancelOrderReceiver() {
        Timber.i("=====>broadcasrPresenter 註銷unreceiveCancelOrderReceiver");
        // Removal passes no reference to the callback registered earlier; the broadcast mode is
        // asked to drop its socket cancellation receiver through the method call alone.
        iBroadcastMode.unregisterOrderCancelSocketReceive();
    }

}
