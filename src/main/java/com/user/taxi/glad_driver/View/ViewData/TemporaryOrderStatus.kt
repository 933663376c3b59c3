package com.user.taxi.glad_driver.View.ViewData

/**
 * State of an order kept on the order-receive page after it was shown to the driver.
 */
enum class TemporaryOrderStatus {
    /** 已派出: saved when the order was shown to the driver; no cancel notice handled yet */
    Dispatched,

    /** 已收到取消: a cancel notice for it was handled, so repeats are ignored */
    ReceiveCancel
}
