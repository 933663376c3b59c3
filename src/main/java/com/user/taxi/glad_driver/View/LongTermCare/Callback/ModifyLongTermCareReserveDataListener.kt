/*
 * Reports the outcome of modifying reserve data. Success returns a LongtermCareSubsidyResult,
 * while failure carries nothing and the other three methods cover errors.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult

interface ModifyLongTermCareReserveDataListener {
    fun onDataModifySuccess(data: LongtermCareSubsidyResult)
    fun onDataModifyFailure()
    fun onDataModifyError(data: ResponseErrorData)
    fun onDataModifyTokenExpired()
    fun onDataModifyServerError(message: String)
}
