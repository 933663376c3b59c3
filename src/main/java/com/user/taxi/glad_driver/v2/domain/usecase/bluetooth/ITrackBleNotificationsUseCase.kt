package com.user.taxi.glad_driver.v2.domain.usecase.bluetooth

/**
 * ITrackBleNotificationsUseCase
 *
 * 記錄藍芽通知的 use case
 */
interface ITrackBleNotificationsUseCase {
    /**
     * Starts logging BLE events; stopRecord undoes it.
     */
    fun startRecord()
    fun stopRecord()
}
