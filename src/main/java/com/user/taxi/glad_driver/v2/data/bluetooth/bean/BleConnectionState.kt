/*
 * Eight connection states covering adapter enabling and disabling, scanning, connecting, connected
 * and reconnecting.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.bean

enum class BleConnectionState {
    Disabled,
    Enabling,
    Disabling,
    Disconnected,
    Scanning,
    Connecting,
    Connected,
    Reconnecting;

}
