/*
 * Keeps order-receiving page state in plain fields and lists for as long as the instance lives,
 * with nothing persisted. Temporary order records are created once per order id and found again by
 * a linear scan. Order notifications pile up in a list that callers get back directly. The close
 * flag changes only when setIntentData reads it from an Intent, so it stays false until that call.
 */
package com.user.taxi.glad_driver.PageDataManager

import android.content.Intent
import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatus
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderData
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderStatus
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderType

class OrderReceivePageDataManger : IOrderReceivePageDataManger {
    /**
     * 暫存訂單
     */
    private val temporaryOrderDataList: ArrayList<TemporaryOrderData> = ArrayList()
    override var netWorkStatus = NetWorkStatus.NORMAL

    /**
     * 是否在背景顯示
     */
    private var isBackground = false
    private val orderNotifyList: ArrayList<Map<String, Any>> = ArrayList()

    override fun getIsInBackGround(): Boolean {
        return isBackground
    }

    private var isCloseOutline: Boolean = false

    override fun getIsCloseOutline(): Boolean {
        return isCloseOutline
    }

    override var lastOpenTime: String? = null

    private var generalOrderType: Int? = null

    override fun getGeneralOrderType(): Int? {
        return generalOrderType
    }

    override fun setGeneralOrderType(generalOrderType: Int) {
        this.generalOrderType = generalOrderType
    }

    override var generalOrderStrategy: String? =null

    override var shiftName: String? =null
    /**
     * Starts at -1 and keeps that value until a caller assigns one.
     */
    override var shiftSortNumber: Int = -1


    override var scheduledOrderType: String = ""

    override var exitTime: Long = 0L

    /**
     * Linear scan that returns the first record with a matching id, or null when none match. An
     * empty list gives null.
     */
    override fun getTemporaryOrderData(orderId: String): TemporaryOrderData? {
        for (temporaryOrderData in temporaryOrderDataList) {
            if (temporaryOrderData.orderId == orderId) return temporaryOrderData
        }
        return null
    }

    /**
     * Duplicates are ignored. If any record already has this id, nothing changes, so a second call
     * with a different type does not update the stored type. New records always start as
     * Dispatched.
     */
    override fun saveTemporaryOrderData(orderId: String, type: TemporaryOrderType) {
        val filter = temporaryOrderDataList.filter {
            it.orderId == orderId
        }
        if (filter.isEmpty()) {

            val temporaryOrderData = TemporaryOrderData(
                orderId = orderId,
                type = type,
                status = TemporaryOrderStatus.Dispatched
            )
            temporaryOrderDataList.add(temporaryOrderData)
        }
    }

    override fun SetInBackGround() {
        isBackground = true
    }

    override fun SetNotInBackGround() {
        isBackground = false
    }

    override fun addOrderNotify(data: Map<String, Any>) {
        orderNotifyList.add(data)
    }

    /**
     * The live list is returned, not a copy, so a caller that clears or edits it changes what
     * later addOrderNotify calls append to.
     */
    override fun getTotalOrderNotify(): ArrayList<Map<String, Any>> {
        return orderNotifyList
    }

    override fun setIntentData(intent: Intent) {
        // A missing extra reads as false, which also resets a flag set by an earlier Intent.
        isCloseOutline = intent.getBooleanExtra("isCloseOutline", false)
    }
}
