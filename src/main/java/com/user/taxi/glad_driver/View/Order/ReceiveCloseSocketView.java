package com.user.taxi.glad_driver.View.Order;

/**
 * The socket was closed by the server: closeService after a connection failure, closeApp when the
 * login token has expired.
 */
public interface ReceiveCloseSocketView {
    void closeService();

    void closeApp();
}
