/*
 * Declares the actions that connection callbacks run: refresh data after recovery, disconnect on
 * token expiry, and check the network.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveRemoteConnectionFunctionProvider {
    void updateDateAfterConnectionRecovered();
    void performTokenExpiredDisconnect(String serviceName);
    void checkNetworkStatus();
}
