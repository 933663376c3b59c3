/*
 * Reports a socket emit outcome as a success flag and message.
 */
package com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast;

public interface SocketEmitReceiveCallBack {
    void onResult(boolean isSuccess,String message);
}
