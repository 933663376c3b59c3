/*
 * Fetches one page of deduction records for a year and month, showing loading while the store-fare
 * model works and then routing its answer to the view. The presenter passes itself as the model's
 * callback, so the model ends a request by calling one of the two overrides below.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.IStoreFareModel
import com.user.taxi.glad_driver.Bean.DeductionRecord
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.IGetDeductFareRecordView

/**
 * if some anomaly occur, we should record error information
 * */
class GetDeductFareRecordPresenter(
    private val getDeductFareRecordView: IGetDeductFareRecordView,
    private val storeFareModel: IStoreFareModel
) : IGetDeductFareRecordPresenter {
    fun getDeductFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String
    ) {
        // Loading is shown first, and each callback hides it again.
        getDeductFareRecordView.ShowLoading()
        storeFareModel.GetDeductFareRecord(
            token,
            year,
            month,
            perPage,
            currentPage,
            this
        )
    }

    override fun onGetDeductFareRecordSuccess(data: DeductionRecord) {
        // Data is handed over before loading is hidden and success is shown.
        getDeductFareRecordView.ShowData(data)
        getDeductFareRecordView.HideLoading()
        getDeductFareRecordView.ShowSuccess()
    }

    override fun onGetDeductFareRecordFailure(errorType: ResponseErrorType, message: String) {
        // The failure order is: record the error, hide loading, let the view handle it, then show
        // the failure.
        getDeductFareRecordView.RecordErrorInformation(errorType, message)
        getDeductFareRecordView.HideLoading()
        getDeductFareRecordView.handleError(errorType, message)
        getDeductFareRecordView.ShowFailure(errorType, message)
    }
}
