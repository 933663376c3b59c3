/*
 * This is the callback the store-fare model uses to return a page of stored-fare records, or an
 * error type with its message.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.Bean.StoredRecord

interface IGetStoreFareRecordPresenter {
    fun onGetStoreFareRecordSuccess(data: StoredRecord)
    fun onGetStoreFareRecordFailure(errorType: ResponseErrorType, message: String)
}
