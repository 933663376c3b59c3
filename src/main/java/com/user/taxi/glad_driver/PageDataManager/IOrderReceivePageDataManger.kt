/*
 * Contract for an in-memory holder of order-receiving page state. It covers temporary records kept
 * per order id, a background flag, collected order notifications, and a flag read from an Intent.
 * Scheduling and order settings are exposed as plain properties or getter and setter pairs.
 */
package com.user.taxi.glad_driver.PageDataManager

import android.content.Intent
import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatus
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderData
import com.user.taxi.glad_driver.View.ViewData.TemporaryOrderType

interface IOrderReceivePageDataManger {

    /**
     * Lookup by order id, paired with saveTemporaryOrderData, which creates the entry this
     * returns.
     */
    fun getTemporaryOrderData(orderId: String): TemporaryOrderData?
    fun saveTemporaryOrderData(orderId: String, type: TemporaryOrderType)

    var netWorkStatus: NetWorkStatus

    /**
     * 是否在背景中
     */
    fun SetInBackGround()

    fun SetNotInBackGround()

    fun getIsInBackGround(): Boolean

    fun addOrderNotify(data: Map<String, Any>)

    fun getTotalOrderNotify(): ArrayList<Map<String, Any>>

    fun setIntentData(intent: Intent)

    fun getIsCloseOutline(): Boolean

    var lastOpenTime: String?

    fun getGeneralOrderType(): Int?
    fun setGeneralOrderType(generalOrderType: Int)

    var generalOrderStrategy: String?
    var exitTime:Long

    var shiftName: String?
    var shiftSortNumber: Int
    var scheduledOrderType: String

}
