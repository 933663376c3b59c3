/*
 * Implements ICheckAppHealth by passing each health request, with its result listener, straight to
 * the supplied CheckAppHealthModel.
 */
package com.user.taxi.glad_driver.Service

import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthModel
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthResult

class CheckAppHealth(val checkAppHealthModel: CheckAppHealthModel) : ICheckAppHealth {
    override fun getAppHealth(listener: CheckAppHealthResult) {
        checkAppHealthModel.getAppHealth(listener)
    }
}
