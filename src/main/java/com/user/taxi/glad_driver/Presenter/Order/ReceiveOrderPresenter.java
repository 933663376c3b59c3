/*
 * Passes general order broadcasts on to the view and sends the driver's confirmation back through
 * the broadcast model. receiveOrder registers a callback that logs each message map and hands it
 * to onGetOrderInfo, and unreceiveOrder removes that registration. sendConfirmGeneralOrder passes
 * its string straight to the model.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveOrderView;

import java.util.Map;

import timber.log.Timber;

public class ReceiveOrderPresenter {


    private IBroadcastMode iBroadcastMode;
    private ReceiveOrderView receiveOrderView;

    public ReceiveOrderPresenter(IBroadcastMode iBroadcastMode, ReceiveOrderView receiveOrderView) {
        Timber.i("=====>broadcasrPresenter 實例");
        this.iBroadcastMode = iBroadcastMode;
        this.receiveOrderView = receiveOrderView;
    }

    public void receiveOrder(){
        Timber.i("=====>broadcasrPresenter 註冊receiveOrder");
         iBroadcastMode.registerOrderReceiver(new BroadcastModelCallBack.GetOrderCallBack() {
            @Override
            public void getOrderInfor(Map messageMap) {
                Timber.i("========>" + messageMap);
                // The raw Map goes on as received, and any parsing of its entries is left to the
                // view.
                receiveOrderView.onGetOrderInfo(messageMap);
            }
        });
    }
    public void unreceiveOrder(){
        Timber.i("=====>broadcasrPresenter 註銷unreceiveOrder");
        iBroadcastMode.unregisterOderReceive();
    }

    public void sendConfirmGeneralOrder(String param) {
        iBroadcastMode.sendConfirmReceivedGeneralOrder(param);
    }
}
