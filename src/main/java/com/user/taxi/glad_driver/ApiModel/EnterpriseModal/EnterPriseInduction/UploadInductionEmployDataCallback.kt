/*
 * Listener for an employee upload: success carries no payload, while error and failure carry text.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

interface UploadInductionEmployDataCallback {
    fun onSuccess()
    fun onError(message:String)
    fun onFailure(message:String)
}
