/*
 * Declares a check for an unconfirmed grab result and setters for the grab status.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

interface IReserveGrabStatusHandler {
    fun checkIsGrabResultNotConfirm(): Boolean
    fun setGrabbeedStatus()
    fun setGrabbedSuccess()
    fun setGrabbedFailure()
}
