/*
 * Receives only problems from a GPS send: token expiry or an error message.
 */
package com.user.taxi.glad_driver.Presenter

interface SendDriverGpsCallback {
    fun notifyTokenExpired()
    fun notifyError(errorMessage: String?)
}
