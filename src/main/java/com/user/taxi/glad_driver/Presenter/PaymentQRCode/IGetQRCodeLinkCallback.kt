/*
 * Reports a QR code link request's outcome: either the link string, or an error type with a
 * message.
 */
package com.user.taxi.glad_driver.Presenter.PaymentQRCode

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType

interface IGetQRCodeLinkCallback {
    fun onGetQRCodeLinkSuccess(data: String)
    fun onGetQRCodeLinkFailure(errorType: ResponseErrorType, message: String)
}
