/*
 * Posts trip addresses, fare and token to an injected EnterPriceQRcodeModel to get a QR code URL,
 * with the presenter itself as the callback. Each of the five outcomes then goes unchanged to the
 * EnterPriceQRCodeView method of the same name.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.ApiModel.EnterPriceQRcodeCallback
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriceQRcodeModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.EnterPriceQRCodeView

class EnterPriceQRcodePresenter(val enterpriceQRCodemodel: EnterPriceQRcodeModel,
                                val enterpriceQRCodeView: EnterPriceQRCodeView):EnterPriceQRcodeCallback {

    fun getEnterPriceQrCodeUrl(onAddress: String, offAddress: String, actualFare: String, token: String){
        // Only the two addresses, the fare and the token are sent. On success the reply carries
        // the URL as a plain string.
        enterpriceQRCodemodel.PostEnterpriceQRCodeData(onAddress,offAddress,actualFare,token,this)
    }


    override fun onSuccess(qrCodeurl: String) {
        enterpriceQRCodeView.onSuccess(qrCodeurl)
    }

    /**
     * ResponseErrorData passes through whole, so the view reads its fields itself.
     */
    override fun onError(data: ResponseErrorData) {
        enterpriceQRCodeView.onError(data)
    }

    override fun onServerError(message: String) {
        enterpriceQRCodeView.onServerError(message)
    }

    override fun onFailure(message: String) {
        enterpriceQRCodeView.onFailure(message)
    }

    override fun onTokenExpired() {
        enterpriceQRCodeView.onTokenExpired()
    }
}
