/*
 * Requests the detail of one long-term-care trip record from LongTermCareRecordModel and passes
 * the outcome to a TakeLongtermCareRecordDetailListener. The model's listener has two success
 * paths, one for a completed record and one for a cancelled record. It also reports failure, error
 * data, server error and token expiry. Each of these goes to the matching method on the view-side
 * listener with its argument untouched.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Presenter

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareRecordModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LoadLongTermCareRecorderDetailListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongtermCareRecordDetailListener

/**
 * The constructor arguments are not properties. init copies them into the lateinit fields below,
 * so both are set before any method can run.
 */
class LongTermCareRecorderDetailPresenter(longtermcarerecorddetailModel: LongTermCareRecordModel,listener:TakeLongtermCareRecordDetailListener) {

    /**
     * Both fields are public vars, so either can be replaced after construction. A replaced
     * listener also receives replies to requests already sent.
     */
    lateinit var longtermcarerecorddetailModel: LongTermCareRecordModel
    lateinit var takelongtermcarerecorddetaillistener:TakeLongtermCareRecordDetailListener
    init{
        this.takelongtermcarerecorddetaillistener = listener
        this.longtermcarerecorddetailModel = longtermcarerecorddetailModel
    }

    /**
     * Only the record id is passed, and unlike the reserve presenters no token is sent with this
     * request. The model decides which of the two success methods fires.
     */
    fun takeLongtermCareRecordDetail(record_id:String){
        longtermcarerecorddetailModel.getlongTermCareRecorderDetail(record_id,object:LoadLongTermCareRecorderDetailListener{
            override fun onLoadRecorderSuccessDetail(data: LongTermCareRecorderSuccessDetail) {
                takelongtermcarerecorddetaillistener.OntakeRecorderSuccessDetail(data)
            }
            override fun onLoadRecorderCancellDetail(data: LongTermCareRecorderCancelledDetail) {
                takelongtermcarerecorddetaillistener.OntakeRecorderCancellDetail(data)
            }

            override fun onLoadRecorderDetailFail(message: String) {
                takelongtermcarerecorddetaillistener.OntakeRecorderDetailFail(message)
            }

            override fun onLoadRecorderDetailError(data: ResponseErrorData) {
                takelongtermcarerecorddetaillistener.OntakeRecorderDetailError(data)
            }

            override fun onLoadRecorderDetailServerError(message: String) {
                takelongtermcarerecorddetaillistener.OntakeRecorderDetailServerError(message)
            }

            override fun onLoadRecorderDetailTokenExpired() {
                takelongtermcarerecorddetaillistener.OntakeRecorderDetailTokenExpired()
            }
        })
    }

}
