/*
 * Reports the result of loading one reserve's detail. Success delivers a
 * LongTermCareReserveDetail, failure carries no data, and error data, token expiry and server
 * errors each have their own method.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserveDetail

interface LoadLongTermCareReserveDetailListener {
    fun onLoadReserveDetailSuccess(data: LongTermCareReserveDetail)
    fun onLoadReserveDetailFail()
    fun onLoadReserveDetailError(data: ResponseErrorData)
    fun onLoadReserveDetailTokenExpired()
    fun onLoadReserveDetailServerError(message: String)
}
