/*
 * Has the same shape as LoadLongTermCareRecorderDetailListener with the Ontake prefix. Successful
 * and cancelled records come through different methods, and failure, server error, error data and
 * token expiry are reported separately.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail

interface TakeLongtermCareRecordDetailListener {
    fun OntakeRecorderSuccessDetail(data: LongTermCareRecorderSuccessDetail)
    fun OntakeRecorderCancellDetail(data: LongTermCareRecorderCancelledDetail)
    fun OntakeRecorderDetailError(data: ResponseErrorData)
    fun OntakeRecorderDetailFail(message: String)
    fun OntakeRecorderDetailServerError(message: String)
    fun OntakeRecorderDetailTokenExpired()
}
