package com.user.taxi.glad_driver.v2.domain.usecase.bean

/**
 * BleReconnectAction
 *
 * 藍芽重新連線動作
 */
sealed class BleReconnectAction {
    /**
     * 需要權限
     *
     * @property permissions 權限列表
     */
    data class RequirePermission(val permissions: List<String>) : BleReconnectAction()

    /**
     * 需要開啟手機藍芽
     */
    object RequireAdapterOn: BleReconnectAction()

    /**
     * 需要手動配對
     */
    object RequireManualPairing: BleReconnectAction()
}
