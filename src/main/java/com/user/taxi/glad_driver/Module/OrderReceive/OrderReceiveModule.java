/*
 * Holds the shift module and remote-connection module passed to the constructor and hands them
 * back through two getters; it never creates, checks or replaces either, so a null argument comes
 * back as null.
 */
package com.user.taxi.glad_driver.Module.OrderReceive;

import com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection.OrderReceiveRemoteConnectionModule;
import com.user.taxi.glad_driver.Module.OrderReceive.Shift.OrderReceiveShiftModule;

public class OrderReceiveModule {
    private OrderReceiveShiftModule shiftModule;
    private OrderReceiveRemoteConnectionModule remoteConnectionModule;

    public OrderReceiveModule(OrderReceiveShiftModule shiftModule,
                              OrderReceiveRemoteConnectionModule remoteConnectionModule){

        this.shiftModule = shiftModule;
        this.remoteConnectionModule = remoteConnectionModule;
    }

    public OrderReceiveShiftModule getShiftModule(){ return shiftModule;}
    public OrderReceiveRemoteConnectionModule getRemoteConnectionModule(){ return remoteConnectionModule;}
}
