/*
 * Outcome callbacks for the app health check, with exactly one of them fired for each check.
 */
package com.user.taxi.glad_driver.ApiModel.CheckAppHealth

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface CheckAppHealthResult {
    fun onSuccess()
    fun onError (data: ResponseErrorData)
    fun onServerError(errorMessage : String)
    fun onFailure()
    fun onTokenExpired()
}
