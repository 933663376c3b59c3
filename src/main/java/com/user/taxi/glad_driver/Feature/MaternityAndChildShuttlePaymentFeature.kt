/*
 * Builds a query-style suffix for a payment QR code. The team, order and driver ids and the
 * payment are written as a JSON object, Base64-encoded without line breaks, and prefixed with "?".
 */
package com.user.taxi.glad_driver.Feature

import android.util.Base64

import org.json.JSONObject

object MaternityAndChildShuttlePaymentFeature {
    public fun convertQRCodeLink(
        teamId: String,
        orderId: String,
        driverId: String,
        payment: Int
    ): String {
        val param = JSONObject()
            .put("team_id", teamId)
            .put("order_id", orderId)
            .put("driver_id", driverId)
            .put("payment", payment)
            .toString()
        val base64 = Base64.encodeToString(param.toByteArray(), Base64.NO_WRAP)
        return "?$base64"
    }
}
