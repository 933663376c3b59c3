/*
 * Asks the order model for all unfinished orders tied to a token and reduces the answer to a
 * yes/no result for the view. The other four outcomes (no connection, server error, general error
 * and expired token) each go straight to the view method of the same meaning, with no extra
 * handling.
 */
package com.user.taxi.glad_driver.Presenter.Order

import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel
import com.user.taxi.glad_driver.ApiModel.UnFinishedOrder.IGetTotalUnFinishedOrderListener
import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail
import com.user.taxi.glad_driver.View.Order.ICheckTotalUnFinishedOrderView

class CheckHaveUnFinishedOrderPresenter(private val takeOrderModel: TakeOrderModel) {
    fun checkHaveUnFinishedOrder(token: String, view: ICheckTotalUnFinishedOrderView) {
        takeOrderModel.takeTotalUnFinishedOrder(token, object : IGetTotalUnFinishedOrderListener {
            override fun onSuccess(totalUnFinishedOrder: ArrayList<UnFinishedOrderDetail>) {
                // An empty list gives false and any other size gives true. For example, two orders
                // yield true and zero orders yield false.
                view.onCheckFinished(if (totalUnFinishedOrder.isEmpty()) false else true)
            }

            override fun onInternetDisconnected() {
                view.onInternetDisconnected()
            }

            override fun onServerError() {
                view.onServerError()
            }

            override fun onError() {
                view.onError()
            }

            override fun onTokenExpired() {
                view.onTokenExpired()
            }
        })
    }
}
