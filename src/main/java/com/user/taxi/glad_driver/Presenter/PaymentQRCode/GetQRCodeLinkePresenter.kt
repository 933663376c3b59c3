/*
 * Requests a QR code link for an order, using the amount plus the offLng and offLat strings, and
 * moves the view through its loading, data and result states. On success the view receives the
 * link together with the requested amount, because the callback returns only the string. On
 * failure the same error type and message go to every error step, in the order shown.
 */
package com.user.taxi.glad_driver.Presenter.PaymentQRCode

import com.user.taxi.glad_driver.ApiModel.PaymentQRCode.IGetQRCodeLinkModel
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.View.PaymentQRCode.IGetQRCodeLinkView

/**
 * The view and model are fixed at construction, whereas the order presenters take their view on
 * each call.
 */
class GetQRCodeLinkePresenter(val getQRCodeLinkView: IGetQRCodeLinkView, val getQRCodeLinkModel: IGetQRCodeLinkModel) {

    fun getQRCodeLink(orderId: Int, token: String, amount: Int, offLng: String, offLat: String) {
        //show loading view
        getQRCodeLinkView.ShowLoading()
        getQRCodeLinkModel.getQRCodeLink(orderId, token, amount, offLng, offLat, object : IGetQRCodeLinkCallback {
            override fun onGetQRCodeLinkSuccess(data: String) {
                //show data view to user
                getQRCodeLinkView.ShowData(data, amount)
                //hide loading view
                getQRCodeLinkView.HideLoading()
                //show success view
                getQRCodeLinkView.ShowSuccess()
            }

            override fun onGetQRCodeLinkFailure(errorType: ResponseErrorType, message: String) {
                //record error information
                getQRCodeLinkView.RecordErrorInformation(errorType, message);
                //hide loading view
                getQRCodeLinkView.HideLoading()
                //handle error by errorType
                getQRCodeLinkView.handleError(errorType, message)
                //show failure view
                getQRCodeLinkView.ShowFailure(errorType, message)
            }

        });
    }
}
