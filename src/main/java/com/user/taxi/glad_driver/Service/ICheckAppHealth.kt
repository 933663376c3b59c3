/*
 * Declares one health-check call that reports back through a CheckAppHealthResult listener.
 */
package com.user.taxi.glad_driver.Service

import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthResult

interface ICheckAppHealth {
    fun getAppHealth(listener: CheckAppHealthResult)
}
