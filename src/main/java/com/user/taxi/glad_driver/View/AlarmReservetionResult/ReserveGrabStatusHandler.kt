/*
 * Tracks one reservation grab as a forward-only state machine: ungrabbed, grabbed awaiting
 * confirmation, then confirmed success or failure. Each setter moves only from its expected
 * predecessor, so repeated or out-of-order calls do nothing.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

class ReserveGrabStatusHandler : IReserveGrabStatusHandler {
    private var UNGRABBED = 0
    private val GRABBED_AND_NOT_CONFIRM_RESULT = 1
    private val GRABBED_AND_CONFIRM_SUCCESS = 2
    private val GRABBED_AND_CONFIRM_FAILURE = 3
    private var grabStatus = UNGRABBED

    override fun setGrabbeedStatus() {
        if (grabStatus == UNGRABBED) grabStatus = GRABBED_AND_NOT_CONFIRM_RESULT
    }

    override fun setGrabbedSuccess() {
        if (grabStatus == GRABBED_AND_NOT_CONFIRM_RESULT) grabStatus = GRABBED_AND_CONFIRM_SUCCESS
    }

    /**
     * Once success or failure is set, neither can replace the other.
     */
    override fun setGrabbedFailure() {
        if (grabStatus == GRABBED_AND_NOT_CONFIRM_RESULT) grabStatus = GRABBED_AND_CONFIRM_FAILURE
    }

    override fun checkIsGrabResultNotConfirm(): Boolean{
        return grabStatus == GRABBED_AND_NOT_CONFIRM_RESULT
    }


}
