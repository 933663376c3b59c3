package com.user.taxi.glad_driver.View.AlarmReservetionResult

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass

/**
 * Registered with ReserveGrabbedNotifySubject; gets the grabbed reservations the driver has not
 * confirmed yet, earliest first.
 */
interface ReserveNotConfirmedObserver {
    fun showReserveNotConfirmAlarm(reserveNotConfirmInGrabbed: ArrayList<ReserveDataClass>)
}
