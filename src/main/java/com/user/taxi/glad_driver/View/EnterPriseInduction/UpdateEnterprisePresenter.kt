/*
 * Forwards two requests, updating the enterprise and fetching its induction data, to one
 * UpdateEnterpriseModel. Each result goes to a view the caller registers through a setter. Both
 * view fields are lateinit and independent, so a screen can register only the view it needs. If a
 * callback fires before its view is set, the isInitialized checks drop the result silently instead
 * of throwing.
 */
package com.user.taxi.glad_driver.View.EnterPriseInduction

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.GetEnterpriseInductionDataCallBack
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.UpdateEnterpriseCallBack
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.UpdateEnterpriseModel

class UpdateEnterprisePresenter {

    val model = UpdateEnterpriseModel()

    /**
     * Stays unset until setgetEnterpriseInductionDataView is called; the
     * getEnterPriseInductionData callbacks check it before each use.
     */
    lateinit var getEnterpriseInductionDataView: GetEnterpriseInductionDataView

    lateinit var updateEnterpriseView : UpdateEnterpriseView

    fun setupdateEnterpriseView (updateEnterpriseView : UpdateEnterpriseView) {
        this.updateEnterpriseView = updateEnterpriseView
    }

    fun setgetEnterpriseInductionDataView(getEnterpriseInductionDataView: GetEnterpriseInductionDataView) {
        this.getEnterpriseInductionDataView = getEnterpriseInductionDataView
    }

    /**
     * Sends sign_id and meter_name to the model and relays onSuccess, onError or onFailure to
     * updateEnterpriseView, keeping the model's split between error and failure.
     */
    fun updateEnterPriseData(sign_id : String,meter_name :String) {
        model.updateEnterPrise(sign_id,meter_name,object : UpdateEnterpriseCallBack {
            override fun onSuccess() {
                // Reading an unset lateinit would throw UninitializedPropertyAccessException; this
                // guard turns that case into a no-op.
                if (::updateEnterpriseView.isInitialized) {
                    updateEnterpriseView.onSuccess()
                }
            }

            override fun onError(message: String) {
                if (::updateEnterpriseView.isInitialized) {
                    updateEnterpriseView.onError(message)
                }
            }

            override fun onFailure(message: String) {
                if (::updateEnterpriseView.isInitialized) {
                    updateEnterpriseView.onFailure(message)
                }
            }

        })
    }

    /**
     * Follows the same flow as updateEnterPriseData, but success carries a data string, which is
     * passed to the view unchanged.
     */
    fun getEnterPriseInductionData(sign_id : String,meter_name :String) {
        model.getEnterPriseData(sign_id,meter_name,object : GetEnterpriseInductionDataCallBack {
            override fun onSuccess(data: String) {
                if (::getEnterpriseInductionDataView.isInitialized) {
                    getEnterpriseInductionDataView.onSuccess(data)
                }
            }

            override fun onError(message: String) {
                if (::getEnterpriseInductionDataView.isInitialized) {
                    getEnterpriseInductionDataView.onError(message)
                }
            }

            override fun onFailure(message: String) {
                if (::getEnterpriseInductionDataView.isInitialized) {
                    getEnterpriseInductionDataView.onFailure(message)
                }
            }
        })
    }



}
