/*
 * Callbacks the QR-code-link presenter uses for loading state, the QR content with its fare,
 * success, and error reporting split into logging, display and handling.
 */
package com.user.taxi.glad_driver.View.PaymentQRCode

import com.user.taxi.glad_driver.ApiModel.ResponseErrorType

interface IGetQRCodeLinkView {
    fun ShowLoading()
    fun HideLoading()
    fun ShowData(qrCodeContent: String, fare: Int)
    fun ShowFailure(errorType: ResponseErrorType, message: String)
    fun ShowSuccess()
    fun RecordErrorInformation(errorType: ResponseErrorType, message: String)
    fun handleError(errorType: ResponseErrorType, message: String)
}
