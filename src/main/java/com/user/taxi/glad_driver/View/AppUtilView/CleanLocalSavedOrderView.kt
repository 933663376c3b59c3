/*
 * Runs two bookkeeping jobs over locally saved orders on a background Timer. One writes debug
 * records of the stored unconfirmed general, line-up and shift-removal orders. The other prunes
 * those stores against the server's list of unfinished orders. Both jobs are scheduled with no
 * delay on the same Timer, so they run one after another on its single thread, not on the
 * caller's. Every exception in either job is swallowed, so a failure leaves the stored data
 * unchanged and nothing is reported.
 */
package com.user.taxi.glad_driver.View.AppUtilView

import android.app.Activity

import com.user.taxi.glad_driver.ApiModel.Transaction.TakeOrderModel
import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail
import com.user.taxi.glad_driver.Presenter.Order.GetTotalUniFinishOrderPresenter
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.LocalDataStorageRecordConverter
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.Order.IGetTotalUnfinishedOrderView
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNeedRemoveShiftOrderUseCase
import com.user.taxi.glad_driver.v2.domain.usecase.SaveNotConfirmOrderUseCase

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class CleanLocalSavedOrderView(
    private val activity: Activity,
    private val saveDriverInfoInApp: SaveDriverInfoInApp,
    private val saveNotConfirmOrderUsecase: SaveNotConfirmOrderUseCase,
    private val saveNeedRemoveShiftOrderUseCase: SaveNeedRemoveShiftOrderUseCase,
    private val tokenExpiredHandler: TokenExpiredHandler,
    private val responseResultHandler: ResponseResultHandler,
    private val saveDriverRecordUtils: SaveDriverRecordUtils
) {
    /**
     * Built once per instance, so every cleanup request reuses the same presenter and model.
     */
    private val getTotalUniFinishOrderPresenter =
        GetTotalUniFinishOrderPresenter(TakeOrderModel(activity, tokenExpiredHandler))
    private val backgroundTimer = Timer()

    fun recordSavedOrderDataInBackground() {
        backgroundTimer.schedule(object : TimerTask(){
            override fun run() {
                recordSavedOrderData()
            }
        }, 0)
    }

    fun cleanInvalidDataInBackground() {
        backgroundTimer.schedule(object : TimerTask() {
            override fun run() {
                cleanFinishedOrderData()
            }
        }, 0)
    }

    private fun recordSavedOrderData() {
        try {
         // Each of the three records is saved separately; if one conversion throws, the remaining
         // ones are skipped by the surrounding catch.
         saveDriverRecordUtils.saveDebugBehavior(LocalDataStorageRecordConverter.convertTotalNotConfirmGeneralOrderRecord(saveNotConfirmOrderUsecase))
         saveDriverRecordUtils.saveDebugBehavior(LocalDataStorageRecordConverter.convertTotalNotConfirmLineUpOrderRecord(saveNotConfirmOrderUsecase))
         saveDriverRecordUtils.saveDebugBehavior(LocalDataStorageRecordConverter.convertTotalNeedRemoveShiftOrderRecord(saveNeedRemoveShiftOrderUseCase))
        }
        catch (_ : Exception){
        }
    }
    private fun cleanFinishedOrderData(){
        try {
            // Reads the token saved under the "token" key and passes it unchanged to the request.
            val token: String = saveDriverInfoInApp.getDriverInfo("token")
            getTotalUniFinishOrderPresenter.getTotalUnFinishedOrder( token, object : IGetTotalUnfinishedOrderView{
                // Error, disconnect and server-error results are ignored, so nothing is removed
                // when the list cannot be fetched.
                override fun onError() {

                }
                override fun onInternetDisconnected() {

                }
                override fun onServerError() {

                }
                override fun onTokenExpired() {
                   responseResultHandler.performTokenExpiredLock()
                }
                override fun onSuccess(totalUnFinishedOrder: ArrayList<UnFinishedOrderDetail>) {
                    try {
                        // Ids are converted to strings; for an empty server list, the empty list
                        // is still passed to all four removals.
                        val allUnFinishedOrderId : ArrayList<String> = ArrayList<String>()
                        for(i in totalUnFinishedOrder.indices) {
                            val unFinishedOrderId = totalUnFinishedOrder[i].id.toString()
                            allUnFinishedOrderId.add(unFinishedOrderId)
                        }
                        // Each store receives the same list of ids that the server still reports
                        // as unfinished, and decides itself which saved entries to drop.
                        saveNotConfirmOrderUsecase.removeLineUpOrdersIsfinished(allUnFinishedOrderId)
                        saveNotConfirmOrderUsecase.removeGeneralOrderIsfinished(allUnFinishedOrderId)
                        saveNotConfirmOrderUsecase.removeAllFinishedAddedOrder(allUnFinishedOrderId)
                        saveNeedRemoveShiftOrderUseCase.removeOrderIsfinished(allUnFinishedOrderId)
                    }
                    catch (_ : Exception){
                    }
                }
            })
        }
        catch (_ : Exception){

        }
    }
}
