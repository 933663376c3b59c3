/*
 * Sends the actual price of a reservation through the store-fare model and reports the outcome to
 * a view supplied on each call. Unlike the record presenters, it holds no view field and builds an
 * anonymous callback for each send. That callback closes over that call's view, so one instance
 * can serve several views.
 */
package com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.IStoreFareModel
import com.user.taxi.glad_driver.Bean.SendReservationFareResult
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.ISendReservationFareView

/**
 * if some anomaly occur, we should record error information
 * */
class SendReservationFarePresenter(
    private val storeFareModel: IStoreFareModel
) : ISendReservationFarePresenter {

    override fun sendReservation(
        token: String,
        reservationId: String,
        actualPrice: Int,
        sendReservationFareView: ISendReservationFareView
    ) {
        // Loading is shown before the request, and both callback branches hide it.
        sendReservationFareView.ShowLoading()
        storeFareModel.SendReservationFare(
            token,
            reservationId,
            actualPrice,
            object : ISendReservationFareCallback {
                override fun OnSendReservationFareSuccess(data: SendReservationFareResult) {
                    // Success hides loading and then passes the result object straight to
                    // ShowSuccess, with no separate ShowData step.
                    sendReservationFareView.HideLoading()
                    sendReservationFareView.ShowSuccess(data)
                }

                override fun OnSendReservationFareFailure(
                    errorType: ResponseErrorType,
                    message: String
                ) {
                    // The failure order is: record the error, hide loading, let the view handle
                    // it, then show the failure.
                    sendReservationFareView.RecordErrorInformation(errorType, message)
                    sendReservationFareView.HideLoading()
                    sendReservationFareView.handleError(errorType, message)
                    sendReservationFareView.ShowFailure(errorType, message)

                }
            })
    }
}
