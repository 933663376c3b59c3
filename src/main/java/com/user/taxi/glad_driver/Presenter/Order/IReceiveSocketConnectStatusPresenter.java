/*
 * Contract for presenters that subscribe views to socket-close events and to service connection
 * status. Each has a register call and a matching unregister call that takes no view.
 */
package com.user.taxi.glad_driver.Presenter.Order;

import com.user.taxi.glad_driver.View.Order.ReceiveCloseSocketView;
import com.user.taxi.glad_driver.View.Order.ReceiveSocketConditionView;

public interface IReceiveSocketConnectStatusPresenter {
    void registerCloseSocket(ReceiveCloseSocketView receiveCloseSocketView);

    void unRegisterCloseSocket();

    void registerServiceConnectedStatus(ReceiveSocketConditionView receiveSocketConditionView);

    void unRegisterServiceConnectedStatus();

}
