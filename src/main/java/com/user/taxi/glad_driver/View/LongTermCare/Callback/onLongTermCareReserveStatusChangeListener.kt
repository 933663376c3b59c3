/*
 * Reports a reserve status change as an integer action, or failure, error data, token expiry or a
 * server-error message.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface onLongTermCareReserveStatusChangeListener {
    fun onStatusChange(action: Int)
    fun onFailure()
    fun onError(data: ResponseErrorData)
    fun onTokenExpired()
    fun onServerError(message: String)
}
