/*
 * Three parallel stored order-ID lists: unconfirmed general orders, added orders and unconfirmed
 * line-up orders. Each list has add, check, list and a bulk "finished" removal that takes a
 * nullable list of unfinished IDs. Only the general and line-up lists offer single-ID removal.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

interface ISaveNotConfirmOrderUseCase {
    fun addNotConfirmGeneralOrder(orderId: String)
    fun removeNotConfirmGeneralOrder(orderId: String)
    fun checkOrderIsNotConfirmGeneralOrder(orderId: String): Boolean
    fun getTotalNotConfirmGeneralOrder(): List<String>
    fun removeGeneralOrderIsfinished(totalUnFinishedOrder: ArrayList<String>?)

    fun addAddedOrder(orderId: String)
    fun getTotalAddedOrder(): List<String>
    fun checkOrderIsAdded(orderId: String): Boolean
    fun removeAllFinishedAddedOrder(totalUnFinishedOrder: ArrayList<String>?)

    fun addNotConfirmLineUpOrder(orderId: String)
    fun removeNotConfirmLineUpOrder(orderId: String)
    fun checkOrderIsNotConfirmLineUpOrder(orderId: String): Boolean
    fun getTotalNotConfirmLineUpOrder(): List<String>
    fun removeLineUpOrdersIsfinished(totalUnFinishedOrder: ArrayList<String>?)
}
