/*
 * Holds the four values of a shuttle payment and builds its QR-code link by passing them, in this
 * order, to the payment feature's converter.
 */
package com.user.taxi.glad_driver.presentation.model

import com.user.taxi.glad_driver.Feature.MaternityAndChildShuttlePaymentFeature

data class MaternityShuttlePaymentUiModel(
    val teamCode: String,
    val orderId: String,
    val driveId: String,
    val fare: Int
) {
    fun getQRCodeLink(): String {
        return MaternityAndChildShuttlePaymentFeature.convertQRCodeLink(
            teamCode, orderId, driveId, fare
        )
    }
}
