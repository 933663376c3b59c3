package com.user.taxi.glad_driver.View.EnterPriseInduction

/**
 * Result of updating an enterprise sign; success carries nothing, the errors carry a message.
 */
interface UpdateEnterpriseView {
    fun onSuccess()
    fun onError(message: String)
    fun onFailure(message: String)
}
