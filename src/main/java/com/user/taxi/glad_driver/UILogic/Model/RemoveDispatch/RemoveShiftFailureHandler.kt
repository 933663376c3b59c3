/*
 * Retries a shift removal request every 3000 ms on a java.util.Timer until the callback reports
 * success, an error or a missing shift name. A pending-removal flag is stored through
 * saveRecordInApp. Starting sets the flag to true and stopping clears it. Pausing only cancels the
 * timer and leaves the flag as it is, so RestartWhenIsRemainNotRemoveShift can later rebuild the
 * loop when the flag is still true.
 */
package com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch

import com.user.taxi.glad_driver.Presenter.Schedule.RemoveShiftBasePresenter
import com.user.taxi.glad_driver.Respository.Local.ISaveRecordInApp
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel
import com.user.taxi.glad_driver.View.RemoveDriverShiftView
import java.util.Timer
import java.util.TimerTask

class RemoveShiftFailureHandler(private val scheduleModel: IScheduleModel,
                                private val saveRecordInApp: ISaveRecordInApp) : RemoveShiftBasePresenter(scheduleModel),IRemoveShiftFailureHandler {
    private var timer : Timer? = null

    override fun triggerRemoveShiftFailureRetry() {
        // Cancels any earlier timer so only one retry loop runs; this also writes false before the
        // next line writes true.
        stopRemoveShiftFailureRetry()

        setIsRemainNotRemoveShift(true)
        timer = Timer()
        timer?.schedule(object :TimerTask(){
            override fun run() {
                // Inherited request, run on the timer's background thread: first at delay 0, then
                // every 3000 ms until cancelled.
                removeShiftRequest(17, getRemoveDriverShiftView())
            }
        },0,3000)
    }


    override fun stopRemoveShiftFailureRetry()
    {
        setIsRemainNotRemoveShift(false)
        try
        {
            timer?.cancel()
            timer = null
        }catch (e : Exception){

        }
    }

    /**
     * Unlike stop, keeps the stored flag, so a paused retry can be resumed by
     * RestartWhenIsRemainNotRemoveShift.
     */
    override fun pauseRemoveShiftFailureRetry() {
        try {
            timer?.cancel()
            timer = null
        }catch (e:Exception){

        }
    }

    override fun RestartWhenIsRemainNotRemoveShift() {
        if(getIsRemainNotRemoveShift()){
            // Cancels any running timer first so the restart does not leave two loops firing
            // requests.
            pauseRemoveShiftFailureRetry()
            timer = Timer()
            timer?.schedule(object :TimerTask(){
                override fun run() {
                    removeShiftRequest(17, getRemoveDriverShiftView())
                }
            },0,3000)
        }
    }

    override fun setIsRemainNotRemoveShift(isRemainNotRemoveShift: Boolean) {
        saveRecordInApp.putIsRemainNotRemoveShift(isRemainNotRemoveShift)
    }

    override fun getIsRemainNotRemoveShift(): Boolean {
        return saveRecordInApp.getIsRemainNotRemoveShift()
    }

    /**
     * A new listener is built for each tick. Success, error and shift-name-not-found end the loop
     * through stop. Server error, token expiry, timeout, end and restore-online do nothing, so the
     * next tick tries again.
     */
    private fun getRemoveDriverShiftView() : RemoveDriverShiftView{
        return object : RemoveDriverShiftView{
            override fun getRemoveShiftSuccess() {
                stopRemoveShiftFailureRetry()
            }

            override fun getRemoveShiftEnd() {

            }

            override fun getRemoveShiftError(message: String?) {
                stopRemoveShiftFailureRetry()
            }

            override fun getRemoveShiftServerError(message: String?) {

            }

            override fun getRemoveShiftTokenExpired() {

            }

            override fun onShiftNameNotFound() {
                stopRemoveShiftFailureRetry()
            }

            override fun OnRestoreOnline() {

            }

            override fun getRemoveTimeOut() {

            }

        }
    }
}
