package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

/**
 * Declares the pair of triggers that subscribe to and unsubscribe from socket service connection
 * status.
 */
public interface IOrderReceiveServiceConnectStatusRegisterProvider {
    void triggerRegisterServiceConnectStatus();
    void triggerUnRegisterServiceConnectStatus();
}
