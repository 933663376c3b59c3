/*
 * Callbacks for a stored balance request covering loading, errors, error logging and success, with
 * ShowData receiving the balance as an Int.
 */
package com.user.taxi.glad_driver.View.StoreAndDeductRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType

interface IGetStoredBalanceView {
    fun ShowLoading()
    fun HideLoading()
    fun handleError(errorType: ResponseErrorType, message: String)
    fun ShowFailure(errorType: ResponseErrorType, message: String)
    fun RecordErrorInformation(errorType: ResponseErrorType, message: String)
    fun ShowData(data: Int)
    fun ShowSuccess()
}
