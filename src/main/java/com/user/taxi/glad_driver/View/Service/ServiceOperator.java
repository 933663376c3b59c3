/*
 * Opens, stops and binds the socket and map services for one activity, and keeps the bound
 * SocketService once its connection callback fires. It reports progress to a ServiceViewCallback.
 * OpenSocketService hands ServiceSwitch a ServiceConnection, and socketService is set only when
 * onServiceConnected runs. Until then, every method that needs it skips the call. Both reporting
 * paths post to the activity's UI thread, so callers on timer threads can use them.
 */
package com.user.taxi.glad_driver.View.Service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.user.taxi.glad_driver.Service.ServiceSwitch;
import com.user.taxi.glad_driver.Service.SocketService;

public class ServiceOperator {
    /**
     * Null until the first onServiceConnected. It is not cleared in onServiceDisconnected, so it
     * keeps the last bound instance.
     */
    private SocketService socketService;

    private ServiceSwitch serviceSwitch = new ServiceSwitch();

    public Activity activity;

    protected ServiceViewCallback serviceViewCallback;

    ServiceOperator(Activity activity, ServiceViewCallback serviceViewCallback) {
        this.activity = activity;
        this.serviceViewCallback = serviceViewCallback;
    }

    public Boolean OpenSocketService() {

        writeRecord("關啟SocketService");

        return serviceSwitch.openSocketService(activity, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to come from SocketService; any other IBinder type
                // throws ClassCastException here.
                SocketService.Binder binder = (SocketService.Binder) service;
                socketService = binder.getService();

                // The view is told only after socketService is assigned, so its callback can use
                // getSocketService at once.
                notifyServiceConnected();

                writeRecord("SocketService 綁定成功");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                writeRecord("SocketService 解除綁定");
            }
        });

    }

    public boolean OpenMapService() {

        writeRecord("關啟MapService");

        return serviceSwitch.openMapService(activity);
    }

    public void stopSocketService() {
        writeRecord("關閉SocketService");
        serviceSwitch.stopSocektService(activity);
    }

    public void stopMapService() {

        writeRecord("關閉MapService");
        serviceSwitch.stopMapService(activity);
    }

    /**
     * Every socket operation below checks for null first, so calls made before binding are skipped
     * rather than failing.
     */
    public void updateWebSocketToken() {
        if (socketService != null) {
            socketService.updateToken();
        }
    }

    public void connectSocket() {
        if (socketService != null){
            writeRecord("連接 WebSocket ，有 socketService 實例" );
            socketService.connectSocket();
        }else {
            writeRecord("連接 WebSocket ，無 socketService 實例");
        }
    }


    public void disconnectSocket() {
        if (socketService != null) {
            writeRecord("斷開 WebSocket ，有 socketService 實例" );
            socketService.disconnectSocket();
        }else {
            writeRecord("斷開 WebSocket ，無 socketService 實例" );
        }
    }

    public SocketService getSocketService() {
        return this.socketService;
    }

    protected void notifyServiceConnected() {

        // runOnUiThread runs the callback immediately when already on the UI thread, and otherwise
        // queues it there.
        activity.runOnUiThread
                (
                        new Runnable() {
                            @Override
                            public void run() {
                                serviceViewCallback.onServiceIsConnected();
                            }
                        }
                );
    }


    /**
     * Can be called from any thread, including the Timer threads in OrderReceiveServiceOperator;
     * the message reaches onOutPutRecord on the UI thread.
     */
    protected void writeRecord(String message) {

        activity.runOnUiThread
                (

                        new Runnable() {
                            @Override
                            public void run() {
                                serviceViewCallback.onOutPutRecord(message);
                            }
                        }

                );
    }
}
