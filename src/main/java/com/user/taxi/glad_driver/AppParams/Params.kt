/*
 * Holds app-wide constants: timeouts and intervals in milliseconds, string keys and tags for
 * login, permission and fare states, and integer codes for message, assignment and order-confirm
 * types.
 */
package com.user.taxi.glad_driver.AppParams

/**
 * 常数参数
 */
object Params {
    /**
     * 24 * 1000 * 60 * 60 = 86,400,000 ms, which is 24 hours.
     */
    const val timeoutTime: Long = 24 * 1000 * 60 * 60
    const val reserveTimeout: Long = 8000
    const val LOGIN_TOKEN_EXPIRED = "loginTokenExpired"
    const val LOGIN_OUTTIME = "loginOutTIme"

    const val LOCATION_PERMISSION = "locationPermission"

    const val TYPE_IMPORTANT_MESSAGE = 0
    const val TYPE_GENERAL_MESSAGE = 1

    const val noCurrentTakePassengerFare = "NoCurrentTakePassengerFare" // 一般上車

    /** 藍牙計程表 已搭車 **/
    const val currentTakePassengerFareForBleMeter = "CurrentTakePassengerFareForBleMeter"
    /** 一般接送 已搭車 **/
    const val currentTakePassengerFareForGeneralShuttle = "CurrentTakePassengerFareForGeneralShuttle"
    /** Line Pay QR CODE 已搭車 **/
    const val currentTakePassengerFareForLinePayQRCode = "CurrentTakePassengerFareForLinePayQRCode"

    /** 孕婦和孩童接送 已搭車 **/
    const val currentTakePassengerFareForMaternityAndChildShuttle = "CurrentTakePassengerFareForMaternityAndChildShuttle"

    const val generalScheduledOrder = "GeneralScheduledOrder"
    const val reservationScheduledOrder = "ReservationScheduledOrder"

    /**
     * 60 * 20 * 1000 = 1,200,000 ms, which is 20 minutes.
     */
    const val notCurrentOrderLeastTimeFromNow : Long =  60 * 20 * 1000 // from now, at least

    const val cashButtonFare = 3

    const val qrCodeButtonFare = 4

    const val wakeNormalIntervals = 60 * 1000
    /**
     * 10 * 60 * 1000 = 600,000 ms, which is 10 minutes, and it is held as a Long while
     * wakeNormalIntervals above is an Int.
     */
    const val restartLimitAfterException : Long = 10 * 60 * 1000

    // 指派
    const val TYPE_Assign = 0
    const val TYPE_NoneAssign = 1

    const val generalOrderConfirm = 0
    const val lineUpOrderConfirm = 1
    const val unKnownOrderConfirmType = 2
}
