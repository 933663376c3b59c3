package com.user.taxi.glad_driver.View.AlarmReservetionResult

import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 已搶預約單提醒的廣播站
 *
 * Hands the grabbed-reservation reminders (not confirmed / unfinished) from the check that finds
 * them to the registered pages. Observers are called on the main thread, in registration order,
 * each with its own copy of the list. An observer registered twice is called once. Registering or
 * unregistering from inside a callback is allowed; it takes effect from the next notify.
 */
object ReserveGrabbedNotifySubject {
    private val handler = Handler(Looper.getMainLooper())
    private val reserveNotConfirmedObservers = CopyOnWriteArrayList<ReserveNotConfirmedObserver>()
    private val reserveUnfinishedObservers = CopyOnWriteArrayList<ReserveUnfinishedObserver>()

    /** 通知：已搶但尚未確認的預約單 */
    fun notifyReserveNotConfirmed(reserveNotConfirmed: ArrayList<ReserveDataClass>) {
        handler.post {
            for (observer in reserveNotConfirmedObservers) {
                observer.showReserveNotConfirmAlarm(ArrayList(reserveNotConfirmed))
            }
        }
    }

    /** 通知：已搶但尚未完成的預約單 */
    fun notifyReserveUnfinished(reserveUnfinished: ArrayList<ReserveDataClass>) {
        handler.post {
            for (observer in reserveUnfinishedObservers) {
                observer.showReserveUnFinished(ArrayList(reserveUnfinished))
            }
        }
    }

    fun registerReserveNotConfirmed(observer: ReserveNotConfirmedObserver) {
        reserveNotConfirmedObservers.addIfAbsent(observer)
    }

    fun unRegisterReserveNotConfirmed(observer: ReserveNotConfirmedObserver) {
        reserveNotConfirmedObservers.remove(observer)
    }

    fun registerReserveUnfinishedObserver(observer: ReserveUnfinishedObserver) {
        reserveUnfinishedObservers.addIfAbsent(observer)
    }

    fun unRegisterReserveUnfinishedObserver(observer: ReserveUnfinishedObserver) {
        reserveUnfinishedObservers.remove(observer)
    }
}
