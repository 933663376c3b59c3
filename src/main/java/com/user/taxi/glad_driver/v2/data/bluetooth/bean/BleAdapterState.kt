/*
 * Four adapter power states; TurningOn and TurningOff mark the transitions between Off and On.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.bean

enum class BleAdapterState {
    Off,
    TurningOn,
    On,
    TurningOff;
}
