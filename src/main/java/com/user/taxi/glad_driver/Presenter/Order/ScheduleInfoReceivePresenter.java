/*
 * Handles scheduled-order traffic through one broadcast model and three views: scheduled orders,
 * shift availability, and scheduled orders arriving through Firebase. Each receive method
 * registers an anonymous callback that passes its data unchanged to its view, and each has a
 * matching unregister call on the model. sendSechuledOrder confirms to the model that a scheduled
 * order, identified by its serial, was received. All three views are fixed in the constructor.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.BroadcastModel.IScheduledBroadcastModel;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.View.Order.ReceiveAvailableShiftView;
import com.user.taxi.glad_driver.View.Order.ReceiveFirebaseScheduleOrderView;
import com.user.taxi.glad_driver.View.Order.ReceiveSchedualOrderView;

import java.util.HashMap;

public class ScheduleInfoReceivePresenter {

    private IScheduledBroadcastModel iScheduledBroadcastModel;
    private ReceiveSchedualOrderView receiveSchedualOrderView;
    private ReceiveAvailableShiftView receiveAvailableShiftView;
    private ReceiveFirebaseScheduleOrderView receiveFirebaseScheduleOrderView;

    public ScheduleInfoReceivePresenter(IScheduledBroadcastModel iScheduledBroadcastModel, ReceiveSchedualOrderView receiveSchedualOrderView, ReceiveAvailableShiftView receiveAvailableShiftView, ReceiveFirebaseScheduleOrderView receiveFirebaseScheduleOrderView) {
        this.iScheduledBroadcastModel = iScheduledBroadcastModel;
        this.receiveSchedualOrderView = receiveSchedualOrderView;
        this.receiveAvailableShiftView = receiveAvailableShiftView;
        this.receiveFirebaseScheduleOrderView = receiveFirebaseScheduleOrderView;
    }

    public void sendSechuledOrder(String orserSerial){
        iScheduledBroadcastModel.sendConfirmReceivedScheduledOrder(orserSerial);
    }

    public void receiveSchedualOrder(){
        iScheduledBroadcastModel.registerSchedualOrder(new BroadcastModelCallBack.ScheduledOrder() {
            @Override
            public void receivedScheduledOrder(HashMap<String, String> messageMap) {
                // The HashMap is passed on as received, and its keys are interpreted by the view.
                receiveSchedualOrderView.onScheduledOrder(messageMap);
            }
        });
    }
    public void receiveAvailableShift(){
        // One callback covers three outcomes: an available shift together with its order serial,
        // no available shift, and the driver not being in a shift. The last two carry only a
        // message.
        iScheduledBroadcastModel.registerAvailableShift(new BroadcastModelCallBack.Scheduled() {
            @Override
            public void onAvailableShift(String shift, String orderserial) {
            receiveAvailableShiftView.onAvailableShift( shift,  orderserial);
            }

            @Override
            public void onNonAvailableShift(String msg) {
                receiveAvailableShiftView.onNonAvailableShift( msg);
            }

            @Override
            public void onNonInShift(String msg) {
                receiveAvailableShiftView.onNonInShift( msg);
            }
        });
    }

    public void receiveFirebaseScheduledReceive(){
        // Returns without registering when no model was supplied, so the Firebase view is never
        // called in that case.
        if (iScheduledBroadcastModel == null)return;
        this.iScheduledBroadcastModel.registerFireBaseSchedualOrder(new BroadcastModelCallBack.FirebaseScheduledOrder() {
            @Override
            public void receivedFirebaseScheduledOrder(HashMap<String, String> messageMap) {
                receiveFirebaseScheduleOrderView.onFireBaseShceduledOrder(messageMap);
            }
        });
    }

    public void unregisterFirebaseScheduledReceive(){
        // Removes the callback that receiveFirebaseScheduledReceive registered.
        this.iScheduledBroadcastModel.unregisterFireBaseSchedualOrder();
    }


    public void unreceiveSchedualAvaiable(){
        iScheduledBroadcastModel.unregisterAvailableShift();
    }
    /**
     * Unregisters the scheduled-order callback. Together with unreceiveSchedualAvaiable and
     * unregisterFirebaseScheduledReceive, it undoes all three registrations.
     */
    public void unreceiveSchedualOrder(){iScheduledBroadcastModel.unregisterSchedualOrder();
    }

}
