/*
 * Checks the reservations the driver has grabbed against locally stored unconfirmed-notify entries
 * and raises reminders for the ones still pending. Both public entry points fetch the grabbed
 * reservation list through ReservationApiService with the stored token. They filter the result by
 * reservation time and status, sort what is left by reservation time and hand it to
 * ReserveGrabbedNotifySubject. NotifyReserveNotConfirm also prunes the stored entries through
 * SaveNotifyFailureReserveInApp, so the stored list shrinks as reservations pass, finish or go
 * unmatched. All time checks parse "yyyy-MM-dd HH:mm:ss" strings and compare them with the current
 * clock.
 */
package com.user.taxi.glad_driver.View.AlarmReservetionResult

import android.app.Activity
import android.content.Context

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.SaveNotifyFailureReserveInApp
import com.user.taxi.glad_driver.Tool.DateOperateUtils
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation.ReservationApiService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotifyReserveGrabSuccessView(
    val reservationApiService: ReservationApiService,
    val saveDriverInfoInApp: SaveDriverInfoInApp,
    val saveNotifyFailureReserveInApp: SaveNotifyFailureReserveInApp,
    val saveDriverRecordUtils: SaveDriverRecordUtils,
    val responseResultHandler: ResponseResultHandler
) {
    private val dateUtils = DateOperateUtils()

    /**
     * Works on entries the caller has already read. On a successful fetch it first alerts on
     * entries whose reservation is still upcoming and unfinished, then prunes storage using the
     * same result list, so the alert is built from the entries as they were before pruning.
     */
    fun NotifyReserveNotConfirm(reserveNotConfirm: ArrayList<ReservationNotifyFailure>, context: Context) {
        // Only reservations returned by this single request with 25, 1 and the "grabbed" status
        // can match a stored entry; an entry whose reservation is absent from the response is
        // treated as unmatched during pruning.
        reservationApiService.getReservationList(
            25,
            1,
            "grabbed",
            saveDriverInfoInApp.getDriverInfo("token"),
            object : ReservationListener.ReservationGetList {
                override fun onGetListSuccess(result: ArrayList<ReserveDataClass>) {
                    FilterReservationNotConfirm(reserveNotConfirm, result)
                        .let {
                            if (it.isNotEmpty()) {
                                showReserveNotConfirmAlarm(it)
                            }
                        }

                    removeReserveNotConfirmInVaild(reserveNotConfirm, result)
                }

                // The failure, server-error and error callbacks do nothing, so stored entries stay
                // untouched until a later successful fetch.
                override fun onGetListFailure() {

                }

                override fun onGetListServerError(message: String) {

                }

                override fun onGetListError(errorResource: ResponseErrorData) {

                }

                override fun onGetListTokenExpired() {
                    responseResultHandler.performTokenExpiredAction(context)
                }
            }
        )
    }

    /**
     * Unlike NotifyReserveNotConfirm, this reads no stored entries and changes no storage. It
     * alerts on every grabbed reservation that is upcoming, within two days and unfinished.
     */
    fun NotifyUnFinishedReserve(activity: Activity) {
        reservationApiService.getReservationList(
            25,
            1,
            "grabbed",
            saveDriverInfoInApp.getDriverInfo("token"),
            object : ReservationListener.ReservationGetList {
                override fun onGetListSuccess(result: ArrayList<ReserveDataClass>) {
                    FilterReservationUnFinished(result)
                        .let {
                            if (it.isNotEmpty()) {
                                showReserveUnFinished(it)
                            }
                        }
                }

                override fun onGetListFailure() {

                }

                override fun onGetListServerError(message: String) {

                }

                override fun onGetListError(errorResource: ResponseErrorData) {

                }

                override fun onGetListTokenExpired() {
                    responseResultHandler.performTokenExpiredAction(activity)
                }
            }
        )
    }

    private fun FilterReservationNotConfirm(
        reserveNotConfirm: ArrayList<ReservationNotifyFailure>,
        totalGrabbedSuccessReserve: ArrayList<ReserveDataClass>
    ): ArrayList<ReserveDataClass> {
        return (ArrayList<ReserveDataClass>())
            .apply {
                // The any lambda returns the ID match itself, not the add condition. A matching
                // reservation that is already past or finished therefore still ends the search
                // without being added, and an entry with no match adds nothing.
                reserveNotConfirm.forEach { reserveNotify ->
                    // only the first matching reservation is considered
                    totalGrabbedSuccessReserve.any { reserve ->
                        checkIsGrabbedSuccess(reserveNotify.reserveId, reserve.reservationId.toString())
                            .apply {
                                if (this && checkReservationNotReachReserveTime(reserve) && !checkReservationFinished(reserve)) {
                                    add(reserve)
                                }
                            }
                    }
                }
            }
    }

    private fun FilterReservationUnFinished(
        totalGrabbedSuccessReserve: ArrayList<ReserveDataClass>
    ): ArrayList<ReserveDataClass> {
        return (ArrayList<ReserveDataClass>())
            .apply {
                // Example: an open reservation 30 hours ahead is added, while one 50 hours ahead
                // fails the two-day check.
                totalGrabbedSuccessReserve.forEach { reserve ->
                    if (checkReservationNotReachReserveTime(reserve) && checkReservationWithInTwoDays(reserve) && !checkReservationFinished(reserve)) {
                        add(reserve)
                    }
                }
            }
    }

    private fun removeReserveNotConfirmInVaild(
        reserveNotConfirm: ArrayList<ReservationNotifyFailure>,
        reserveGrabbedSuccess: ArrayList<ReserveDataClass>
    ) {
        // For a matching reservation both removal checks run, so one entry may be removed twice.
        // The elvis branch runs only when find returns null, because let yields Unit here.
        // Unmatched entries are dropped only once they are at least three minutes old.
        reserveNotConfirm.forEach { reserveNotify ->
            reserveGrabbedSuccess.find { reserve ->
                checkIsGrabbedSuccess(reserveNotify.reserveId, reserve.reservationId.toString())
            }
                ?.let { reserve ->
                    removeReserveIsExpired(reserveNotify, reserve)
                    removeReserveIsFinished(reserveNotify, reserve)
                }
                ?: removeReserveNotConfirmBuildedForThreeMinute(reserveNotify)
        }
    }

    private fun removeReserveNotConfirmBuildedForThreeMinute(reserveNotConfirm: ReservationNotifyFailure) {
        if (checkReserveNotConfirmBuildedForThreeMinute(reserveNotConfirm)) {
            saveNotifyFailureReserveInApp.removeNotifyFailureReserve(reserveNotConfirm.reserveId)
        }
    }

    private fun removeReserveIsExpired(reserveNotConfirm: ReservationNotifyFailure, reserveDetail: ReserveDataClass) {
        if (!checkReservationNotReachReserveTime(reserveDetail)) {
            saveNotifyFailureReserveInApp.removeNotifyFailureReserve(reserveNotConfirm.reserveId)
        }
    }

    private fun removeReserveIsFinished(reserveNotConfirm: ReservationNotifyFailure, reserveDetail: ReserveDataClass) {
        if (checkReservationFinished(reserveDetail)) {
            saveNotifyFailureReserveInApp.removeNotifyFailureReserve(reserveNotConfirm.reserveId)
        }
    }

    /**
     * True only when the reservation time is strictly after now. A 10:00:00 reservation checked at
     * 09:59:00 gives 60000 > 0, but at exactly 10:00:00 the difference is 0 and it counts as
     * reached.
     */
    private fun checkReservationNotReachReserveTime(targetReserve: ReserveDataClass): Boolean {
        val reserveTime = dateUtils.parseStringToDate2(targetReserve.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
        val nowTime = Date()
        return ((reserveTime.time - nowTime.time) > 0)
    }

    private fun checkReservationWithInTwoDays(targetReserve: ReserveDataClass): Boolean {
        val reserveTime = dateUtils.parseStringToDate2(targetReserve.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
        val nowTime = Date()
        // The bound is 172,800,000 ms and inclusive. Past reservations also pass, because their
        // difference is negative, so callers pair this with the not-reached check.
        return ((reserveTime.time - nowTime.time) <= (2 * 24 * 60 * 60 * 1000))
    }

    private fun checkReservationFinished(targetReserve: ReserveDataClass): Boolean {
        // Only these four status texts count as finished. Any other value keeps the reservation
        // eligible for reminders.
        return targetReserve.isDeal == "乘客取消" || targetReserve.isDeal == "司機取消" || targetReserve.isDeal == "應徵失敗" || targetReserve.isDeal == "已完成"
    }

    /**
     * IDs are compared as strings, which is why callers convert reservationId with toString.
     */
    private fun checkIsGrabbedSuccess(checkId: String, grabbedSuccessId: String): Boolean {
        return checkId == grabbedSuccessId
    }

    private fun checkReserveNotConfirmBuildedForThreeMinute(reserveNotConfirm: ReservationNotifyFailure): Boolean {
        // createTime is written by ReservationGrabbedNotifyManager.saveReservationNotifyFailure in
        // this same pattern and locale. Example: created at 10:00:00 and checked at 10:03:00 gives
        // 180000 ms, which meets the 3 * 60 * 1000 threshold.
        val pastTime = dateUtils.parseStringToDate2(reserveNotConfirm.createTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
        val nowTime = Date()
        return (nowTime.time - pastTime.time >= (3 * 60 * 1000))
    }

    private fun showReserveNotConfirmAlarm(
        reserveNotConfirm: ArrayList<ReserveDataClass>
    ) {
        reserveNotConfirm.apply {
            // Sorts ascending by parsed reservationTime, so the earliest reservation comes first.
            // The sorted result is wrapped in a new ArrayList before it is passed on.
            ReserveGrabbedNotifySubject.notifyReserveNotConfirmed(ArrayList(this
                .sortedWith(object : Comparator<ReserveDataClass> {
                    override fun compare(o1: ReserveDataClass, o2: ReserveDataClass): Int {
                        return compareValues(
                            dateUtils.parseStringToDate2(o1.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)),
                            dateUtils.parseStringToDate2(o2.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
                        )
                    }
                })
            ))
        }
    }

    private fun showReserveUnFinished(
        reserveUnfinished: ArrayList<ReserveDataClass>
    ) {
        reserveUnfinished.apply {
            // Uses the same earliest-first ordering as the not-confirmed alarm.
            ReserveGrabbedNotifySubject.notifyReserveUnfinished(ArrayList(this
                .sortedWith(object : Comparator<ReserveDataClass> {
                    override fun compare(o1: ReserveDataClass, o2: ReserveDataClass): Int {
                        return compareValues(
                            dateUtils.parseStringToDate2(o1.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)),
                            dateUtils.parseStringToDate2(o2.reservationTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN))
                        )
                    }
                })
                ))
        }
    }
}
