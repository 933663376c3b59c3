/*
 * Listens to Bluetooth meter notifications during a reservation ride to trigger pickup and
 * drop-off automatically. expectEvent cycles through Empty, Start and Print and moves only when
 * the incoming event matches it. Separately, initialEvent through thirdEvent record the first four
 * changes of event. A trigger fires only when the expected event arrives and that history fits the
 * step. For example, the events Empty, Start, Print and Empty first set initialEvent, then trigger
 * pickup, then store the meter data, then trigger drop-off. observeBleMeterNotification and
 * unObserveBleMeterNotification register and release the listener.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_sub_logic;

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterEvent;
import com.user.taxi.glad_driver.v2.data.bluetooth.bean.MeterNotificationData;
import com.user.taxi.glad_driver.v2.data.bluetooth.listener.BleMeterNotificationListener;
import com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.reservation_ride_paramerter.ReservationRideParameter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_ride.ReservationRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReservationRideUiOps;

public class ReservationOrderMeterNotificationLogicManager {
    private ReservationRideParameter reservationRideParameter;
    private IReservationRideUiOps uiOps;
    private ReservationRideViewEnv env;

    /**
     * This starts at Empty, so the meter must report Empty before a Start can count.
     */
    private MeterEvent expectEvent = MeterEvent.Empty;
    /**
     * initialEvent through thirdEvent fill in order and never reset, so once all four are set no
     * trigger can fire again on this instance.
     */
    private MeterEvent initialEvent;
    private MeterEvent firstEvent;
    private MeterEvent secondEvent;
    private MeterEvent thirdEvent;
    private boolean meterNotificationObserved;

    public ReservationOrderMeterNotificationLogicManager(ReservationRideParameter reservationRideParameter,
                                                         IReservationRideUiOps uiOps,
                                                         ReservationRideViewEnv env) {
        this.reservationRideParameter = reservationRideParameter;
        this.uiOps = uiOps;
        this.env = env;
    }

    private final BleMeterNotificationListener bleMeterNotificationListener = new BleMeterNotificationListener() {
        @Override
        public void onMeterNotification(MeterNotificationData data) {
            // The whole handler runs on the UI thread. As a result, the state fields change there,
            // and the pickup and drop-off clicks also happen there.
            uiOps.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.getEvent() == expectEvent) {
                        if (data.getEvent() == MeterEvent.Start) {
                            // Pickup requires the history to hold only Empty. If the first event
                            // received is Start, meaning the meter was already running,
                            // initialEvent becomes Start and no trigger can ever fire.
                            if (initialEvent == MeterEvent.Empty && firstEvent == null && secondEvent == null && thirdEvent == null) {
                                env.getSaveDriverRecordUtils().saveDebugBehavior("（預約單）跳錶機功能 - 觸發自動載客");
                                uiOps.triggerPickUpPassengerClick();
                            }
                        }

                        if (data.getEvent() == MeterEvent.Print) {
                            if (initialEvent == MeterEvent.Empty && firstEvent == MeterEvent.Start && secondEvent == null && thirdEvent == null) {
                                env.getSaveDriverRecordUtils().saveDebugBehavior("（預約單）跳錶機功能 - 收到跳錶資料，里程："
                                        + data.getMileage() + "跳表金額:" + data.getFare() + "通行費" + data.getToll());
                                // The Print data (mileage, fare and toll) is stored in the ride
                                // parameters for later use.
                                reservationRideParameter.setMeterNotificationData(data);
                            }
                        }

                        if (data.getEvent() == MeterEvent.Empty) {
                            if (initialEvent == MeterEvent.Empty && firstEvent == MeterEvent.Start && secondEvent == MeterEvent.Print && thirdEvent == null) {
                                env.getSaveDriverRecordUtils().saveDebugBehavior("（預約單）跳錶機功能 - 觸發自動結束載客");
                                uiOps.triggerDropOffPassengerClick();
                            }
                        }
                        updateExpectEvent();
                    }
                    // This runs for every event, matched or not, so the history records what the
                    // meter actually sent.
                    updateActualEvent(data.getEvent());
                }
            });
        }
    };

    public void observeBleMeterNotification() {
        // The setting reads as true when it is absent, so the feature stays off unless
        // closeMeterNotification is stored as false.
        if (!env.getSettings().getBoolean("closeMeterNotification", true)) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（預約單）該司機有開啟跳錶機功能 - 註冊跳錶機功能處理");
            env.getBleRepository().collectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = true;
        }
    }

    public void unObserveBleMeterNotification() {
        // Unregistering is skipped unless the listener was registered by this instance.
        if (meterNotificationObserved) {
            env.getSaveDriverRecordUtils().saveDebugBehavior("（預約單）該司機有開啟跳錶機功能 - 解除註冊跳錶機功能處理");
            env.getBleRepository().unCollectBluetoothMeterNotification(bleMeterNotificationListener);
            meterNotificationObserved = false;
        }
    }

    /**
     * The cycle moves Empty to Start, Start to Print and Print back to Empty. Any other value is
     * left unchanged.
     */
    private void updateExpectEvent() {
        if (expectEvent == MeterEvent.Empty)
            expectEvent = MeterEvent.Start;
        else if (expectEvent == MeterEvent.Start)
            expectEvent = MeterEvent.Print;
        else if (expectEvent == MeterEvent.Print)
            expectEvent = MeterEvent.Empty;
    }

    /**
     * A null event is ignored, and a repeat of the last recorded event does not advance the
     * history. For example, Empty, Empty, Start sets initialEvent to Empty and then firstEvent to
     * Start.
     */
    private void updateActualEvent(MeterEvent event) {
        if (event == null)
            return;
        if (initialEvent == null) {
            initialEvent = event;
        } else if (firstEvent == null) {
            if (event != initialEvent)
                firstEvent = event;
        } else if (secondEvent == null) {
            if (event != firstEvent)
                secondEvent = event;
        } else if (thirdEvent == null) {
            if (event != secondEvent)
                thirdEvent = event;
        }
    }
}
