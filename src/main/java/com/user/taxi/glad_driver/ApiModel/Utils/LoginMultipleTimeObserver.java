/*
 * Callback that LoginMultipleTimeHandler invokes on each registered observer during
 * notifyObserver.
 */
package com.user.taxi.glad_driver.ApiModel.Utils;

public interface LoginMultipleTimeObserver {
    void onReceiveLoginMultipleTime();
}
