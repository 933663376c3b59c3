/*
 * Sends the driver's GPS position and status through a SendDriverGpsPresenter built from the
 * injected status manager, local driver storage and a GPS model. Each update issues two sends, one
 * for dispatch and then one for record, and both report back through a single shared callback.
 */
package com.user.taxi.glad_driver.View.DriverStatus

import android.app.Activity

import com.user.taxi.glad_driver.ApiModel.SendDriverGPSModel
import com.user.taxi.glad_driver.Presenter.SendDriverGpsCallback
import com.user.taxi.glad_driver.Presenter.SendDriverGpsPresenter
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.DriverStatusManager
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler

class DriverStatusView(
    private val activity: Activity,
    private val driverStatusManager: DriverStatusManager,
    private val saveDriverInfoInApp: SaveDriverInfoInApp,
    private val tokenExpiredHandler: TokenExpiredHandler,
    private val responseResultHandler: ResponseResultHandler ) {

    private val sendDriverGpsPresenter = SendDriverGpsPresenter(
        driverStatusManager,
        saveDriverInfoInApp,
        SendDriverGPSModel(tokenExpiredHandler))
    /**
     * A token-expiry report from either send triggers the lock in responseResultHandler, while
     * error reports are dropped without action.
     */
    private val sendDriverGpsCallback = object : SendDriverGpsCallback {
        override fun notifyTokenExpired() {
            responseResultHandler.performTokenExpiredLock()
        }

        override fun notifyError(errorMessage: String?) {
        }
    }

    fun updateDriverGpsAndStatus() {
        sendDriverGpsPresenter.sendDriverGpsForDispatch(sendDriverGpsCallback)
        sendDriverGpsPresenter.sendDriverGpsForRecord(sendDriverGpsCallback)
    }

}
