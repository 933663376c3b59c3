/*
 * Starts, binds and stops the app's SocketService and MapService, first asking ServiceWorked
 * whether each one is already running. openSocketService keeps the given connection in a field,
 * and stopSocektService later unbinds with that same object. stopSocektService therefore unbinds
 * only if openSocketService ran earlier on the same ServiceSwitch instance and stored a
 * connection.
 */
package com.user.taxi.glad_driver.Service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import timber.log.Timber;

public class ServiceSwitch {

    /**
     * Null until openSocketService starts the service, and set back to null after unbinding.
     */
    private ServiceConnection socketServiceConnection = null ;

    /**
     * Returns true and does nothing more when SocketService is already running, so in that case
     * the given connection is neither bound nor stored. Otherwise it starts the service, binds the
     * connection and returns false.
     */
    public boolean openSocketService(Context context, ServiceConnection socketServiceConnection){
        Timber.d("openSocketService socketServiceConnection : " + this.socketServiceConnection);
        // Must equal SocketService's fully qualified class name, because ServiceWorked compares it
        // as an exact string.
        String workName = "com.user.taxi.glad_driver.Service.SocketService";
        if(ServiceWorked.isServiceWorked(context,workName)){
            Timber.i("openSocketService: SocketService服務正在開啟");
            return true;
        }else{
            Timber.i("openSocketService: SocketService服務未開啟");
            // On Android O and later, startForegroundService is used, and the platform then
            // requires the started service to call startForeground shortly afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, SocketService.class));
            } else {
                context.startService(new Intent(context, SocketService.class));
            }
        }

        this.socketServiceConnection = socketServiceConnection;
        // BIND_AUTO_CREATE creates the service if it is not yet running. The stored connection is
        // the same object that stopSocektService unbinds.
        context.bindService(new Intent(context, SocketService.class), this.socketServiceConnection, Context.BIND_AUTO_CREATE);

        return false;

    }

    public void stopSocektService(Context context){

        Timber.d("stopSocektService socketServiceConnection : " + this.socketServiceConnection);

        String workName = "com.user.taxi.glad_driver.Service.SocketService";

        if(ServiceWorked.isServiceWorked(context,workName)){
            Timber.i("stopSocketService: SocketService服務正在開啟");

            Intent SocketService = new Intent(context, com.user.taxi.glad_driver.Service.SocketService.class);

            context.stopService(SocketService);
            if(socketServiceConnection !=null){
                context.unbindService(socketServiceConnection);
                // Clearing the field keeps a second stop call from unbinding the same connection
                // again, which Android rejects with an exception.
                socketServiceConnection=null;
            }

        }else{
            Timber.i("stopSocketService: SocketService服務未開啟");
        }

    }



    /**
     * Only starts MapService and never binds to it. Returns true when it was already running and
     * false after issuing the start.
     */
    public  boolean openMapService(Context context){
        Timber.d("openMapService==============");
        String workName = "com.user.taxi.glad_driver.Service.MapService";
        if(ServiceWorked.isServiceWorked(context,workName)){
            Timber.i("openMapServiceService: MapService服務正在開啟==");
           return true;
        }else{
            Timber.i("openMapServiceService: MapService服務未開啟");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, MapService.class));
                Timber.d("openMapService==============");

            } else {
                Timber.d("openMapService==============");

                context.startService(new Intent(context, MapService.class));
            }
        }
        return false;
    }

    /**
     * Stops MapService only when it is found running; otherwise it just logs.
     */
    public  void stopMapService(Context context){
        String workName = "com.user.taxi.glad_driver.Service.MapService";
        if(ServiceWorked.isServiceWorked(context,workName)){
            Timber.i("openMapServiceService: MapService服務正在開啟===");
            Intent intent = new Intent(context, MapService.class);
            context.stopService(intent);

        }else{
            Timber.i("openMapServiceService: MapService服務未開啟");
        }
    }



}
