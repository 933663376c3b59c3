/*
 * Keeps a list of order IDs in local storage as a single comma-joined string. Every mutating
 * method reads the string through getTotalOrder, splits it, edits a copy and writes the whole list
 * back. Each change is therefore a full read-modify-write of the stored value.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.Respository.Local.ISaveNeedRemoveShiftOrder

class SaveNeedRemoveShiftOrderUseCase(
    val saveNeedRemoveShiftOrder: ISaveNeedRemoveShiftOrder
) : ISaveNeedRemoveShiftOrderUseCase {

    /**
     * An ID that is already stored leaves the list unchanged, but the list is still rewritten.
     */
    override fun saveRemoveShiftOrder(orderId: String) {
        val savedOrder = ArrayList(getTotalOrder())
        if (!savedOrder.contains(orderId)) {
            savedOrder.add(orderId)
        }
        saveNewRemoveShiftOrderList(savedOrder)
    }

    override fun checkOrderIsNeedRemoveShift(orderId: String): Boolean =
        ArrayList(getTotalOrder()).contains(orderId)

    /**
     * Keeps only the stored IDs that still appear in totalUnFinishedOrder. For example, stored
     * "A,B,C" with unfinished [B] becomes "B". A null list leaves storage untouched.
     */
    override fun removeOrderIsfinished(totalUnFinishedOrder: ArrayList<String>?) {
        if (totalUnFinishedOrder == null)
            return
        val savedOrder = ArrayList(getTotalOrder())
        savedOrder.removeAll { !totalUnFinishedOrder.contains(it) }
        saveNewRemoveShiftOrderList(savedOrder)
    }

    override fun deleteRemoveShiftOrder(orderId: String) {
        val savedOrder = ArrayList(getTotalOrder())
        // Removes every occurrence of the ID, not just the first.
        savedOrder.removeAll { it == orderId }
        saveNewRemoveShiftOrderList(savedOrder)
    }

    override fun getTotalOrder(): List<String> =
        saveNeedRemoveShiftOrder.getDataFromLocal().split(",")

    /**
     * Joins with commas and no trailing separator, so ["A","B"] becomes "A,B" and an empty list
     * becomes an empty string.
     */
    private fun saveNewRemoveShiftOrderList(totalNeedRemoveShiftOrder: ArrayList<String>) {
        var tempArray = ""
        for (x in 0 until totalNeedRemoveShiftOrder.size) {
            tempArray += totalNeedRemoveShiftOrder[x]
            if (x != totalNeedRemoveShiftOrder.lastIndex) tempArray += ","
        }
        saveNeedRemoveShiftOrder.saveDataToLocal(tempArray)
    }
}
