/*
 * Declares the pair of triggers that subscribe to and drop socket-close notifications.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveCloseServiceRegisterProvider {
    void triggerRegisterCloseService();
    void triggerUnRegisterCloseService();
}
