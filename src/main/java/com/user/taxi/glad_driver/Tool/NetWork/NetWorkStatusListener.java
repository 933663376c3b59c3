/*
 * Receives at most one callback per network check, naming the measured quality level or the kind
 * of failure.
 */
package com.user.taxi.glad_driver.Tool.NetWork;

public interface NetWorkStatusListener {

    void onNormal();

    void onPoor();

    void onUnstable();

    void onDisconnected();

    void onUnavailable();

}
