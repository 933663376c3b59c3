/*
 * Wraps a health-check request from the model and tracks whether a check is in progress.
 * startCheckAppHealth sets the flag, and the model's result callback clears it before forwarding
 * to the caller's view callback. As a result, the flag already reads false inside any callback.
 */
package com.user.taxi.glad_driver.View.CheckAppHealthView

import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthModel
import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthResult
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

class CheckAppHealthView( val checkAppHealthModel: CheckAppHealthModel) {
    private var isCheckingAppHealth : Boolean = false
    private fun setIsCheckingAppHealth() {
        this.isCheckingAppHealth = true;
    }
    private fun setIsNotCheckingAppHealth() {
        this.isCheckingAppHealth = false;
    }
    fun getIsCheckingAppHealthOrNot(): Boolean {
        return this.isCheckingAppHealth;
    }

    /**
     * The flag is not consulted here, so calling again while a check runs starts another request,
     * and the first result to arrive clears the flag.
     */
    fun startCheckAppHealth(viewCallback: CheckAppHealthResultView) {
        setIsCheckingAppHealth()
        checkAppHealthModel.getAppHealth(object : CheckAppHealthResult {
            override fun onSuccess() {
                setIsNotCheckingAppHealth()
                viewCallback.onSuccess()
            }
            override fun onFailure() {
                setIsNotCheckingAppHealth()
                viewCallback.onFailure()
            }
            override fun onError(responseErrorData: ResponseErrorData) {
                setIsNotCheckingAppHealth()
                viewCallback.onError(responseErrorData)
            }
            override fun onTokenExpired() {
                setIsNotCheckingAppHealth()
                viewCallback.onTokenExpired()
            }
            override fun onServerError(errorMessage: String) {
                setIsNotCheckingAppHealth()
                viewCallback.onServerError(errorMessage)
            }
        })
    }
}
