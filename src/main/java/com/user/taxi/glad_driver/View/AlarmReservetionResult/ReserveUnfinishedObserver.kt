package com.user.taxi.glad_driver.View.AlarmReservetionResult

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass

/**
 * Registered with ReserveGrabbedNotifySubject; gets the grabbed reservations that are still
 * unfinished, earliest first.
 */
interface ReserveUnfinishedObserver {
    fun showReserveUnFinished(reserveUnFinished: ArrayList<ReserveDataClass>)
}
