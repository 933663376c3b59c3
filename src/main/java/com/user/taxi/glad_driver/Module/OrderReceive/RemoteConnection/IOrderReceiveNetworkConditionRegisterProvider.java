/*
 * Declares the pair of triggers that subscribe to and unsubscribe from network-condition updates.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveNetworkConditionRegisterProvider {
    void triggerRegisterNetworkCondition();
    void triggerUnRegisterNetworkCondition();
}
