/*
 * Registers a Firebase instant-order cancellation callback with IBroadcastMode and forwards each
 * notice to the view supplied at registration. The view is captured by the anonymous callback
 * rather than stored in a field. unreceiveFirebaseCalledOrder asks the broadcast mode to drop the
 * receiver.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IBroadcastMode;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

public class ReceiveFirebaseCalledOrderInfoPresenter implements IReceiveFirebaseCalledOrderInfoPresenter {
    private IBroadcastMode iBroadcastMode;

    public ReceiveFirebaseCalledOrderInfoPresenter(IBroadcastMode iBroadcastMode) {
        this.iBroadcastMode = iBroadcastMode;
    }


    @Override
    public void receiveFirebaseCalledOrder(ReceiveFirebaseCalledOrderInfoView receiveFirebaseCalledOrderInfoView) {
        iBroadcastMode.registerOrderCancelFirebaseReceiver(new BroadcastModelCallBack.FirebaseInstantOrderCancelled() {
            @Override
            public void receivedFirebaseInstantOrderCancelled(String orderId, String status, String message) {
                // Here status comes before message and is a String, unlike the socket cancellation
                // path, where it is an int placed last.
                receiveFirebaseCalledOrderInfoView.onFirebaseCancelOrderNotify(orderId, status, message);
            }
        });
    }

    @Override
    public void unreceiveFirebaseCalledOrder() {
        iBroadcastMode.unregisterOrderCancelFirebaseReceiver();
    }
}
