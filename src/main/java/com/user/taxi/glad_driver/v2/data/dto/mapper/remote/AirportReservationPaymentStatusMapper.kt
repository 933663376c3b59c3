/*
 * Parses a payment status JSON response into AirportReservationPaymentStatusDto. It returns null
 * when the body cannot be parsed, a field is missing or has the wrong type, or success is false.
 */
package com.user.taxi.glad_driver.v2.data.dto.mapper.remote

import com.user.taxi.glad_driver.v2.data.dto.AirportReservationPaymentStatusDto

import org.json.JSONObject

object AirportReservationPaymentStatusMapper {
    fun mapDto(resource: String): AirportReservationPaymentStatusDto? {
        try {
            val object_json = JSONObject(resource)

            if (object_json.getBoolean("success")) {
                val resultObj = object_json.getJSONObject("result")
                val reservationIdResult = resultObj.getInt("reservationId")
                val paymentMethodResult = resultObj.getString("paymentMethod")
                val isPaidResult = resultObj.getBoolean("isPaid")
                // The constructor is positional, in the order isPaid, paymentMethod,
                // reservationId; for example, the result {reservationId:12, paymentMethod:"CASH",
                // isPaid:true} yields (true, "CASH", 12).
                return AirportReservationPaymentStatusDto(
                    isPaidResult,
                    paymentMethodResult,
                    reservationIdResult
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
