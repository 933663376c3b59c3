package com.user.taxi.glad_driver.View

/**
 * Screen side of EnterPriceInductionPresenter: the sign id for an enterprise ride, or why it
 * could not be had. onFailure means no response arrived; onError means the response was unusable.
 */
interface EnterPriceInductionView {
    fun onSuccess(signId: String)
    fun onFailure(message: String)
    fun onError(message: String)
}
