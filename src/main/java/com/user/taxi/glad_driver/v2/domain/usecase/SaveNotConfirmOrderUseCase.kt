/*
 * Keeps three persistent sets of order ids: line-up orders not yet confirmed, general orders not
 * yet confirmed, and added orders. Each set is stored as one comma-joined string under its own key
 * in the injected local store. Every change reads the whole string, splits it into a list, edits a
 * mutable copy and writes the rejoined string back, so ids must not contain commas and each update
 * replaces the previous value. Add calls skip ids already present, and the prune calls keep only
 * ids that appear in a caller-supplied unfinished list.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.Respository.Local.ISaveNotConfirmOrderInApp

class SaveNotConfirmOrderUseCase(
    private val saveNotConfirmOrderInApp: ISaveNotConfirmOrderInApp
) : ISaveNotConfirmOrderUseCase {

    /**
     * Storage keys handed to getDataFromLocal and saveDataToLocal; changing one strands any value
     * already saved under the old key.
     */
    companion object {
        val GENERAL_ORDER = "general_order_confirm"
        val LINEUP_ORDER = "lineUp_order_confirm"
        val ADDED_ORDER = "added_order"
    }

    override fun getTotalNotConfirmLineUpOrder(): List<String> {
        // Each getter returns the stored string split on commas, in saved order; for example
        // "12,34" gives ["12", "34"].
        return saveNotConfirmOrderInApp.getDataFromLocal(LINEUP_ORDER).split(",")
    }

    override fun getTotalNotConfirmGeneralOrder(): List<String> {
        return saveNotConfirmOrderInApp.getDataFromLocal(GENERAL_ORDER).split(",")
    }

    override fun getTotalAddedOrder(): List<String> {
        return saveNotConfirmOrderInApp.getDataFromLocal(ADDED_ORDER).split(",")
    }


    /**
     * Joins the list with commas and no trailing separator, so ["12","34"] becomes "12,34", the
     * exact form the getters split; saveDataToLocal takes the value first and the key second.
     */
    private fun saveNotConfirmLineUpOrder(newNotConfirmLineUpOrderList: ArrayList<String>) {
        var lineUpOrderList = ""
        newNotConfirmLineUpOrderList.forEachIndexed { index, i ->
            lineUpOrderList += i.toString()
            if (index != newNotConfirmLineUpOrderList.lastIndex) {
                lineUpOrderList += ","
            }
        }
        saveNotConfirmOrderInApp.saveDataToLocal(lineUpOrderList, LINEUP_ORDER)
    }

    /**
     * Same joining rule as saveNotConfirmLineUpOrder, written under GENERAL_ORDER.
     */
    private fun saveNotConfirmGeneralOrder(newNotConfirmGeneralOrderList: ArrayList<String>) {
        var generalOrderList = ""
        newNotConfirmGeneralOrderList.forEachIndexed { index, i ->
            generalOrderList += i.toString()
            if (index != newNotConfirmGeneralOrderList.lastIndex) {
                generalOrderList += ","
            }
        }
        saveNotConfirmOrderInApp.saveDataToLocal(generalOrderList, GENERAL_ORDER)
    }

    /**
     * Same joining rule, written under ADDED_ORDER.
     */
    private fun saveAddedOrder(addedOrderList: ArrayList<String>) {
        var addedOrder = ""
        addedOrderList.forEachIndexed { index, i ->
            addedOrder += i.toString()
            if (index != addedOrderList.lastIndex) {
                addedOrder += ","
            }
        }
        saveNotConfirmOrderInApp.saveDataToLocal(addedOrder, ADDED_ORDER)
    }

    override fun addNotConfirmLineUpOrder(orderId: String) {
        // The split result is copied into an ArrayList so it can be appended to before saving.
        val newNotConfirmLineUpOrderList = ArrayList(getTotalNotConfirmLineUpOrder())
        // The contains check keeps ids unique, so adding "34" to a stored "12,34" rewrites the
        // same "12,34".
        if (!newNotConfirmLineUpOrderList.contains(orderId)) {
            newNotConfirmLineUpOrderList.add(orderId)
        }
        saveNotConfirmLineUpOrder(newNotConfirmLineUpOrderList)
    }

    override fun addNotConfirmGeneralOrder(orderId: String) {
        val newNotConfirmGeneralOrderList = ArrayList(getTotalNotConfirmGeneralOrder())
        if (!newNotConfirmGeneralOrderList.contains(orderId)) {
            newNotConfirmGeneralOrderList.add(orderId)
        }
        saveNotConfirmGeneralOrder(newNotConfirmGeneralOrderList)
    }

    override fun addAddedOrder(orderId: String) {
        val newAddedOrderList = ArrayList(getTotalAddedOrder())
        if (!newAddedOrderList.contains(orderId)) {
            newAddedOrderList.add(orderId)
        }
        saveAddedOrder(newAddedOrderList)
    }


    /**
     * A null list leaves storage untouched; otherwise every stored id missing from
     * totalUnFinishedOrder is dropped, so an empty list clears the key. For example, stored
     * "12,34,56" with unfinished ["34"] saves "34".
     */
    override fun removeLineUpOrdersIsfinished(totalUnFinishedOrder: ArrayList<String>?) {
        if (totalUnFinishedOrder != null) {
            val newNotConfirmLineUpOrderList = ArrayList(this.getTotalNotConfirmLineUpOrder())
            newNotConfirmLineUpOrderList.removeAll { orderId ->
                !totalUnFinishedOrder.contains(orderId)
            }
            this.saveNotConfirmLineUpOrder(newNotConfirmLineUpOrderList)
        }
    }

    /**
     * Same pruning rule as removeLineUpOrdersIsfinished, applied to general orders.
     */
    override fun removeGeneralOrderIsfinished(totalUnFinishedOrder: ArrayList<String>?) {
        if (totalUnFinishedOrder != null) {
            val newNotConfirmGeneralOrderList = ArrayList(this.getTotalNotConfirmGeneralOrder())
            newNotConfirmGeneralOrderList.removeAll { orderId ->
                !totalUnFinishedOrder.contains(orderId)
            }
            this.saveNotConfirmGeneralOrder(newNotConfirmGeneralOrderList)
        }
    }

    /**
     * Same pruning rule, applied to added orders.
     */
    override fun removeAllFinishedAddedOrder(totalUnFinishedOrder: ArrayList<String>?) {
        if (totalUnFinishedOrder != null) {
            val unFinishedAddedOrder = ArrayList(this.getTotalAddedOrder())
            unFinishedAddedOrder.removeAll { unFinishOrderId ->
                !totalUnFinishedOrder.contains(unFinishOrderId)
            }
            this.saveAddedOrder(unFinishedAddedOrder)
        }
    }

    override fun removeNotConfirmLineUpOrder(orderId: String) {
        val newNotConfirmLineUpOrderList = ArrayList(getTotalNotConfirmLineUpOrder())
        // removeAll drops every copy of the id; an absent id still rewrites the unchanged string.
        newNotConfirmLineUpOrderList.removeAll { i ->
            i == orderId
        }
        saveNotConfirmLineUpOrder(newNotConfirmLineUpOrderList)
    }

    override fun removeNotConfirmGeneralOrder(orderId: String) {
        val newNotConfirmGeneralOrderList = ArrayList(getTotalNotConfirmGeneralOrder())
        newNotConfirmGeneralOrderList.removeAll { i ->
            i == orderId
        }
        saveNotConfirmGeneralOrder(newNotConfirmGeneralOrderList)
    }

    /**
     * Reads the stored list fresh on each call, so the answer reflects the latest saved value.
     */
    override fun checkOrderIsNotConfirmLineUpOrder(orderId: String): Boolean {
        val newNotConfirmLineUpOrderList = ArrayList(getTotalNotConfirmLineUpOrder())
        return newNotConfirmLineUpOrderList.contains(orderId)
    }

    override fun checkOrderIsNotConfirmGeneralOrder(orderId: String): Boolean {
        val newNotConfirmGeneralOrderList = ArrayList(getTotalNotConfirmGeneralOrder())
        return newNotConfirmGeneralOrderList.contains(orderId)
    }

    override fun checkOrderIsAdded(orderId: String): Boolean {
        val addedOrderList = ArrayList(getTotalAddedOrder())
        return addedOrderList.contains(orderId)
    }
}
