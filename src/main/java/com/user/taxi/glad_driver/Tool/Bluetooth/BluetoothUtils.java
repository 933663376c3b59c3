/*
 * Reports whether Bluetooth is usable right now: it gets the system BluetoothManager from the
 * context and returns true only when the manager exists, has an adapter, and that adapter is
 * enabled.
 */
package com.user.taxi.glad_driver.Tool.Bluetooth;

import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtils {

    public static boolean isBluetoothEnabled(Context context){
        try{
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Checks that Bluetooth is available on the device and that it is enabled.
            if(bluetoothManager == null){
                return false;
            }
            else if (bluetoothManager.getAdapter() == null){
                return false;
            }else if(! bluetoothManager.getAdapter().isEnabled()){
                return false;
            }else{
                return true;
            }
        }catch (Exception e){
            return false;
        }
    }
}
