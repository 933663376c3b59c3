package com.user.taxi.glad_driver.View.ViewData

/**
 * Kind of order kept on the order-receive page; decides how a cancel notice for it is undone.
 */
enum class TemporaryOrderType {
    /** 即時搶單 */
    GrabOrder,

    /** 排班單 */
    SheduleOrder
}
