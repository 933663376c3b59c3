/*
 * Has the same shape as LoadLongTermCareReserveListener: a reserve list plus a next-page flag on
 * success, and four failure outcomes using the ontake prefix.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve

interface TakeLongTermCareReserveListener {
    fun ontakeSuccss(data: List<LongTermCareReserve>, nextPage: Boolean)
    fun ontakeFail()
    fun ontakeError(data: ResponseErrorData)
    fun ontakeTokenExpired()
    fun ontakeServerError(message: String)
}
