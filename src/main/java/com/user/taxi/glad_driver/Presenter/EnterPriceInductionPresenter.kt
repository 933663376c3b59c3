/*
 * Starts an enterprise sign-ID request through EnterPriceInductionSignIDModel and sends the result
 * on to the view. The presenter passes itself to the model as the callback, and each of the three
 * outcomes goes unchanged to the view method of the same name.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.ApiModel.EnterPriceInductionCallback
import com.user.taxi.glad_driver.ApiModel.EnterPriceInductionSignIDModel
import com.user.taxi.glad_driver.View.EnterPriceInductionView

class EnterPriceInductionPresenter(var viewCallBack: EnterPriceInductionView) : EnterPriceInductionCallback {

    val model = EnterPriceInductionSignIDModel()

    fun getEnterPriceInductionSignID(enterpriseId: String,
                                     onAddress: String,
                                     offAddress: String,
                                     actualFare: String,
                                     passengerNote: String,
                                     driverId: String,
                                     token: String
    ){
        // All seven values go to the model in the order received, and the reply comes back through
        // the overrides below.
        model.getSignID(enterpriseId,onAddress,offAddress,actualFare,passengerNote,driverId,token,this)
    }

    //interface
    override fun onSuccess(signId: String) {
        viewCallBack.onSuccess(signId)
    }

    override fun onFailure(message: String) {
        viewCallBack.onFailure(message)
    }

    override fun onError(message: String) {
        viewCallBack.onError(message)
    }

}
