/*
 * Has the same shape as LoadLongTermCareReserveDetailListener, method for method, but uses the
 * ontake prefix for each outcome of a reserve-detail request.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserveDetail

interface TakeLongTermCareReserveDetailListener {
    fun ontakeDetailSuccss(data: LongTermCareReserveDetail)
    fun ontakeDetailFail()
    fun ontakeDetailError(data: ResponseErrorData)
    fun ontakeDetailTokenExpired()
    fun ontakeDetailServerError(message: String)
}
