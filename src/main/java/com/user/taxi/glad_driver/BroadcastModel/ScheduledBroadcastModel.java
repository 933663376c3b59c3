/*
 * Bridges three scheduled-dispatch event channels to presenter callbacks: shift-availability
 * notices on the ScheduledBroadcast subject under "available_shift", scheduled orders sent as
 * Android broadcasts with the SCHEDUAL_ORDER action, and scheduled orders on
 * ServiceBroadcastSubject under FireBase_Scheduled_Order. Each register method creates a fresh
 * receiver, keeps it in a field, registers it and then attaches a listener that forwards events to
 * the callback. The matching unregister method works from that field and does nothing if register
 * was never called. Scheduled orders flagged as shift orders are also written to local storage
 * through SavePassengerInfoInApp before their callback runs. Acknowledgements of a received
 * scheduled order go the other way, out through ServiceBroadcastSubject.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.FirebaseScheduledOrderReceive;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.OnFirebaseSchuledOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.OnSchedualNotificationListener;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.OnSchedualOrderListener;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.SchedualNotificationReceive;
import com.user.taxi.glad_driver.BroadcastReceive.SchedualReceive.SchedualOrderReceive;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Subject.ScheduledBroadcast;
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import java.util.HashMap;

import timber.log.Timber;

public class ScheduledBroadcastModel implements IScheduledBroadcastModel {

    /**
     * The context is shared by the local store and by BroadcastRegister, so the receiver
     * registered with it is later unregistered with the same context.
     */
    private Context context;
    /**
     * Receiver fields are set by the register methods and read by the unregister methods; calling
     * a register method again replaces its field, so only the newest receiver can be reached by
     * unregister.
     */
    private SchedualNotificationReceive schedualNotificationReceive;
    private SchedualOrderReceive schedualOrderReceive;
    private FirebaseScheduledOrderReceive firebaseScheduledOrderReceive;

    private SavePassengerInfoInApp savePassengerInfoInApp;

    public ScheduledBroadcastModel(Context context) {
        this.context = context;
        savePassengerInfoInApp = new SavePassengerInfoInApp(context);
    }

    /**
     * 儲存地址
     *
     * @param onLocation     上車地址
     * @param passengerPhone 乘客手機
     * @param offGPS         下車GPS
     * @param orderID        訂單編號
     * @param onGPS          上車GPS
     * @param offLocation    下車地址
     * @param passengerNote  乘客資訊
     * @param contactPhone   備用電話
     * @param remark         備註
     */
    public void savePassengerInfo(String onLocation, String passengerPhone, String offGPS, String orderID, String onGPS, String offLocation,
                                  String passengerNote, String contactPhone, String remark, String orderType, String orderTime, String time, String temporaryEnterpriseSigningId) {
        // Forwards the thirteen values in their given order and fills the other putData slots with
        // fixed values: 1 after orderType, 0 after time, and three empty strings after
        // temporaryEnterpriseSigningId. Any reordering here shifts every later argument into the
        // wrong slot.
        savePassengerInfoInApp.putData(onLocation, passengerPhone, offGPS, orderID, onGPS, offLocation,
                passengerNote, contactPhone, remark, orderType, 1, orderTime, time, 0, temporaryEnterpriseSigningId, "", "", "");
    }

    /**
     * Publishes a one-entry map {"orderId" -> orderId} on ServiceBroadcastSubject under
     * Confirmed_Scheduled; a null orderId goes into the map as is, since HashMap accepts null
     * values.
     */
    @Override
    public void sendConfirmReceivedScheduledOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId",orderId);
        ServiceBroadcastSubject.INSTANCE.UpdateData(BroadcastParameter.Confirmed_Scheduled,
                params);
    }

    /**
     * Each of the three shift notices is relayed to the callback method of the same name with its
     * arguments unchanged; only onNonInShift also writes a Timber info log.
     */
    @Override
    public void registerAvailableShift(BroadcastModelCallBack.Scheduled broadcastModelCallBack) {
        schedualNotificationReceive = new SchedualNotificationReceive();
        ScheduledBroadcast.INSTANCE.register("available_shift", schedualNotificationReceive);
        schedualNotificationReceive.setOnSchedualNotificationListener(new OnSchedualNotificationListener() {
            @Override
            public void onAvailableShift(String orderID, String onLocation) {
                broadcastModelCallBack.onAvailableShift(orderID, onLocation);
            }

            @Override
            public void onNonAvailableShift(String onLocation) {
                broadcastModelCallBack.onNonAvailableShift(onLocation);
            }

            @Override
            public void onNonInShift(String onLocation) {
                Timber.i("onNonInShift");
                broadcastModelCallBack.onNonInShift(onLocation);
            }
        });
    }

    /**
     * Unlike the other two registrations, this receiver goes through the Android broadcast system
     * via BroadcastRegister, with an IntentFilter holding the single SCHEDUAL_ORDER action.
     */
    @Override
    public void registerSchedualOrder(BroadcastModelCallBack.ScheduledOrder broadcastModelCallBack) {
        schedualOrderReceive = new SchedualOrderReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.SCHEDUAL_ORDER);
        BroadcastRegister.registerReceiver(context,schedualOrderReceive, filter);
        schedualOrderReceive.setOnSchedualOrderListener(new OnSchedualOrderListener() {
            @Override
            public void onSchedualOrder(HashMap<String, String> CustomerMSG) {
                // Only messages whose shiftProgram value equals "1" are stored locally; for
                // example a message with shiftProgram "0" skips straight to the callback below
                // without any write.
                if (CustomerMSG.get("shiftProgram").equals("1")) {
                    String onLocation = CustomerMSG.get("onLocation");
                    String passengerPhone = CustomerMSG.get("passengerPhone");
                    String CarType = CustomerMSG.get("distance");
                    String offGPS = CustomerMSG.get("offGPS");
                    String orderID = CustomerMSG.get("orderID");
                    String onGPS = CustomerMSG.get("onGPS");
                    String offLocation = CustomerMSG.get("offLocation");
                    String passengerNote = CustomerMSG.get("passengerNote");
                    String contactPhone = CustomerMSG.get("contactPhone");
                    // The remark is read through CheckValueTool with "" as the replacement
                    // argument, unlike the other fields, which come from a plain map get.
                    String remark = CheckValueTool.INSTANCE.ReplaceMapStringValueIfNotAvalible(CustomerMSG,"remark","");
                    String businessNames = CustomerMSG.get("strategyName");
                    String shiftName = CustomerMSG.get("shiftName");
                    String orderTime = CustomerMSG.get("orderTime");
                    String time = CustomerMSG.get("time");
                    String temporaryEnterpriseSigningId = "";
                    try{
                        temporaryEnterpriseSigningId = CustomerMSG.get("temporaryEnterpriseSigningId");
                    }catch (Exception e){}

                    //儲存詳細資訊
                    savePassengerInfo(onLocation, passengerPhone, offGPS, orderID, onGPS, offLocation,
                            passengerNote, contactPhone, remark, "排班", orderTime, time, temporaryEnterpriseSigningId);

                    //當非空字符才要寫入
                    if(CheckValueTool.INSTANCE.CheckStringIsAvalible(orderID) &&
                            CheckValueTool.INSTANCE.CheckStringIsAvalible(shiftName)){
                        // The shift name is recorded against the order ID only when both pass
                        // CheckStringIsAvalible; otherwise the passenger details saved just above
                        // remain, but no shift entry is added.
                        savePassengerInfoInApp.addShiftData(orderID,shiftName);
                    }
                }
                // Runs after any local writes above, for shift and non-shift messages alike, and
                // passes the original map rather than the extracted values.
                broadcastModelCallBack.receivedScheduledOrder(CustomerMSG);
            }
        });
    }

    /**
     * Firebase scheduled orders skip local storage entirely: each map is handed to
     * receivedFirebaseScheduledOrder exactly as the receiver delivers it.
     */
    @Override
    public void registerFireBaseSchedualOrder(BroadcastModelCallBack.FirebaseScheduledOrder broadcastModelCallBack) {
        firebaseScheduledOrderReceive = new FirebaseScheduledOrderReceive();
        ServiceBroadcastSubject.INSTANCE.register(BroadcastParameter.FireBase_Scheduled_Order,
                firebaseScheduledOrderReceive);
        firebaseScheduledOrderReceive.setOnFirebaseSchuledOrderListener(new OnFirebaseSchuledOrderListener() {
            @Override
            public void onSchedualOrder(HashMap<String, String> CustomerMSG) {
                   broadcastModelCallBack.receivedFirebaseScheduledOrder(CustomerMSG);
            }
        });
    }

    /**
     * Each unregister method acts only on a receiver created by its own register method; before
     * that call the field is null and nothing happens.
     */
    @Override
    public void unregisterSchedualOrder() {
        if (schedualOrderReceive != null) {
            BroadcastRegister.unregisterReceiver(context,schedualOrderReceive);
        }
    }

    @Override
    public void unregisterAvailableShift() {
        if (schedualNotificationReceive != null) {
            ScheduledBroadcast.INSTANCE.unRegister("available_shift", schedualNotificationReceive);
        }
    }

    @Override
    public void unregisterFireBaseSchedualOrder() {
        if (firebaseScheduledOrderReceive != null) {
            ServiceBroadcastSubject.INSTANCE.unRegister(BroadcastParameter.FireBase_Scheduled_Order,
                    firebaseScheduledOrderReceive);
        }
    }
}
