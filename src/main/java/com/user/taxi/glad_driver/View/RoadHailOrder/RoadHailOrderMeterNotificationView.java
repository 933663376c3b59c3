/*
 * Turns Bluetooth meter events during a road-hail ride into two subclass callbacks: meter data
 * when Print follows Start, and the end of the ride when Empty follows them. A single listener
 * checks each event against the next expected step and the events seen so far. It handles a stored
 * event replayed by the constructor and, once observe registers it, live events until unObserve.
 */
package com.user.taxi.glad_driver.View.RoadHailOrder;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.road_hail_ride.RoadHailRideViewEnv;

public abstract class RoadHailOrderMeterNotificationView {
    /**
     * Next step of Start, Print, Empty that may fire a callback; it advances only on a matching
     * event and stays at Empty once reached.
     */
    private MeterEvent expectEvent = MeterEvent.Start;
    /**
     * The first events received, ignoring repeats: Start, Start, Print records Start then Print,
     * while Start, Print, Start fills the third slot and stops a later Empty from ending the ride.
     */
    private MeterEvent initialEvent;
    private MeterEvent firstEvent;
    private MeterEvent secondEvent;

    private RoadHailRideViewEnv env;
    private SharedPreferences settings;
    private IBluetoothModel bluetoothModel;
    private boolean meterNotificationObserved;

    private final BleMeterNotificationListener bleMeterNotificationListener = new BleMeterNotificationListener() {
        @Override
        public void onMeterNotification(MeterNotificationData eventData) {
            // These checks run before this event is recorded, so each callback fires at most once,
            // and never if the first event received wasn't Start.
            if (eventData.getEvent() == expectEvent) {
                if (eventData.getEvent() == MeterEvent.Print && initialEvent == MeterEvent.Start && firstEvent == null && secondEvent == null) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("（現場載客）跳錶機功能 - 收到跳錶資料，里程：" + eventData.getMileage() + "跳表金額:" + eventData.getFare() + "通行費" + eventData.getToll());
                    onMeterDataReceived(eventData);
                }

                if (eventData.getEvent() == MeterEvent.Empty && initialEvent == MeterEvent.Start && firstEvent == MeterEvent.Print && secondEvent == null) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("（現場載客）跳錶機功能 - 觸發自動結束載客");
                    onEndTakePassenger();
                }

                // A mismatched event, such as Empty while Print is expected, leaves the step
                // unchanged but is still recorded below, which blocks later callbacks.
                UpdateExpectEvent();
            }

            updateActualEvent(eventData.getEvent());
        }
    };

    public RoadHailOrderMeterNotificationView(RoadHailRideViewEnv env, SharedPreferences settings, IBluetoothModel bluetoothModel, MeterNotificationData localEventData) {
        this.env = env;
        this.settings = settings;
        this.bluetoothModel = bluetoothModel;

        // env is set first because this replay can reach the debug logger and the abstract
        // callbacks.
        if (localEventData != null) {
            // 先處理已存在的跳錶資料
            bleMeterNotificationListener.onMeterNotification(localEventData);
        }
    }

    public abstract void onMeterDataReceived(MeterNotificationData meterNotificationData);

    protected abstract void onEndTakePassenger();

    public void observeBleMeterNotification() {
        // Because the default is true, the listener is registered only when closeMeterNotification
        // has been stored as false.
        if (!settings.getBoolean("closeMeterNotification", true)) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（現場載客）該司機有開啟跳錶機功能 - 註冊跳錶機功能處理");
            bluetoothModel.collectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = true;
        }
    }

    public void unObserveBleMeterNotification() {
        // Skips unregistering when observe never registered the listener.
        if (meterNotificationObserved) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（現場載客）該司機有開啟跳錶機功能 - 解除註冊跳錶機功能處理");
            bluetoothModel.unCollectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = false;
        }
    }

    private void UpdateExpectEvent() {
        if (expectEvent == MeterEvent.Start) {
            expectEvent = MeterEvent.Print;
        } else if (expectEvent == MeterEvent.Print) {
            expectEvent = MeterEvent.Empty;
        }
    }

    // 依序記錄實際收到的前三個不同事件
    private void updateActualEvent(MeterEvent actualEvent) {
        if (actualEvent == null) {
            return;
        }

        if (initialEvent == null) {
            initialEvent = actualEvent;
        } else if (firstEvent == null) {
            if (actualEvent != initialEvent) {
                firstEvent = actualEvent;
            }
        } else if (secondEvent == null) {
            if (actualEvent != firstEvent) {
                secondEvent = actualEvent;
            }
        }
    }
}
