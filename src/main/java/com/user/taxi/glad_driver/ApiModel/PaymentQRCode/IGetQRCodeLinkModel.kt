/*
 * Contract for requesting a payment QR code link, whose result comes back asynchronously through
 * IGetQRCodeLinkCallback rather than as a return value.
 */
package com.user.taxi.glad_driver.ApiModel.PaymentQRCode

import com.user.taxi.glad_driver.Presenter.PaymentQRCode.IGetQRCodeLinkCallback

interface IGetQRCodeLinkModel {

    fun getQRCodeLink(orderId: Int,
                      token: String,
                      amount: Int,
                      offLng: String,
                      offLat: String,
                      callback: IGetQRCodeLinkCallback)
}
