/*
 * Gives order-receiving logic three things through getters: the settings store, the Bluetooth
 * model and a concrete SaveDriverRecordUtils.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.order_receive;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.v2.data.bluetooth.IBluetoothModel;

public interface OrderReceiveEnv {

    SharedPreferences getSettings();

    IBluetoothModel getBleRepository();

    SaveDriverRecordUtils getSaveDriverRecordUtils();

}
