/*
 * Declares register and unregister calls for network condition, service connect status and socket
 * close, one pair for each.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveRemoteConnectionRegisterProvider {
    void registerNetWorkCondition();
    void unRegisterNetWorkCondition();

    void registerServiceConnectStatus();
    void unRegisterServiceConnectStatus();

    void registerCloseService();
    void unRegisterCloseService();
}
