/*
 * Contract for a stored list of order IDs needing shift removal: add, query, prune, delete and
 * list.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

interface ISaveNeedRemoveShiftOrderUseCase {
    fun saveRemoveShiftOrder(orderId: String)
    fun checkOrderIsNeedRemoveShift(orderId: String): Boolean
    fun removeOrderIsfinished(totalUnFinishedOrder: ArrayList<String>?)
    fun deleteRemoveShiftOrder(orderId: String)
    fun getTotalOrder(): List<String>
}
