/*
 * Declares the store-and-deduct operations: fetching the stored balance, fetching paged deduction
 * and stored-fare records for a year and month, and sending a reservation's actual fare. Each
 * takes a token and returns nothing, so results reach the caller only through the presenter or
 * callback passed in.
 */
package com.user.taxi.glad_driver.ApiModel.StoreAndDeduct

import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetDeductFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoreFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.IGetStoredBalancePresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.ISendReservationFareCallback

interface IStoreFareModel
{
    fun GetStoredBalance(token: String, presenter: IGetStoredBalancePresenter)

    // Year, month, page size and page number are all passed as strings.
    fun GetDeductFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String,
        presenter: IGetDeductFareRecordPresenter
    )

    fun GetStoreFareRecord(
        token: String,
        year: String,
        month: String,
        perPage: String,
        currentPage: String,
        presenter: IGetStoreFareRecordPresenter
    )

    fun SendReservationFare(
        token: String,
        reservationId: String,
        actualPrice: Int,
        presenter: ISendReservationFareCallback
    )
}
