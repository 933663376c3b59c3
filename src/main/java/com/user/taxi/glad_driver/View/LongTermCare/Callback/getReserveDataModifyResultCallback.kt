/*
 * Has the same shape as ModifyLongTermCareReserveDataListener with the is prefix. Success delivers
 * a LongtermCareSubsidyResult, and four failure outcomes follow.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult

interface getReserveDataModifyResultCallback {
    fun isDataModifySuccess(subsidyResult: LongtermCareSubsidyResult)
    fun isDataModifyFailure()
    fun isDataModifyError(data: ResponseErrorData)
    fun isDataModifyTokenExpired()
    fun isDataModifyServerError(message: String)
}
