/*
 * Receives the result of loading one recorder entry's detail. A successful record and a cancelled
 * record arrive through separate methods with different types, and failures are split into error
 * data, a failure message, a server-error message and an expired token.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail

interface LoadLongTermCareRecorderDetailListener {
    fun onLoadRecorderSuccessDetail(data: LongTermCareRecorderSuccessDetail)
    fun onLoadRecorderCancellDetail(data: LongTermCareRecorderCancelledDetail)
    fun onLoadRecorderDetailError(data: ResponseErrorData)
    fun onLoadRecorderDetailFail(message: String)
    fun onLoadRecorderDetailServerError(message: String)
    fun onLoadRecorderDetailTokenExpired()
}
