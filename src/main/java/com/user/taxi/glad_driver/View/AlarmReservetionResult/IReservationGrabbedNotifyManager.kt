/*
 * Declares operations to save, remove and clear stored reservation notify failures, and to start
 * reminders about grabbed reservations.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

import android.app.Activity

interface IReservationGrabbedNotifyManager {
    fun saveReservationNotifyFailure(id: String)
    fun removeReservationNotifyFailure(id: String)
    fun removeTotalReservationNotifyFailure()
    fun setReservationNotConfirmNotify(minute: Long)
    fun setReservationGrabbedNotify(activity: Activity)
}
