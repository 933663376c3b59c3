package com.user.taxi.glad_driver.View.EnterPriseInduction

/**
 * Result of reading the induction data of an enterprise sign; onSuccess gets the raw data text.
 */
interface GetEnterpriseInductionDataView {
    fun onSuccess(data: String)
    fun onError(message: String)
    fun onFailure(message: String)
}
