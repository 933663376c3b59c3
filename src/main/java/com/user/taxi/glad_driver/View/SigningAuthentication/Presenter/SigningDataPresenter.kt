/*
 * Relays four enterprise signing requests from the view layer to model objects and carries each
 * outcome back. Each method receives the model and a view-side callback as arguments and hands the
 * model an anonymous listener. That listener forwards each outcome one-to-one to the matching
 * callback method. The presenter holds no state of its own, so its methods need no call order and
 * one instance can serve several requests. Whatever thread a model reports on is the thread the
 * callbacks run on.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Presenter

import android.content.Context

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CheckEmployeeAuthListener
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CheckEmployeeAuthModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CreateSigningListener
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CreateSigningModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EmployeeInfoModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.GetEnterpriseListListener
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.GetEnterpriseListModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.OnUploadEmployeeInfoListener
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.UploadPassengerCallBack
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.UploadEmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.CheckEmployeeAuthCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.CreateSigningCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.GetEnterprisePresenterCallBack

import java.util.HashMap

class SigningDataPresenter {

    /**
     * Passes the type, auth code, job number and enterprise id through unchanged. The five
     * listener outcomes map to the setAuth callbacks, with the success map and error data
     * forwarded as received.
     */
    fun checkEmployeeAuth(type : String, authCode : String, jobNumber : String, enterpriseId : String, checkEmployeeModel : CheckEmployeeAuthModel, checkEmployeeAuthCallBack: CheckEmployeeAuthCallBack){
        checkEmployeeModel.triggerCheckEmployeeAuth(type, authCode, jobNumber, enterpriseId, object : CheckEmployeeAuthListener{
            override fun onAuthSuccess(hashMap: HashMap<String, String>) {
                checkEmployeeAuthCallBack.setAuthSuccess(hashMap)
            }

            override fun onAuthError(data: ResponseErrorData) {
                checkEmployeeAuthCallBack.setAuthError(data)
            }

            override fun onAuthFailure() {
                checkEmployeeAuthCallBack.setAuthFailure()
            }

            override fun onAuthServerError(reason: String?) {
                checkEmployeeAuthCallBack.setAuthServerError(reason)
            }

            override fun onAuthTokenExpired() {
                checkEmployeeAuthCallBack.setAuthTokenExpired()
            }

        })
    }

    /**
     * A success may deliver a null list, which is forwarded as is, so the callback must handle
     * null as well as an empty list.
     */
    fun getEnterpriseList(getEnterpriseListModel : GetEnterpriseListModel, getEnterprisePresenterCallBack : GetEnterprisePresenterCallBack){
        getEnterpriseListModel.triggerGetEntepriseList(object : GetEnterpriseListListener{
            override fun onGetListSuccess(result_list: List<Map<String, String>>?) {
                getEnterprisePresenterCallBack.getEnterpriseSuccess(result_list)
            }

            override fun onGetListError(data: ResponseErrorData) {
                getEnterprisePresenterCallBack.getEnterpriseError(data)
            }

            override fun onGetListServerError(message: String?) {
                getEnterprisePresenterCallBack.getEnterpriseServerError(message)
            }

            override fun onGetListFailure() {
                getEnterprisePresenterCallBack.getEnterpriseFailure()
            }

            override fun onGetListTokenExpired() {
                getEnterprisePresenterCallBack.getEnterpriseTokenExpired()
            }

        })
    }

    /**
     * Calls the model's verifySignature with the upload data and Context. Outcomes arrive through
     * OnUploadEmployeeInfoListener and are relayed to the matching UploadPassengerCallBack
     * methods.
     */
    fun uploadEmployeeInfo(data : UploadEmployeeData, employeeInfoModel : EmployeeInfoModel, context: Context, callback : UploadPassengerCallBack){

        employeeInfoModel.verifySignature(data, context, object : OnUploadEmployeeInfoListener{
            override fun onUploadPassengerSuccess() {
                callback.setUploadPassengerSuccess()
            }

            // This parameter shadows the method's data argument, so the callback receives the
            // response error, not the upload data.
            override fun onUploadError(data: ResponseErrorData) {
                callback.setUploadPassengerError(data)
            }

            override fun onUploadServerError(message: String?) {
                callback.setUploadPassengerServerError(message)
            }

            override fun onUploadTokenExpired() {
                callback.setUploadPassengerTokenExpired()
            }

            override fun onUploadFailure(message: String) {
                callback.setUploadPassengerFailure(message)
            }

        })
    }

    /**
     * Uses the model's createSigningV2 with the signing map. On success the returned signId is the
     * only value handed on.
     */
    fun createSigning(signingInfo: HashMap<String, String>, createSigningModel: CreateSigningModel, callback: CreateSigningCallBack){
        createSigningModel.createSigningV2(signingInfo, object : CreateSigningListener{
            override fun onCreateSuccess(signId: String) {
                callback.onCreateSigningSuccess(signId)
            }

            override fun onCreateFailure(message: String) {
                callback.onCreateSigningFailure(message)
            }

            override fun onCreateError(data: ResponseErrorData) {
                callback.onCreateError(data)
            }

            override fun onCreateServerError(reason: String?) {
                // Unlike the other relays, this one turns a null reason into an empty string. A
                // null reason arrives as "", while "timeout" passes through as "timeout".
                callback.onCreateServerError(reason?: "")
            }

            override fun onCreateTokenExpired() {
                callback.onCreateSigningTokenExpired()
            }

        })
    }
}
