/*
 * Contract for subscribing to scheduled-order, Firebase scheduled-order and available-shift
 * events, each with a no-argument unregister, plus acknowledging a received scheduled order by its
 * String id.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

public interface IScheduledBroadcastModel {
    void unregisterSchedualOrder();
    void registerSchedualOrder(BroadcastModelCallBack.ScheduledOrder scheduledOrder);
    void unregisterAvailableShift();
    void registerAvailableShift(BroadcastModelCallBack.Scheduled scheduled);
    void registerFireBaseSchedualOrder(BroadcastModelCallBack.FirebaseScheduledOrder firebaseScheduledOrder);
    void sendConfirmReceivedScheduledOrder(String orderId);
    void unregisterFireBaseSchedualOrder();

}
