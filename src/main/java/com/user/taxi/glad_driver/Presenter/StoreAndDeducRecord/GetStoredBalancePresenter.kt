/*
 * Loads the driver's stored balance through the store-fare model, passing itself as the callback,
 * and shows the result or the error on a fixed view.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.IStoreFareModel
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.IGetStoredBalanceView

class GetStoredBalancePresenter(
    private val getStoredBalanceView: IGetStoredBalanceView,
    private val storeFareModel: IStoreFareModel
) : IGetStoredBalancePresenter {
    fun getStoredBalance(token: String) {
        getStoredBalanceView.ShowLoading()
        storeFareModel.GetStoredBalance(token, this)
    }

    /**
     * The balance arrives as a plain Int and goes to the view unchanged.
     */
    override fun onGetStoredBalanceSuccess(data: Int) {
        getStoredBalanceView.ShowData(data)
        getStoredBalanceView.HideLoading()
        getStoredBalanceView.ShowSuccess()
    }

    override fun onGetStoredBalanceFailure(errorType: ResponseErrorType, message: String) {
        // The failure steps follow the same order as the record presenters.
        getStoredBalanceView.RecordErrorInformation(errorType, message)
        getStoredBalanceView.HideLoading()
        getStoredBalanceView.handleError(errorType, message)
        getStoredBalanceView.ShowFailure(errorType, message)
    }
}
