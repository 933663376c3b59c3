/*
 * Starts sending a reservation's actual price, with the view supplied on each call rather than
 * fixed at construction.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView

interface ISendReservationFarePresenter {
    fun sendReservation(
        token: String,
        reservationId: String,
        actualPrice: Int,
        sendReservationFareView: ISendReservationFareView
    )
}
