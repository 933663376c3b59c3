/*
 * Listener for an enterprise update: success carries no payload, while error and failure carry
 * text.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

interface UpdateEnterpriseCallBack {
    fun onSuccess()
    fun onError(message:String)
    fun onFailure(message:String)
}
