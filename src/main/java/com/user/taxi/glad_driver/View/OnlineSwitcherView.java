package com.user.taxi.glad_driver.View;

/**
 * Three view actions used when switching the driver online, one of which connects the socket.
 */
public interface OnlineSwitcherView {
    void transitionToOnline();

    void connectSocket();

    void closeLineOut();
}
