/*
 * Declares a single request to check the current network status.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveNetworkConditionCheckProvider {
    void checkNetworkStatus();
}
