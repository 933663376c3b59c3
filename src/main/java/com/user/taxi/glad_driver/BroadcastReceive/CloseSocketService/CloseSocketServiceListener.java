/*
 * Callbacks for the two close-service outcomes: connection failure and token expiry.
 */
package com.user.taxi.glad_driver.BroadcastReceive.CloseSocketService;

public interface CloseSocketServiceListener {
    void onConnectFailure();
    void onTokenExpired();
}
