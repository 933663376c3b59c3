/*
 * Saves and reads the local list of reservation IDs whose grab notice went unconfirmed, and starts
 * the reminders built from that list. The constructor passes one SaveNotifyFailureReserveInApp to
 * both this class and NotifyReserveGrabSuccessView, so entries saved or removed here are the ones
 * the view later matches and prunes. setReservationNotConfirmNotify runs the not-confirmed check
 * after a delay, while setReservationGrabbedNotify runs the unfinished-reservation check at once.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveNotifyFailureReserveInApp
import com.user.taxi.glad_driver.Tool.DateOperateUtils
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservationGrabbedNotifyManager(
    val context: Context,
    tokenExpiredHandler: TokenExpiredHandler,
    saveDriverInfoInApp: SaveDriverInfoInApp,
    saveDriverRecordUtils: SaveDriverRecordUtils,
    responseResultHandler: ResponseResultHandler
) : IReservationGrabbedNotifyManager {
    private val saveNotifyFailureReserveInApp = SaveNotifyFailureReserveInApp(context)
    private val notifyReservationGrabSuccessView = NotifyReserveGrabSuccessView(
        ReservationApiService(
            saveDriverInfoInApp,
            tokenExpiredHandler
        ),
        saveDriverInfoInApp,
        saveNotifyFailureReserveInApp,
        saveDriverRecordUtils,
        responseResultHandler
    )
    private val dataUtils = DateOperateUtils()

    override fun saveReservationNotifyFailure(id: String) {
        // Saves the creation time in the same pattern and locale that the view parses for its
        // three-minute rule.
        saveNotifyFailureReserveInApp
            .saveNotifyFailureReserve(
                id,
                dataUtils.dateToString(Date(), SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
            )
    }

    override fun removeReservationNotifyFailure(id: String) {
        saveNotifyFailureReserveInApp.removeNotifyFailureReserve(id)
    }

    override fun removeTotalReservationNotifyFailure() {
        saveNotifyFailureReserveInApp.clear()
    }

    override fun setReservationNotConfirmNotify(minute: Long) {
        // Posts to the main looper after minute * 60 * 1000 ms, so 2 minutes gives 120000 ms.
        // Storage is read when the runnable fires, not when it is scheduled. Each call posts a
        // separate runnable, and this class keeps no handle to cancel it.
        Handler(Looper.getMainLooper()).postDelayed(
            object : Runnable {
                override fun run() {
                    getTotalReservationNotifyFailure()
                        .apply {
                            // When no entries are stored, no request is sent.
                            if (isNotEmpty()) {
                                notifyReservationGrabSuccessView.NotifyReserveNotConfirm(this, context)
                            }
                        }
                }

            },
            /* delayMillis = */
            (minute * 60 * 1000)
        )
    }

    override fun setReservationGrabbedNotify(activity: Activity) {
        notifyReservationGrabSuccessView.NotifyUnFinishedReserve(activity)
    }

    private fun getTotalReservationNotifyFailure(): ArrayList<ReservationNotifyFailure> {
        return saveNotifyFailureReserveInApp
            .getTotalNotifyFailureReserve()
            .let { jsonArray ->
                (ArrayList<ReservationNotifyFailure>())
                    .apply {
                        // Each element must carry reservationId and createTime strings; org.json
                        // getString throws JSONException when a key is missing.
                        for (i in 0 until jsonArray.length()) {
                            jsonArray.getJSONObject(i).let {
                                ReservationNotifyFailure(
                                    reserveId = it.getString("reservationId"),
                                    createTime = it.getString("createTime")
                                )
                                    .let { reserveNotifyFailureData ->
                                        add(reserveNotifyFailureData)
                                    }
                            }
                        }
                    }
            }
    }
}
