/*
 * Callbacks a view implements to show the loading state and outcome of a stored-record request,
 * receive its StoredRecord and log error details.
 */
package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.StoredRecord

interface IGetStoreFareRecordView {
    fun ShowLoading()
    fun HideLoading()
    fun handleError(errorType: ResponseErrorType, message: String)
    fun ShowFailure(errorType: ResponseErrorType, message: String)
    fun RecordErrorInformation(errorType: ResponseErrorType, message: String)
    fun ShowData(data: StoredRecord)
    fun ShowSuccess()
}
