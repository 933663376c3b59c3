/*
 * Starts one upload of an employee's induction data through UploadInductionEmployDataModel and
 * reports the outcome to the view passed with that call. Every callback also passes the employeeId
 * back.
 */
package com.user.taxi.glad_driver.View.EnterPriseInduction

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.UploadInductionEmployDataCallback
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriseInduction.UploadInductionEmployDataModel

class UploadInductionEmployDataPresenter {

    val uploadInductionEmployDataModel = UploadInductionEmployDataModel()

    /**
     * The view is a parameter, not a field, so each upload reports to its own view, which can tell
     * which employee finished.
     */
    fun UploadEmployData(signId : String,employeeId : String,token : String
                         ,uploadInductionEmployDataView :UploadInductionEmployDataView) {
            uploadInductionEmployDataModel.uploadInductionEmployData(signId,employeeId,token,object :
                UploadInductionEmployDataCallback {
                override fun onSuccess() {
                    uploadInductionEmployDataView.onSuccess(employeeId)
                }

                override fun onError(messge: String) {
                    uploadInductionEmployDataView.onError(messge,employeeId)
                }

                override fun onFailure(messge: String) {
                    uploadInductionEmployDataView.onFailure(messge,employeeId)
                }
            })

    }

}
