/*
 * Reports the result of a reserve status change through one success callback and four failure
 * callbacks: error data, expired token, server message or other failure.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Bean

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface ModifyLongTermCareReserveStatusListener {
    fun onStatusModifySuccess()
    fun onStatusModifyError(error: ResponseErrorData)
    fun onStatusModifyTokenExpired()
    fun onStatusModifyServerError(message: String)
    fun onStatusModifyFailure()
}
