/*
 * Callbacks reporting how one app health check ended: success, failure, error details, expired
 * token or server message.
 */
package com.user.taxi.glad_driver.View.CheckAppHealthView

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface CheckAppHealthResultView {
    fun onSuccess()
    fun onFailure()
    fun onError(responseErrorData: ResponseErrorData)
    fun onTokenExpired()
    fun onServerError(errorMessage : String)
}
