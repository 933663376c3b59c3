/*
 * Declares paired register and unregister operations for three kinds of socket emit result:
 * line-up order notify, general order notify and take-passenger clicks, each reporting through a
 * SocketEmitReceiveCallBack.
 */
package com.user.taxi.glad_driver.BroadcastModel.EmitReciveBroacast;

public interface ISocketEmitReceiveBroadcastManager {

    void registerLineUpOrderNotifyEmitReceive(SocketEmitReceiveCallBack socketEmitReceiveCallBack);

    void unRegisterLineUpOrderNotifyEmitReceive();

    void registerGeneralOrderNotifyEmitReceive(SocketEmitReceiveCallBack socketEmitReceiveCallBack);

    void unRegisterGeneralOrderNotifyEmitReceive();

    void registerClickTakePassenEmitResultReceiver(SocketEmitReceiveCallBack socketEmitReceiveCallBack);

    void unRegisterClickTakePassenEmitResultReceiver();

}
