/*
 * Callback contract that receives the scanned device list, as ScannedDevice items, after scan
 * results change.
 */
package com.user.taxi.glad_driver.v2.data.bluetooth.listener

import com.user.taxi.glad_driver.v2.data.bluetooth.bean.ScannedDevice

interface BleScanResultsListener {
    fun onScanResultsChanged(devices: List<ScannedDevice>)
}
