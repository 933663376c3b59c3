/*
 * Links Bluetooth meter events to the order-receive screen. changeBleMeterNotifyRegistration adds
 * or removes one listener with the BLE repository based on the stored meter setting. The lock
 * flag, which starts locked, decides whether events act. Events run on the UI thread: if unlocked
 * and the meter goes from Empty to Start, a road-hail pickup is triggered, and the last event is
 * recorded even while locked.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.order_receive.order_receive_sub_logic;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.order_receive.OrderReceiveEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IOrderReceiveUiOps;

public class OrderReceiveMeterNotificationLogicManager implements IOrderReceiveMeterNotificationLogicManager {

    private OrderReceiveEnv env;
    private IOrderReceiveUiOps uiOps;

    private Boolean isLocked = true; // 上鎖時不處理跳錶機事件
    /**
     * Null until the first event, so the first Start cannot trigger. An Empty recorded during a
     * lock still arms a Start that arrives after unlocking.
     */
    private MeterEvent lastEvent;
    /**
     * Makes repeated register or unregister calls no-ops, so the registration change can run every
     * time the screen returns to the foreground.
     */
    private Boolean isListenerRegistered = false;


    public OrderReceiveMeterNotificationLogicManager(OrderReceiveEnv env, IOrderReceiveUiOps uiOps) {
        this.env = env;
        this.uiOps = uiOps;
    }

    @Override
    public void changeBleMeterNotifyRegistration() {
        // The setting is inverted and defaults to true: a missing key unregisters, and only a
        // stored false registers.
        if (!env.getSettings().getBoolean("closeMeterNotification", true)) {
            //closeMeterNotification 為 false 代表已開通此功能 || 反向邏輯
            env.getSaveDriverRecordUtils().saveDebugBehavior("（空車）空車畫面回到前景，該司機有開啟跳錶機功能 - 註冊跳錶機功能處理");
            registerBleMeterNotification();
        } else {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（空車）空車畫面回到前景，該司機沒開啟跳錶機功能 - 解除註冊跳錶機功能處理");
            unRegisterBleMeterNotification();
        }


    }

    @Override
    public void unObserveBleMeterNotification() {
        unRegisterBleMeterNotification();
    }

    @Override
    public void lockBleMeterNotification() {
        env.getSaveDriverRecordUtils().saveDebugBehavior("（空車）目前有其他任務出現或進入離線，跳錶機功能上鎖");
        isLocked = true;
    }

    @Override
    public void unlockBleMeterNotification() {
        env.getSaveDriverRecordUtils().saveDebugBehavior("（空車）其他任務關閉或回到上線狀態，跳錶機功能解鎖");
        isLocked = false;
    }

    private void registerBleMeterNotification() {
        if (!isListenerRegistered) {
            env.getBleRepository().collectBluetoothMeterNotification(bleMeterNotificationListener);
            isListenerRegistered = true;
        }
    }

    private void unRegisterBleMeterNotification() {
        if (isListenerRegistered) {
            env.getBleRepository().unCollectBluetoothMeterNotification(bleMeterNotificationListener);
            isListenerRegistered = false;
        }
    }

    /**
     * One final instance serves both collect and uncollect, so the repository gets the same
     * listener reference each time.
     */
    private final BleMeterNotificationListener bleMeterNotificationListener = new BleMeterNotificationListener() {
        @Override
        public void onMeterNotification(MeterNotificationData meterNotificationData) {
            uiOps.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isLocked && (lastEvent == MeterEvent.Empty && meterNotificationData.getEvent() == MeterEvent.Start)) {
                        env.getSaveDriverRecordUtils().saveDebugBehavior("空車畫面，跳錶機點擊計程計時，自動觸發現場載客");
                        uiOps.triggerRoadHailPassenger();//現場載客
                        uiOps.triggerRoadHailPassenger();//現場載客
                    }
                    lastEvent = meterNotificationData.getEvent();
                }
            });

        }
    };
}
