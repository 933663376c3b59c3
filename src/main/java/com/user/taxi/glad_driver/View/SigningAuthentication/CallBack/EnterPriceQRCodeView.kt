/*
 * Callback that receives a QR code URL on success or one of four failure outcomes.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.CallBack

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface  EnterPriceQRCodeView {
    fun onSuccess(qrCodeurl: String)
    fun onError(data: ResponseErrorData?)
    fun onTokenExpired()
    fun onFailure(message: String?)
    fun onServerError(message: String)
}
