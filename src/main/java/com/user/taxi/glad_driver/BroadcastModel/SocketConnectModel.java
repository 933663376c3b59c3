/*
 * Watches two Android broadcasts about the socket service and turns them into presenter callbacks:
 * CLOSE_SERVICE messages become connect-failure or token-expired events, and
 * SERVICE_CONNECT_STATUS messages become connect or disconnect events. Both receivers are
 * registered and unregistered through BroadcastRegister with the stored context, and each register
 * and unregister pair works independently of the other.
 */
package com.user.taxi.glad_driver.BroadcastModel;

import android.content.Context;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.BroadcastReceive.CloseSocketService.CloseSocketServiceListener;
import com.user.taxi.glad_driver.BroadcastReceive.CloseSocketService.CloseSocketServiceReceiver;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusListener;
import com.user.taxi.glad_driver.BroadcastReceive.InternetDisconnect.ServiceConnectStatusReceiver;
import com.user.taxi.glad_driver.Presenter.BroadcastModelCallBack;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;

public class SocketConnectModel implements ISocketConnectModel {

    /**
     * BroadcastRegister is given this context on both the register and unregister paths, so the
     * two must use the same one.
     */
    private Context context;
    private CloseSocketServiceReceiver closeSocketServiceReceiver;
    private ServiceConnectStatusReceiver serviceConnectStatusReceiver;

    public SocketConnectModel(Context context) {
        this.context = context;
    }

    /**
     * Creates a new receiver on each call and attaches the listener after registering it; the
     * receiver decides which of the two events a broadcast stands for, and this method forwards
     * both without change.
     */
    @Override
    public void registerCloseSocket(BroadcastModelCallBack.CloseSocket broadcastModelCallBack) {
        closeSocketServiceReceiver = new CloseSocketServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastParameter.CLOSE_SERVICE);
        BroadcastRegister.registerReceiver(context,closeSocketServiceReceiver, filter);
        closeSocketServiceReceiver.setOnCloseSocketServiceListener(new CloseSocketServiceListener() {
            @Override
            public void onConnectFailure() {
                broadcastModelCallBack.onConnectFailure();
            }

            @Override
            public void onTokenExpired() {
                broadcastModelCallBack.onTokenExpired();
            }
        });
    }

    /**
     * Follows the same pattern with its own receiver and filter, so connection status can be
     * observed without also listening for service-close messages.
     */
    @Override
    public void registerServiceConnectStatus(BroadcastModelCallBack.SocketConnect broadcastModelCallBack) {
        serviceConnectStatusReceiver = new ServiceConnectStatusReceiver();
        IntentFilter filterServiceConnectStatus = new IntentFilter();
        filterServiceConnectStatus.addAction(BroadcastParameter.SERVICE_CONNECT_STATUS);
        BroadcastRegister.registerReceiver(context,serviceConnectStatusReceiver, filterServiceConnectStatus);
        serviceConnectStatusReceiver.setServiceConnectStatusListener(new ServiceConnectStatusListener() {
            @Override
            public void OnConnect() {
                broadcastModelCallBack.OnConnect();
            }

            @Override
            public void OnDisconnect() {
                broadcastModelCallBack.OnDisconnect();
            }
        });
    }


    @Override
    public void unregisterServiceConnectStatus() {
        if (serviceConnectStatusReceiver != null) {
            BroadcastRegister.unregisterReceiver(context,serviceConnectStatusReceiver);
            // Clearing the field makes a second unregister call do nothing instead of
            // unregistering the same receiver twice.
            serviceConnectStatusReceiver = null;
        }
    }

    @Override
    public void unregisterCloseSocket() {
        if (closeSocketServiceReceiver != null) {
            BroadcastRegister.unregisterReceiver(context,closeSocketServiceReceiver);
            // Cleared for the same reason, which also lets registerCloseSocket start over with a
            // new receiver.
            closeSocketServiceReceiver = null;
        }
    }
}
