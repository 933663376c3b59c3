/*
 * Callbacks a screen implements to hear how a reservation state update went: loading show and
 * hide, plus one hook each for error data, failure, server error, success and an expired token.
 */
package com.user.taxi.glad_driver.Navigation.Reserve

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData

interface ReservationUpdateStateView {
    fun onShowLoading()
    fun onHideLoading()
    fun onUpStateErrorView(data: ResponseErrorData)
    fun onUpStateFailureView()
    fun onUpStateServerErrorView(message: String?)
    fun onUpStateSuccessView(result: String)
    fun onUpdateStateTokenExpired()
}
