/*
 * Callbacks for a QR code request: one for success with a URL, one for each failure kind, and one
 * for an expired token.
 */
package com.user.taxi.glad_driver.ApiModel

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface EnterPriceQRcodeCallback {
    fun onSuccess(qrCodeurl: String)
    fun onServerError(message: String)
    fun onFailure(message: String)
    fun onError(data : ResponseErrorData)
    fun onTokenExpired()
}
