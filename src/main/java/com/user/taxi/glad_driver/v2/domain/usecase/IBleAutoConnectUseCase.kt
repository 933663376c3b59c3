/*
 * Lifecycle and inputs for BLE auto-connection: init and dispose bracket use, permission updates
 * trigger reevaluation, and listeners receive actions.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.v2.domain.usecase.bean.BlePermissionState

interface IBleAutoConnectUseCase {
    fun init()
    fun dispose()
    fun updatePermissionState(state: BlePermissionState)

    fun registerActionListener(listener: BleReconnectActionListener)
    fun unRegisterActionListener(listener: BleReconnectActionListener)
}
