/*
 * Handles the driver's answer to a pre-load order offer: grab, reject or timeout. Each answer
 * builds a string map with the order's driver ID, order ID, strategy name and the driver's current
 * status. That map goes out as an order broadcast through the UI operations, and then the order's
 * entry is removed from the receive-order dialog data. Reject also stops the ring and clears the
 * notification.
 */
package com.user.taxi.glad_driver.v2.ui.adapter_callback_logic_delegate;

import com.user.taxi.glad_driver.v2.ui.ui_logic_env.adapter.instant_order_ride.TakeOrderInArrivingAdapterViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

import java.util.HashMap;

import timber.log.Timber;

public class TakeOrderInArrivingCallbackLogic implements ITakeOrderInArrivingCallbackLogic {
    private TakeOrderInArrivingAdapterViewEnv activityEnv;
    private IInstantOrderRideUiOps activityUiOps;
    private long delayTime = 0;

    public TakeOrderInArrivingCallbackLogic(TakeOrderInArrivingAdapterViewEnv activityEnv, IInstantOrderRideUiOps activityUiOps) {
        this.activityEnv = activityEnv;
        this.activityUiOps = activityUiOps;
    }

    @Override
    public void onClickGrab(HashMap<String, String> orderData) {
        Timber.i("========點選搶");

        // String.valueOf turns a missing "time" entry into the text "null" rather than a null
        // value.
        grabOrder(String.valueOf(orderData.get("time")), orderData);
    }

    @Override
    public void onClickCancel(HashMap<String, String> orderData) {
        Timber.i("========點選拒絕");
        activityEnv.getSaveDriverRecordUtils().saveClickBehavior("點選預載詢- 拒絕");

        rejectOrder(orderData);
    }

    @Override
    public void onTimeOut(HashMap<String, String> orderData) {
        // A timeout takes the same reject path as a manual refusal but records no click behaviour.
        rejectOrder(orderData);
    }

    @Override
    public void onNoneOrder() {
        activityUiOps.hideReceiveOrderDialog();
    }

    /**
     * The status value includes the suspend state, so the broadcast reports suspension too.
     */
    private int statusData() {
        return activityEnv.getDriverStatusManager().getDriverStatusIncludeSuspendStatus();
    }

    private void grabOrder(String time, HashMap<String, String> orderData) {
        try {
            // The grab dialog shows before the broadcast. Any exception is caught and printed, and
            // the dialog data is then left in place.
            activityUiOps.grabDialog();

            HashMap<String, String> intentData = new HashMap<>();
            try {
                // sendingRequestDate is copied only when present, so the broadcast leaves out the
                // key rather than carrying null.
                if (orderData.get("sendingRequestDate") != null)
                    intentData.put("sendingRequestDate", orderData.get("sendingRequestDate"));
            } catch (Exception e) {
            }
            intentData.put("driverID", orderData.get("driverID"));
            intentData.put("orderID", orderData.get("orderID"));
            intentData.put("time", time);
            intentData.put("strategyName", orderData.get("strategyName"));
            intentData.put("status", String.valueOf(statusData()));
            intentData.put("register", orderData.get("register"));
            intentData.put("message", "Grabtbtn");

            //透過 Broadcast 送出指定參數
            activityUiOps.sendOrderBroadcast(intentData);
            activityUiOps.removeReceiveOrderDialogData(orderData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rejectOrder(HashMap<String, String> orderData) {
        HashMap<String, String> intentData = new HashMap<>();

        intentData.put("driverID", orderData.get("driverID"));
        intentData.put("orderID", orderData.get("orderID"));
        intentData.put("strategyName", orderData.get("strategyName"));
        intentData.put("status", String.valueOf(statusData()));
        intentData.put("message", "Rejectbtn");

        //透過 Broadcast 送出指定參數
        activityUiOps.sendOrderBroadcast(intentData);

        activityUiOps.stopRing();
        activityUiOps.onClearNotification();

        activityUiOps.removeReceiveOrderDialogData(orderData);
    }

}
