/*
 * Holds an order's fixed id and type plus a status that stays mutable, so it can change in place.
 */
package com.user.taxi.glad_driver.View.ViewData

data class TemporaryOrderData(
    val orderId:String,
    val type:TemporaryOrderType,
    var status: TemporaryOrderStatus
)
