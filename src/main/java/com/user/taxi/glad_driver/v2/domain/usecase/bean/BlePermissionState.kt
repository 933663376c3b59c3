/*
 * Two possible outcomes of a Bluetooth permission check: granted or not.
 */
package com.user.taxi.glad_driver.v2.domain.usecase.bean

/**
 * BlePermissionState
 *
 * 權限狀態
 */
enum class BlePermissionState {
    Granted,
    NotGranted
}
