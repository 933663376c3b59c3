/*
 * Listener for fetching induction data: success passes the raw response string, while error and
 * failure each pass a text message.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction

interface GetEnterpriseInductionDataCallBack {
    fun onSuccess(data:String)
    fun onError(message:String)
    fun onFailure(message:String)
}
