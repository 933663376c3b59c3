package com.user.taxi.glad_driver.Tool

import android.content.Context
import com.user.taxi.glad_driver.Respository.Local.SaveDriverStatusInApp

/**
 * 司機乘載乘客標記器 (標記是否載客 及 標記是否載有 路邊收款之客人)
 *
 * @constructor
 */
class DriverTakingPassengerTagManager(context: Context) : SaveDriverStatusInApp(context),
    IDriverTakingPassengerTagManager {

    /**
     * 標記 司機正處於載客中
     */
    override fun tagIsTakingPassenger() {
        // Each tag stays set until its own unTag call; nothing here clears it automatically.
        putIsTakingPassenger(true)
    }

    /**
     * 取消標記 司機正處於載客中
     */
    override fun unTagIsTakingPassenger() {
        putIsTakingPassenger(false)
    }

    /**
     * 標記 司機 目前 有 載有 路邊收款之客人
     */
    override fun tagIsTakingRoadPayPassenger() {
        // The road-pay tag goes through putIsCurrentTakingPassenger, not putIsTakingPassenger, so
        // the two tags are set and cleared by separate calls.
        putIsCurrentTakingPassenger(true)
    }

    /**
     * 取消標記 司機 目前 有 載有 路邊收款之客人
     */
    override fun unTagIsTakingRoadPayPassenger() {
        putIsCurrentTakingPassenger(false)
    }

    /**
     * 檢查 司機是否標記 正處於載客中
     */
    override fun checkIsTakingPassenger(): Boolean {
        return getIsTakingPassenger()
    }

    /**
     * 檢查 司機是否標記 目前 有 載有 路邊收款之客人
     */
    override fun checkIsTakingRoadPayPassenger(): Boolean {
        return getIsCurrentTakingPassenger()
    }

}
