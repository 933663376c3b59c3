/*
 * Contract for repeated and one-off network quality checks that report to a NetWorkStatusListener.
 */
package com.user.taxi.glad_driver.Tool.NetWork;

public interface INetWorkStatusChecker {
    void startCheckTimer(NetWorkStatusListener listener);

    void stopCheckTimer();

    void checkNetWorkQuality(NetWorkStatusListener listener);
}
