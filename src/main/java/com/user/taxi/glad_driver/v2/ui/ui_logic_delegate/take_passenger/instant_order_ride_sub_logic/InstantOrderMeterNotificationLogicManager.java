/*
 * Watches Bluetooth taximeter notifications during an instant order and maps the meter's Empty →
 * Start → Print → Empty cycle to three actions: an automatic pick-up click, a stored fare reading
 * and an automatic drop-off click. observeBleMeterNotification registers the listener when the
 * setting allows it. Each notification is handled on the UI thread against two kinds of state. One
 * is expectEvent, the next step of the cycle. The other is a history of up to four distinct
 * consecutive events that the shown code never resets, so each action fires at most once per
 * instance.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_paramerter.InstantOrderRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

public class InstantOrderMeterNotificationLogicManager {
    private InstantOrderRideParameter instantOrderRideParameter;
    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;

    /**
     * The next event the cycle waits for; it starts at Empty and advances only when a notification
     * matches it.
     */
    private MeterEvent expectEvent = MeterEvent.Empty;
    /**
     * initialEvent is the first event ever received. The first, second and third fields each hold
     * the next event that differs from the one before, and stay null until that event arrives.
     */
    private MeterEvent initialEvent;
    private MeterEvent firstEvent;
    private MeterEvent secondEvent;
    private MeterEvent thirdEvent;
    private boolean meterNotificationObserved;

    public InstantOrderMeterNotificationLogicManager(InstantOrderRideParameter instantOrderRideParameter,
                                                     IInstantOrderRideUiOps uiOps,
                                                     InstantOrderRideViewEnv env) {
        this.instantOrderRideParameter = instantOrderRideParameter;
        this.uiOps = uiOps;
        this.env = env;
    }

    public void observeBleMeterNotification(){
        // The setting defaults to true, so meter handling is off unless it is stored as false.
        // unObserve removes the listener whenever it was registered here, even if the setting
        // changed since.
        if (!env.getSettings().getBoolean("closeMeterNotification", true)) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（立即單）該司機有開啟跳錶機功能 - 註冊跳錶機功能處理");
            env.getBleRepository().collectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = true;
        }
    }

    public void unObserveBleMeterNotification(){
        if (meterNotificationObserved) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（立即單）該司機有開啟跳錶機功能 - 解除註冊跳錶機功能處理");
            env.getBleRepository().unCollectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = false;
        }
    }

    private BleMeterNotificationListener bleMeterNotificationListener = new BleMeterNotificationListener() {
        @Override
        public void onMeterNotification(MeterNotificationData data) {
            //MainThread
            uiOps.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The action checks see the history before the current event is added, because
                    // updateActualEvent runs last. Trace Empty, Empty, Start, Start, Print, Empty:
                    // the third event fires pick-up, the fifth stores the reading and the sixth
                    // fires drop-off.
                    if(data.getEvent() == expectEvent){
                        // Pick-up fires only if the very first event seen was Empty. If the meter
                        // first reports Start, initialEvent becomes Start and none of the three
                        // actions can ever fire.
                        if(data.getEvent() == MeterEvent.Start
                                && initialEvent == MeterEvent.Empty
                                && firstEvent == null
                                && secondEvent == null
                                && thirdEvent == null){
                            //自動觸發出車開始載客
                            env.getSaveDriverRecordUtils().saveDebugBehavior("（立即單）跳錶機功能 - 觸發自動載客");
                            uiOps.triggerPickUpPassengerClick();
                        }
                        // Only the Print right after that Start is stored; later Prints fail the
                        // history checks.
                        if(data.getEvent() == MeterEvent.Print
                                && initialEvent == MeterEvent.Empty
                                && firstEvent == MeterEvent.Start
                                && secondEvent == null
                                && thirdEvent == null){
                            env.getSaveDriverRecordUtils().saveDebugBehavior("（立即單）跳錶機功能 - 收到跳錶資料，里程："+ data.getMileage()+ "跳表金額:" + data.getFare()+ "通行費" + data.getToll());
                            instantOrderRideParameter.setMeterNotificationData(data);
                        }
                        // After this drop-off, thirdEvent is set, so no branch can fire again.
                        if(data.getEvent() == MeterEvent.Empty
                                && initialEvent == MeterEvent.Empty
                                && firstEvent == MeterEvent.Start
                                && secondEvent == MeterEvent.Print
                                && thirdEvent == null){
                            //自動觸發結束載客
                            env.getSaveDriverRecordUtils().saveDebugBehavior("（立即單）跳錶機功能 - 觸發自動結束載客");
                            uiOps.triggerDropOffPassengerClick();
                        }
                        // The cycle advances only on a match, so repeats such as a second Start
                        // while Print is awaited are ignored.
                        UpdateExpectEvent();
                    }
                    // The event is recorded whether it matched or not. A null event is skipped
                    // there and never matches, since expectEvent is never null.
                    updateActualEvent(data.getEvent());
                }
            });
        }
    };

    /**
     * Steps Empty → Start → Print → Empty; it is called only after a match.
     */
    private void UpdateExpectEvent() {
        if (expectEvent == MeterEvent.Empty) {
            expectEvent = MeterEvent.Start;
        } else if (expectEvent == MeterEvent.Start) {
            expectEvent = MeterEvent.Print;
        } else if (expectEvent == MeterEvent.Print) {
            expectEvent = MeterEvent.Empty;
        }
    }

    /**
     * Keeps only changes: an event equal to the last one recorded is dropped, and once thirdEvent
     * is set every event is ignored.
     */
    private void updateActualEvent(MeterEvent e) {
        if (e == null) {
            return;
        }
        if (initialEvent == null) {
            initialEvent = e;
            return;
        }
        if (firstEvent == null) {
            if (e != initialEvent) {
                firstEvent = e;
            }
            return;
        }
        if (secondEvent == null) {
            if (e != firstEvent) {
                secondEvent = e;
            }
            return;
        }
        if (thirdEvent == null) {
            if (e != secondEvent) {
                thirdEvent = e;
            }
            return;
        }
    }
}
