/*
 * Fetches one page of stored-fare records for a year and month, showing loading until the
 * store-fare model answers. The presenter registers itself as the callback, so the result comes
 * back through its own override methods.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.IStoreFareModel
import com.user.taxi.glad_driver.Bean.StoredRecord
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.IGetStoreFareRecordView

class GetStoreFareRecordPresenter(
    private val getStoreFareRecordView: IGetStoreFareRecordView,
    private val storeFareModel: IStoreFareModel
) : IGetStoreFareRecordPresenter {
    fun getStoreFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String
    ) {
        // Shown before the request, so both callbacks can hide it.
        getStoreFareRecordView.ShowLoading()
        storeFareModel.GetStoreFareRecord(
            token,
            year,
            month,
            perPage,
            currentPage,
            this
        )
    }

    override fun onGetStoreFareRecordSuccess(data: StoredRecord) {
        // Data is shown first, then loading is hidden and success is signalled.
        getStoreFareRecordView.ShowData(data)
        getStoreFareRecordView.HideLoading()
        getStoreFareRecordView.ShowSuccess()
    }

    override fun onGetStoreFareRecordFailure(errorType: ResponseErrorType, message: String) {
        // The error is recorded before loading is hidden and the view handles and shows the
        // failure.
        getStoreFareRecordView.RecordErrorInformation(errorType, message)
        getStoreFareRecordView.HideLoading()
        getStoreFareRecordView.handleError(errorType, message)
        getStoreFareRecordView.ShowFailure(errorType, message)
    }
}
