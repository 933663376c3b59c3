/*
 * Tracks three connection signals for the ride page and shows each one in the UI. The signals are
 * network quality from a periodic checker, network connectivity from an observer, and the
 * service's socket connection from a status listener. The last two also set flags that callers
 * read to decide whether the socket can be used. Each register call pairs with an unregister call
 * that the page is expected to make when it leaves.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusListener;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

import timber.log.Timber;

public class InstantOrderRideNetWorkConnectionManager {

    private IInstantOrderRideUiOps uiOps;
    private InstantOrderRideViewEnv env;

    /**
     * Starts false, so until the service reports OnConnect the socket is treated as unavailable.
     */
    private Boolean isSockeConnected = false;
    /**
     * Starts true, so the network counts as available until the observer reports otherwise.
     */
    private Boolean isNetWorkAvailable = true;

    public InstantOrderRideNetWorkConnectionManager (IInstantOrderRideUiOps uiOps, InstantOrderRideViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    /**
     * Only onNormal and onUnstable have their own UI states; poor, unavailable and disconnected
     * all show the same abnormal indicator.
     */
    public void registerNetWorkStatus () {
        env.getNetWorkStatusChecker().startCheckTimer(new NetWorkStatusListener() {
            @Override
            public void onNormal() {
                uiOps.showNetworkConnectionNormal();
            }

            @Override
            public void onUnstable() {
                uiOps.showNetworkConnectionUnstable();
            }

            @Override
            public void onPoor() {
                uiOps.showNetworkConnectionAbnormal();
            }

            @Override
            public void onUnavailable() {
                uiOps.showNetworkConnectionAbnormal();
            }

            @Override
            public void onDisconnected() {
                uiOps.showNetworkConnectionAbnormal();
            }
        });
    }

    public void unRegisterNetWorkStatus () {
        env.getNetWorkStatusChecker().stopCheckTimer();
    }

    public void registerNetWorkConnection () {
        uiOps.registerNetWorkConnection(new Observer<Boolean>() {
            @Override
            public void update(Boolean isNetWorkConnect) {
                env.getSaveDriverRecordUtils().saveDebugBehavior("網路連線狀態變化，是否連上網路"+isNetWorkConnect);
                Timber.d("NetWork"+isNetWorkConnect);
                if(isNetWorkConnect){
                    uiOps.toast("目前有連接網路！");
                } else {
                    uiOps.toast("目前網路連線已斷線!!");
                }
                // The flag is updated after the toast, so every report changes it, including
                // repeats of the same value.
                isNetWorkAvailable = isNetWorkConnect;
            }
        });
    }

    public void unregisterNetWorkConnection () {
        uiOps.unregisterNetWorkConnection();
    }

    public void registerServiceConnectStatus () {
        uiOps.registerServiceConnectStatus(new ServiceConnectStatusListener() {
            @Override
            public void OnConnect() {
                uiOps.showSystemConnectionNormal();

                // The indicator is refreshed on every callback, but a debug record is written only
                // when the state changes. Two OnConnect calls in a row log once.
                if (!isSockeConnected) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線成功");
                }

                isSockeConnected = true;
            }

            @Override
            public void OnDisconnect() {
                uiOps.showSystemConnectionAbnormal();

                if (isSockeConnected) {
                    env.getSaveDriverRecordUtils().saveDebugBehavior("websocket  連線失敗 或斷線");
                }

                isSockeConnected = false;
            }
        });
    }

    public void UnRegisterServiceConnectStatus () {
        uiOps.UnRegisterServiceConnectStatus();
    }

    public Boolean checkIsNetWorkAvailable () {
        return isNetWorkAvailable;
    }

    public Boolean checkIsSocketAvailable () {
        return isSockeConnected;
    }

    /**
     * True when either signal is down; for example, network available (true) with the socket
     * disconnected (false) gives !true || !false = true.
     */
    public boolean checkSocketConnectionUnavailable () {
        return !isNetWorkAvailable || !isSockeConnected;
    }
}
