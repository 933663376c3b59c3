/*
 * Wraps another RemoveDriverShiftView and forwards every callback to it, adjusting the retry
 * handler first. When isStopRetryWhenSuccess is set, success, a plain error and an unknown shift
 * name stop the retry. When isStartRetryWhenFailure is set, a server error, a timeout and an
 * expired token trigger it. The end and restore-online callbacks only forward.
 */
package com.user.taxi.glad_driver.View

import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler

class RemoveDriverShiftViewImp(
    private val isStartRetryWhenFailure: Boolean,
    private val isStopRetryWhenSuccess: Boolean,
    private val removeShiftFailureHandler: IRemoveShiftFailureHandler,
    private val removeDriverShiftView: RemoveDriverShiftView
) : RemoveDriverShiftView {
    override fun getRemoveShiftSuccess() {
        if (isStopRetryWhenSuccess)
            removeShiftFailureHandler.stopRemoveShiftFailureRetry()
        removeDriverShiftView.getRemoveShiftSuccess()
    }

    /**
     * A plain error is treated as a final answer, so it stops retrying under the success flag
     * rather than starting a retry.
     */
    override fun getRemoveShiftError(message: String) {
        if (isStopRetryWhenSuccess)
            removeShiftFailureHandler.stopRemoveShiftFailureRetry()
        removeDriverShiftView.getRemoveShiftError(message)
    }

    override fun getRemoveShiftServerError(message: String) {
        if (isStartRetryWhenFailure)
            removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
        removeDriverShiftView.getRemoveShiftServerError(message)
    }

    override fun getRemoveTimeOut() {
        if (isStartRetryWhenFailure)
            removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
        removeDriverShiftView.getRemoveTimeOut()
    }

    override fun getRemoveShiftEnd() {
        removeDriverShiftView.getRemoveShiftEnd()
    }

    override fun getRemoveShiftTokenExpired() {
        if (isStartRetryWhenFailure)
            removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
        removeDriverShiftView.getRemoveShiftTokenExpired()
    }

    /**
     * An unknown shift name cannot be fixed by retrying, so it is handled like success.
     */
    override fun onShiftNameNotFound() {
        if (isStopRetryWhenSuccess)
            removeShiftFailureHandler.stopRemoveShiftFailureRetry()
        removeDriverShiftView.onShiftNameNotFound()
    }

    override fun OnRestoreOnline() {
        removeDriverShiftView.OnRestoreOnline()
    }
}
