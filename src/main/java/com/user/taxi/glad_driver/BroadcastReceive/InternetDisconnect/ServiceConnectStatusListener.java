/*
 * Callback pair for service connection changes: one for connected, one for disconnected.
 */
package com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect;

public interface ServiceConnectStatusListener {
    void OnConnect();
    void OnDisconnect();
}
