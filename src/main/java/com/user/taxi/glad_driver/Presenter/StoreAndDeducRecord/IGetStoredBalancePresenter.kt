/*
 * This is the callback that delivers the stored balance as an Int, or an error type with its
 * message.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType

interface IGetStoredBalancePresenter {
    fun onGetStoredBalanceSuccess(data: Int)
    fun onGetStoredBalanceFailure(errorType: ResponseErrorType, message: String)
}
