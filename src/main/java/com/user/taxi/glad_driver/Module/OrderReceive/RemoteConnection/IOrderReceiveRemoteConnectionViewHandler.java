/*
 * Declares the feedback shown for network connection changes, network status text and system
 * connection state.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public interface IOrderReceiveRemoteConnectionViewHandler {
    void showNetWorkConnected();
    void showNetWorkDisconnected();
    void showNetWorkStatus(String netWorkStatus);

    void showSystemConnected();
    void showSystemDisconnected();
}
