/*
 * Stores the feature switches and numeric limits the app receives, in a private preferences file
 * named "Functions". saveFunctions writes every known key in a single edit. The getters each read
 * one key and fall back to a fixed default when it was never saved. A separate reservation-amount
 * flag is written and read on its own, and clearAll wipes everything, so afterwards every getter
 * returns its default.
 */
package com.user.taxi.glad_driver.Respository.Local

import android.content.Context
import android.content.SharedPreferences

import java.util.HashMap

/**
 * Each call opens the preferences file again through the context, so nothing is cached in this
 * object.
 */
class SaveFunctionsInApp(private var context: Context) : ISaveFunctionsInApp {
    private val token = "Functions"

    private fun getSharePerference(): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(token, 0)
    }

    override fun clearAll() {
        getSharePerference().edit().clear().apply()
    }

    /**
     * Every listed key must be present in the map with exactly the cast type: Boolean for the
     * flags, Int for distance and departureTime, and Long for the alert close time. A missing
     * entry or another type makes its cast throw before the final apply(), so none of the values
     * is written.
     */
    override fun saveFunctions(hashMap: HashMap<String, Any>) {
        getSharePerference().edit().apply {
            putBoolean("isOpenPicture", hashMap["isOpenPicture"] as Boolean)
            putBoolean("isDistanceFun", hashMap["isDistanceFun"] as Boolean)
            putBoolean("isRetiredFun", hashMap["isRetiredFun"] as Boolean)
            putBoolean("isUpdloadData", hashMap["isUpdloadData"] as Boolean)
            putBoolean("isOpenMobilePay", hashMap["isOpenMobilePay"] as Boolean)
            putBoolean("linePay", hashMap["linePay"] as Boolean)
            putBoolean("creditPay", hashMap["creditPay"] as Boolean)
            putBoolean("bluetooth", hashMap["bluetooth"] as Boolean)
            putBoolean("enterprise", hashMap["enterprise"] as Boolean)
            putBoolean("isEnterprise", hashMap["isEnterprise"] as Boolean)
            putBoolean("isShowQrcode", hashMap["isShowQrcode"] as Boolean)
            putBoolean("isInduction", hashMap["isInduction"] as Boolean)
            putBoolean("isScannerQrcode", hashMap["isScannerQrcode"] as Boolean)
            putBoolean(
                "isOpenCurrentTakePassengerQRCode",
                hashMap["isOpenCurrentTakePassengerQRCode"] as Boolean
            )
            putBoolean(
                "isOpenMaternityAndChildShuttlePayment",
                hashMap["isOpenMaternityAndChildShuttlePayment"] as Boolean
            )
            putBoolean("isShowAutoPartner", hashMap["isShowAutoPartner"] as Boolean)
            putBoolean("isUseDeductProcess", hashMap["isUseDeductProcess"] as Boolean)
            putBoolean(
                "isUseLongtermCareFunction",
                hashMap["isUseLongtermCareFunction"] as Boolean
            )
            putBoolean("isUseTaxiMeter", hashMap["isUseTaxiMeter"] as Boolean)
            putBoolean("general", hashMap["general"] as Boolean)
            putBoolean("mobile", hashMap["mobile"] as Boolean)
            putBoolean("shift", hashMap["shift"] as Boolean)
            putBoolean("reservationInputFare", hashMap["reservationInputFare"] as Boolean)
            // A value boxed as Long here, or as Int at scheduledCarShortageAlertCloseTime, fails
            // the cast.
            putInt("distance", hashMap["distance"] as Int)
            putInt("departureTime", hashMap["departureTime"] as Int)
            putLong(
                "scheduledCarShortageAlertCloseTime",
                hashMap["scheduledCarShortageAlertCloseTime"] as Long
            )
        }.apply()
    }

    override fun putIsNeedUpdateReservationAmount(isNeedUpdate: Boolean) {
        getSharePerference().edit().putBoolean("isNeedUpdateReservationAmount", isNeedUpdate).apply()
    }

    override fun getIsNeedUpdateReservationAmount() : Boolean{
        // Defaults to true, so an update is treated as needed until false is stored.
        return getSharePerference().getBoolean("isNeedUpdateReservationAmount", true)
    }

    /**
     * Lets callers read any saved flag and treat a never-saved key as off.
     */
    override fun getBooleanFunctionsDefaultClose(key: String) : Boolean{
        return getSharePerference().getBoolean(key, false)
    }

    /**
     * Does the same, but treats a never-saved key as on.
     */
    override fun getBooleanFunctionsDefaultOpen(key: String) : Boolean{
        return getSharePerference().getBoolean(key, true)
    }

    override fun getDistance(): Int {
        // Returns 100 when saveFunctions has not run yet or clearAll has wiped the file.
        return getSharePerference().getInt("distance", 100)
    }

    override fun getDepartureTime(): Int {
        // Falls back to 120 in the same cases.
        return getSharePerference().getInt("departureTime", 120)
    }

    override fun getScheduledCarShortageAlertCloseTime() : Long{
        // Falls back to 7 in the same cases.
        return getSharePerference().getLong("scheduledCarShortageAlertCloseTime", 7)
    }

}
