/*
 * Fetches the full list of unfinished orders through the same model call used by the yes/no check
 * and hands the list itself to the view. Each failure callback maps one-to-one onto the view
 * method with the matching name.
 */
package com.user.taxi.glad_driver.Presenter.Order

import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel
import com.user.taxi.glad_driver.ApiModel.UnFinishedOrder.IGetTotalUnFinishedOrderListener
import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail
import com.user.taxi.glad_driver.View.Order.IGetTotalUnfinishedOrderView

class GetTotalUniFinishOrderPresenter(private val takeOrderModel: TakeOrderModel) {

    fun getTotalUnFinishedOrder(token: String, view: IGetTotalUnfinishedOrderView) {
        takeOrderModel.takeTotalUnFinishedOrder(token, object : IGetTotalUnFinishedOrderListener {
            override fun onSuccess(totalUnFinishedOrder: ArrayList<UnFinishedOrderDetail>) {
                // The list is passed on unchanged, including when it is empty.
                view.onSuccess(totalUnFinishedOrder)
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
