/*
 * Contract for subscribing to order-related broadcasts. Each event kind has a register method that
 * takes its callback and a matching unregister method, and one further call acknowledges receipt
 * of a general order by id.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

/**
 * 处理广播消息的model层接口
 */
public interface IBroadcastMode {
    /**
     * The unregister methods take no argument, so an implementation must remember what the
     * matching register call installed in order to remove it.
     */
    void registerGetOrderProgressReceiver(BroadcastModelCallBack.GrabOrderProgressListener orderProgressListener);
    void unRegisterGetOrderProgressReceiver();
    void unregisterDesignatedReservationReceiver();
    void registerDesignatedReservationReceiver(BroadcastModelCallBack.DesignatedReservationReceiveListener designatedReservationReceiveListener);
    void unregisterFirebaseMessageReceive();
    void registerFirebaseMessageReceiver(BroadcastModelCallBack.NotificationCallBack notificationCallBack);
    void unregisterOderReceive();
    void registerOrderReceiver(BroadcastModelCallBack.GetOrderCallBack getOrderCallBack);
    void unregisterOrderCancelFirebaseReceiver();
    void registerOrderCancelFirebaseReceiver(BroadcastModelCallBack.FirebaseInstantOrderCancelled firebaseInstantOrderCancelled);
    void unregisterOrderCancelSocketReceive();
    void registerOrderCancelSocketReceiver(BroadcastModelCallBack.OrderCancel orderCancel);

    void registerServicetoGrabReceive(BroadcastModelCallBack.GetGrabResultCallBack getGrabResultCallBack);
    void unregisterServicetoGrabReceive();

    /**
     * Unlike the other members, this sends a message rather than subscribing, and takes the order
     * id as a String.
     */
    void sendConfirmReceivedGeneralOrder(String orderId);
}
