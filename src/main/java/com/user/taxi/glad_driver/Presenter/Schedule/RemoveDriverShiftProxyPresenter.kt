/*
 * Wraps the main shift-removal presenter so that an outcome can also start or stop a retry loop on
 * the failure handler before it reaches the caller's view. trigger passes the note through
 * unchanged but hands the main presenter an anonymous view instead of the caller's. The two
 * constructor flags act independently. With both false, the wrapper only forwards.
 */
package com.user.taxi.glad_driver.Presenter.Schedule

import com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch.IRemoveShiftFailureHandler
import com.user.taxi.glad_driver.View.RemoveDriverShiftView

/**
 * isStartRetryWhenFailure gates starting retries on server error, timeout and expired token.
 * isStopRetryWhenSuccess gates stopping retries on success, plain error and shift name not found.
 */
class RemoveDriverShiftProxyPresenter(
    private val isStartRetryWhenFailure: Boolean,
    private val isStopRetryWhenSuccess: Boolean,
    private val removeShiftMainPresenter: IRemoveShiftMainPresenter,
    private val removeShiftFailureHandler: IRemoveShiftFailureHandler
) :
    IRemoveDriverShiftProxyPresenter {
    override fun trigger(
        note: Int,
        removeDriverShiftView: RemoveDriverShiftView
    ) {
        removeShiftMainPresenter.triggerRemoveShiftRequest(
            note,
            object : RemoveDriverShiftView {
                override fun getRemoveShiftSuccess() {
                    // The retry handler is updated before the caller's view is told, so the view
                    // runs after retrying has already stopped.
                    if (isStopRetryWhenSuccess) {
                        removeShiftFailureHandler.stopRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.getRemoveShiftSuccess()

                }

                override fun getRemoveShiftError(message: String) {
                    if (isStopRetryWhenSuccess) {
                        removeShiftFailureHandler.stopRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.getRemoveShiftError(message)
                }

                override fun getRemoveShiftServerError(message: String) {
                    // Starting a retry comes before the caller's view hears of the server error.
                    // The same order holds for timeout and expired token.
                    if (isStartRetryWhenFailure) {
                        removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.getRemoveShiftServerError(message)

                }

                override fun getRemoveTimeOut() {
                    if (isStartRetryWhenFailure) {
                        removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.getRemoveTimeOut()
                }

                // The end and restore-online events leave the retry handler alone and are
                // forwarded as they are.
                override fun getRemoveShiftEnd() {
                    removeDriverShiftView.getRemoveShiftEnd()
                }

                override fun getRemoveShiftTokenExpired() {
                    if (isStartRetryWhenFailure) {
                        removeShiftFailureHandler.triggerRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.getRemoveShiftTokenExpired()
                }

                override fun onShiftNameNotFound() {
                    if (isStopRetryWhenSuccess) {
                        removeShiftFailureHandler.stopRemoveShiftFailureRetry()
                    }
                    removeDriverShiftView.onShiftNameNotFound()

                }

                override fun OnRestoreOnline() {
                    removeDriverShiftView.OnRestoreOnline()
                }
            })
    }
}
