/*
 * Receives the reconnect action resolved by the auto-connect use case.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.v2.domain.usecase.bean.BleReconnectAction

interface BleReconnectActionListener {
    fun onReconnectActionResolved(action: BleReconnectAction)
}
