/*
 * Declares the retry cycle for a failed shift removal: start, stop, pause, restart, and a stored
 * pending-removal flag.
 */
package com.user.taxi.glad_driver.UILogic.Model.RemoveDispatch

interface IRemoveShiftFailureHandler {
    fun triggerRemoveShiftFailureRetry()
    fun stopRemoveShiftFailureRetry()

    fun pauseRemoveShiftFailureRetry()

    fun RestartWhenIsRemainNotRemoveShift()

    fun setIsRemainNotRemoveShift(isRemainNotRemoveShift : Boolean)

    fun getIsRemainNotRemoveShift() : Boolean
}
