/*
 * Triggers a reservation amount fetch through the view only when a stored flag says an update is
 * needed. The flag is checked at four moments: Wi-Fi recovery, service connection, page display
 * and receipt of a designated reservation.
 */
package com.user.taxi.glad_driver.View.ReservationAmount

import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp
import java.util.Timer
import java.util.TimerTask

class ReservationAmountGetOperation(
    private val saveFunctionsInApp: SaveFunctionsInApp,
    private val view: ReservationAmountGetView
) {

    fun getReservationAmountIfNeedWhenWifiRecover() {
        if (isNeedUpdate) {
            view.getReservationAmount()
        }
    }

    /**
     * Unlike the other triggers, the flag check and the fetch run on a Timer thread 1500 ms later,
     * so the view is called off the caller's thread.
     */
    fun getReservationAmountIfNeedWhenServiceConnect() {
        // Wait briefly after the service connects before checking
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if (isNeedUpdate) {
                    view.getReservationAmount()
                }
            }
        }, 1500)
    }

    fun getReservationAmountIfNeedWhenShowPage() {
        if (isNeedUpdate) {
            view.getReservationAmount()
        }
    }

    fun getReservationAmountIfNeedWhenReceiveDesignatedReservation() {
        if (isNeedUpdate) {
            view.getReservationAmount()
        }
    }

    private val isNeedUpdate: Boolean
        get() {
            return saveFunctionsInApp.getIsNeedUpdateReservationAmount()
        }
}
