/*
 * This is the callback the store-fare model uses to return a page of deduction records, or an
 * error type with its message.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.DeductionRecord

interface IGetDeductFareRecordPresenter {
    fun onGetDeductFareRecordSuccess(data: DeductionRecord)
    fun onGetDeductFareRecordFailure(errorType: ResponseErrorType, message: String)
}
