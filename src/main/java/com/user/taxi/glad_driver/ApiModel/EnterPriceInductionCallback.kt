/*
 * Receives the sign ID as text on success, or a message on transport failure or a bad response.
 */
package com.user.taxi.glad_driver.ApiModel

interface EnterPriceInductionCallback {
    fun onSuccess(signId : String)
    fun onFailure(message: String)
    fun onError(message : String)
}
