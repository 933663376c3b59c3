/*
 * Callbacks for loading all unfinished orders: success delivers the order details, and the others
 * separate general, connectivity, server and expired-token failures.
 */
package com.user.taxi.glad_driver.ApiModel.UnFinishedOrder

import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail

import java.util.ArrayList

interface IGetTotalUnFinishedOrderListener {
    fun onSuccess(totalUnFinishedOrder : ArrayList<UnFinishedOrderDetail>)
    fun onError()
    fun onInternetDisconnected()
    fun onServerError()
    fun onTokenExpired()
}
