/*
 * Callbacks reporting a download's outcome: success, error data, failure, server message or
 * expired token.
 */
package com.user.taxi.glad_driver.View

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface ReDownloadKmlView {
    fun onError(data: ResponseErrorData)
    fun onSuccess()

    fun onFailure()

    fun onServerError(message: String)

    fun onTokenExpired()
}
