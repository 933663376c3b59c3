/*
 * Keeps the driver status and a separate suspended flag in the inherited SaveDriverStatusInApp
 * storage. The flag is stored apart from the status, so suspending or restoring never changes the
 * saved status value.
 */
package com.user.taxi.glad_driver.Tool

import android.content.Context
import com.user.taxi.glad_driver.AppParams.DriverStatusParameter
import com.user.taxi.glad_driver.Respository.Local.SaveDriverStatusInApp

class DriverStatusManager(context: Context): SaveDriverStatusInApp(context), IDriverStatusManager {

    /**
     * 儲存狀態設為 停權
     */
    override fun putStatusToSuspended() {
        putIsSuspendedStatus(true)
    }

    /**
     * 儲存狀態 恢復至最新
     */
    override fun restoreSuspendedStatusToNormal() {
        putIsSuspendedStatus(false)
    }

    /**
     * 儲存司機狀態
     * @param status Int
     */
    override fun putDriverStatus(status: Int) {
        putData(status)
    }

    /**
     * 取得司機狀態 (停權 除外)
     * @return Int
     */
    override fun getDriverStatus(): Int {
        return getStatusInfo()
    }

    /**
     * 取得司機狀態 (包含停權狀態)
     * @return Int
     */
    override fun getDriverStatusIncludeSuspendStatus(): Int {
        // A set suspended flag wins over whatever status was last put. Once the flag is cleared,
        // the saved status is returned again unchanged.
        return if(getIsSuspendedStatus()){
            DriverStatusParameter.SUSPANSION
        }else
            getDriverStatus()
    }
}
