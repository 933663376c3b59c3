/*
 * Routes shift-related broadcasts to four separate observer lists, one per action key. The keys
 * are the SHIFT_SORT_NUMBER and SHIFT_SORT_ARRAYLIST constants plus the literal strings
 * "available_shift" and "cancelRemoveShiftPreparative". Publishing posts delivery onto the main
 * looper, so observers are called on the main thread after UpdateData returns, not inside it.
 * Register and unRegister must use the same action string as the publisher, because an unknown
 * action is dropped without error.
 */
package com.user.taxi.glad_driver.Subject

import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.Observer.Observer

import java.util.ArrayList

object ScheduledBroadcast : BroadcastSubject {
    val handler = Handler(Looper.getMainLooper())
    val driverSortNumberAndShiftAreaObservers: ArrayList<Observer> = ArrayList()
    val driverSortArrayObservers: ArrayList<Observer> = ArrayList()
    val driverAvailableShiftObservers: ArrayList<Observer> = ArrayList()
    val cancelRemoveShiftObservers: ArrayList<Observer> = ArrayList()
    /**
     * Delivery is deferred through handler.post, so data published from any thread reaches
     * observers later on the main thread, in posting order.
     */
    override fun UpdateData(action: String, data: Any) {
        handler.post {
            when (action) {
                BroadcastParameter.SHIFT_SORT_NUMBER -> UpdateShiftSortNumber(data)
                BroadcastParameter.SHIFT_SORT_ARRAYLIST -> UpdateSortArray(data)
                "available_shift"-> UpdateAvailableShift(data)
                "cancelRemoveShiftPreparative" -> UpdateCancelRemoveShift(data)
            }
        }
    }

    override fun register(action: String, observer: Observer) {
        when (action) {
            BroadcastParameter.SHIFT_SORT_NUMBER -> driverSortNumberAndShiftAreaObservers.add(
                observer
            )
            BroadcastParameter.SHIFT_SORT_ARRAYLIST -> driverSortArrayObservers.add(
                observer
            )
            "available_shift" -> driverAvailableShiftObservers.add(observer)
            "cancelRemoveShiftPreparative" -> cancelRemoveShiftObservers.add(observer)
        }
    }

    /**
     * Removing an observer that was never registered, or that was registered under a different
     * action, leaves the lists unchanged.
     */
    override fun unRegister(action: String, observer: Observer) {
        when (action) {
            BroadcastParameter.SHIFT_SORT_NUMBER -> driverSortNumberAndShiftAreaObservers.remove(
                observer
            )
            BroadcastParameter.SHIFT_SORT_ARRAYLIST -> driverSortArrayObservers.remove(
                observer
            )
            "available_shift" -> driverAvailableShiftObservers.remove(observer)
            "cancelRemoveShiftPreparative" -> cancelRemoveShiftObservers.remove(observer)
        }
    }

    /**
     * Each observer receives the same data object, in registration order.
     */
    private fun UpdateShiftSortNumber(data: Any){
        for (observer in driverSortNumberAndShiftAreaObservers) {
            observer.update(data)
        }
    }

    private fun UpdateSortArray(data: Any){
        for (observer in driverSortArrayObservers) {
            observer.update(data)
        }
    }

    private fun UpdateAvailableShift(data: Any) {
        for (observer in driverAvailableShiftObservers) {
            observer.update(data)
        }
    }

    private fun UpdateCancelRemoveShift(data: Any) {
        for (observer in cancelRemoveShiftObservers) {
            observer.update(data)
        }
    }
}
