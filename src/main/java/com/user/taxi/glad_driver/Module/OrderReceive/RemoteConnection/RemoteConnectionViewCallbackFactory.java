/*
 * Builds anonymous listener objects that turn network, web-socket and session-close events into
 * view updates, state flags and data refreshes. Each factory method captures the collaborators
 * passed to it. The callbacks read the previously stored state before they overwrite it with the
 * new value, so they can tell a recovery edge from a repeated event. Every recovery path ends in
 * functionProvider.updateDateAfterConnectionRecovered.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

import com.user.taxi.glad_driver.PageDataManager.IOrderReceivePageDataManger;
import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatus;
import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatusDisplayTextConverter;
import com.user.taxi.glad_driver.PageStateManager.IOrderReceiveStateManager;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.Order.ReceiveSocketConditionView;
import com.user.taxi.glad_driver.View.OrderReceiveNetWorkView;

public class RemoteConnectionViewCallbackFactory {

    public static OrderReceiveNetWorkView buildOrderReceiveNetWorkView(
            IOrderReceiveRemoteConnectionViewHandler viewHandler,
            SaveDriverRecordUtils saveDriverRecordUtils,
            IOrderReceiveStateManager orderReceiveStateManager,
            IOrderReceivePageDataManger orderReceivePageDataManger,
            IOrderReceiveRemoteConnectionFunctionProvider functionProvider) {
        return new OrderReceiveNetWorkView() {
            @Override
            public void triggerNetWorkConnectStatusChanged(Boolean isConnect) {
                saveDriverRecordUtils.saveDebugBehavior("網路連線狀態變化，是否連上網路" + isConnect);
                // This must be read before setIsNetWorkAvailable below overwrites the flag. For
                // example, a stored false and isConnect true triggers a refresh, while a stored
                // true and isConnect true does not, so repeated "connected" events refresh only
                // once.
                boolean isRecoverFromDisconnect = !orderReceiveStateManager.getIsNetWorkAvailable() && isConnect;
                if (isConnect) {
                    viewHandler.showNetWorkConnected();
                } else {
                    viewHandler.showNetWorkDisconnected();
                }
                if (isRecoverFromDisconnect)
                    functionProvider.updateDateAfterConnectionRecovered();
                // The flag is stored last, so the next call compares against this event's value.
                orderReceiveStateManager.setIsNetWorkAvailable(isConnect);
            }

            @Override
            public void triggerNetWorkStatusChanged(NetWorkStatus use) {
                viewHandler.showNetWorkStatus(NetWorkStatusDisplayTextConverter.convert(use));
                // Any stored status other than NORMAL or UNSTABLE counts as abnormal. A change
                // from such a status to NORMAL refreshes data, but a change from UNSTABLE to
                // NORMAL does not, because both of those count as usable speeds.
                boolean isRecoverFromAbnormalSpeed = orderReceivePageDataManger.getNetWorkStatus() != NetWorkStatus.NORMAL && orderReceivePageDataManger.getNetWorkStatus() != NetWorkStatus.UNSTABLE;
                boolean isNetSpeedRecover = use == NetWorkStatus.NORMAL || use == NetWorkStatus.UNSTABLE;
                if (isRecoverFromAbnormalSpeed && isNetSpeedRecover) {
                    functionProvider.updateDateAfterConnectionRecovered();
                }
                // The new status is saved only after the comparison, for the same reason as the
                // availability flag above.
                orderReceivePageDataManger.setNetWorkStatus(use);
            }
        };
    }

    public static ReceiveSocketConditionView buildReceiveSocketConditionView(IOrderReceiveRemoteConnectionViewHandler viewHandler,
                                                                             SaveDriverRecordUtils saveDriverRecordUtils,
                                                                             IOrderReceiveStateManager orderReceiveStateManager,
                                                                             IOrderReceiveRemoteConnectionFunctionProvider functionProvider) {
        return new ReceiveSocketConditionView() {
            @Override
            public void OnSocketConnect() {
                viewHandler.showSystemConnected();

                // A log entry is written only on the change from disconnected to connected, so
                // repeated connect callbacks add no duplicate records.
                if (!orderReceiveStateManager.getIsWebSocketConnected())
                    saveDriverRecordUtils.saveTriggerBehavior("司機網路連線正常");
                orderReceiveStateManager.setIsWebSocketConnected(true);

                // Unlike the network-connect callback, this refresh runs on every socket connect,
                // not only on a transition.
                functionProvider.updateDateAfterConnectionRecovered();
                functionProvider.checkNetworkStatus();
            }

            @Override
            public void OnSocketDisconnect() {
                viewHandler.showSystemDisconnected();

                // The disconnect entry is logged only when the stored flag was still true. The
                // network status is re-checked afterwards on every disconnect.
                if (orderReceiveStateManager.getIsWebSocketConnected())
                    saveDriverRecordUtils.saveTriggerBehavior("司機網路連線異常");
                orderReceiveStateManager.setIsWebSocketConnected(false);

                functionProvider.checkNetworkStatus();
            }
        };
    }

    public static ReceiveCloseSocketView buildReceiveCloseSocketView(IOrderReceiveRemoteConnectionFunctionProvider functionProvider) {
        return new ReceiveCloseSocketView() {
            @Override
            public void closeService() {
                // closeService and closeApp both route to the same disconnect with the same reason
                // string.
                functionProvider.performTokenExpiredDisconnect("loginTokenExpired");
            }

            @Override
            public void closeApp() {
                functionProvider.performTokenExpiredDisconnect("loginTokenExpired");
            }
        };
    }

}
