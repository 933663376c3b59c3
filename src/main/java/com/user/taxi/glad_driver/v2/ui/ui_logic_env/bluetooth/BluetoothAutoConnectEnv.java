/*
 * Hands Bluetooth auto-connect logic a concrete SaveDriverRecordUtils rather than its interface.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.bluetooth;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

public interface BluetoothAutoConnectEnv {

    SaveDriverRecordUtils getSaveDriverRecordUtils();

}
