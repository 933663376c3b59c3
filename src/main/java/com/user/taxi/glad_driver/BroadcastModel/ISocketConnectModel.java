/*
 * Contract pairing subscribe and unsubscribe methods for socket connection-status changes and for
 * socket-close events, each delivered through its own callback type.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;

public interface ISocketConnectModel {

    void unregisterServiceConnectStatus();
    void registerServiceConnectStatus(BroadcastModelCallBack.SocketConnect socketConnect);

    void unregisterCloseSocket();
    void registerCloseSocket(BroadcastModelCallBack.CloseSocket closeSocket);
}
