/*
 * Receives one page of recorder entries together with the Boolean nextPage, or one of four failure
 * outcomes: error data, a failure message, an expired token or a server-error message.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorder

import java.util.ArrayList

interface LoadLongTermCareRecorderListener {
    fun onLoadRecorderSuccess(data: ArrayList<LongTermCareRecorder>, nextPage: Boolean)
    fun onLoadRecorderError(data: ResponseErrorData)
    fun onLoadRecorderFail(message: String)
    fun onLoadRecordTokenExpired()
    fun onLoadRecordServerError(message: String)
}
