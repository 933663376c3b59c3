/*
 * Flattens a nested settings map, such as a Firestore document's data, into one flat HashMap keyed
 * by leaf names. It reads the nested maps mobilePay, driverInfo, isShowInputPrice, scheduled and
 * enterpriseModel and several top-level values, casting each to the type it expects. All reads
 * happen before any write. So if any key is missing or has the wrong type, the catch logs it and
 * an empty map is returned, which callers can treat as unusable input.
 */
package com.user.taxi.glad_driver.AppSettings

import timber.log.Timber

class AppSettingConverter {

    fun convertAppSettings(data: Map<String, Any>): HashMap<String, Any> {
        val settings = hashMapOf<String, Any>()
        try{
            // A missing key gives null, and casting null to a non-null type throws, as does a
            // wrong type. The generic Map cast checks only that the value is some Map, so a bad
            // entry type fails later, when that entry is cast.
            val mobilePay = data["mobilePay"] as Map<String, Any>
            val isOpenMobilePay = mobilePay["isOpenMobilePay"] as Boolean
            val creditPay = mobilePay["creditPay"] as Boolean
            val linePay = mobilePay["linePay"] as Boolean

            val driverInfo = data["driverInfo"] as Map<String, Any>
            val isOpenPicture: Boolean = driverInfo["isOpenPicture"] as Boolean

            val enterpriseCode = data["code"] as String
            val bluetooth = data["bluetooth"] as Boolean

            val isShowInputPrice = data["isShowInputPrice"] as Map<String, Any>
            val isGeneralShowInputPrice = isShowInputPrice["general"] as Boolean
            val isShiftShowInputPrice = isShowInputPrice["shift"] as Boolean
            val ismobileShowInputPrice = isShowInputPrice["mobile"] as Boolean

            val enterpriseOpen = data["enterprise"] as Boolean
            val scheduled = data["scheduled"] as Map<String, Any>
            // departureTime and distance come in as strings and are parsed to Int. For example
            // "15" becomes 15, while "" or "abc" throws NumberFormatException and the whole result
            // ends up empty.
            val departureMinutes = (scheduled["departureTime"] as String).toInt()
            val isDistanceFun = scheduled["isDistanceFun"] as Boolean
            val distance = (scheduled["distance"] as String).toInt()
            val isRetiredFun = scheduled["isRetiredFun"] as Boolean
            val isUpdloadData = scheduled["isUpdloadData"] as Boolean

            val env = data["env"] as String

            val isOpenCurrentTakePassengerQRCode = data["isOpenCurrentTakePassengerQRCode"] as Boolean
            val isOpenMaternityAndChildShuttlePayment = data["isOpenMaternityAndChildShuttlePayment"] as Boolean
            val isShowAutoPartner = data["isShowAutoPartner"] as Boolean
            val isUseDeductProcess = data["isUseDeductProcess"] as Boolean
            val isUseLongtermCareFunction = data["isUseLongtermCareFunction"] as Boolean
            val isUseTaxiMeter = data["isUseTaxiMeter"] as Boolean
            val isReservationInputFare = data["reservationInputFare"] as Boolean

            val enterpriseModel = data["enterpriseModel"] as Map<String, Any>
            val isScannerQrcode = enterpriseModel["isScannerQrcode"] as Boolean
            val isInduction = enterpriseModel["isInduction"] as Boolean
            val isEnterprise = enterpriseModel["isEnterprise"] as Boolean
            val isShowQrcode = enterpriseModel["isShowQrcode"] as Boolean

            // The value must be boxed as a Long, which is how Firestore returns whole numbers. A
            // Double or Integer value fails the cast.
            val scheduledCarShortageAlertCloseTime = data["scheduledCarShortageAlertCloseTime"] as Long

            // Writing starts only after every read has succeeded, so settings is either complete
            // or empty.
            settings["isOpenPicture"] = isOpenPicture
            settings["isDistanceFun"] = isDistanceFun
            settings["isRetiredFun"] = isRetiredFun
            settings["isUpdloadData"] = isUpdloadData
            settings["distance"] = distance
            settings["departureTime"] = departureMinutes
            settings["isOpenMobilePay"] = isOpenMobilePay
            settings["linePay"] = linePay
            settings["creditPay"] = creditPay
            settings["bluetooth"] = bluetooth
            settings["enterprise"] = enterpriseOpen
            settings["reservationInputFare"] = isReservationInputFare
            settings["isEnterprise"] = isEnterprise
            settings["isShowQrcode"] = isShowQrcode
            settings["isInduction"] = isInduction
            settings["isScannerQrcode"] = isScannerQrcode
            settings["isOpenCurrentTakePassengerQRCode"] = isOpenCurrentTakePassengerQRCode
            settings["isOpenMaternityAndChildShuttlePayment"] = isOpenMaternityAndChildShuttlePayment
            settings["isShowAutoPartner"] = isShowAutoPartner
            settings["isUseDeductProcess"] = isUseDeductProcess
            settings["isUseLongtermCareFunction"] = isUseLongtermCareFunction
            settings["isUseTaxiMeter"] = isUseTaxiMeter
            // The three isShowInputPrice flags are stored under their bare nested keys general,
            // mobile and shift. They would collide with any top-level setting of the same name.
            settings["general"] = isGeneralShowInputPrice
            settings["mobile"] = ismobileShowInputPrice
            settings["shift"] = isShiftShowInputPrice
            settings["scheduledCarShortageAlertCloseTime"] = scheduledCarShortageAlertCloseTime

        } catch (e: Exception) {
            // The failure is only logged at debug level, and the method still returns settings,
            // which is empty at this point.
            Timber.d("enterpriseSwitch${e.message}")
        }

        return settings
    }

}
