/*
 * Reports the result of fetching a subsidy status. Success passes LongtermCareSubsidyStatusData,
 * and failure, error data, token expiry and server-error message are separate outcomes.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData

interface LoadLongTermCareSubsidyStatusListener{
    fun  ongetSubsidyStatusSuccess(statusData: LongtermCareSubsidyStatusData)
    fun  ongetSubsidyStatusFail()
    fun  ongetSubsidyStatusError(data: ResponseErrorData)
    fun  ongetSubsidyStatusTokenExpired()
    fun  ongetSubsidyStatusServerError(message: String)
}
