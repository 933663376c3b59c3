/*
 * Delivers a list of LongTermCareReserve with the ishaveNextPage flag on success. Unlike the
 * recorder list listener, its failure method takes no message.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve

interface LoadLongTermCareReserveListener{
    fun onLoadReserveSuccess(data: List<LongTermCareReserve>, ishaveNextPage: Boolean)
    fun onLoadReserveFail()
    fun onLoadReserveError(data: ResponseErrorData)
    fun onLoadReserveTokenExpired()
    fun onLoadReserveServerError(message: String)
}
