package com.user.taxi.glad_driver.Tool

/**
 * 司機乘載乘客標記器 (標記是否載客 及 標記是否載有 路邊收款之客人)
 *
 */
interface IDriverTakingPassengerTagManager {
    /**
     * 標記 司機正處於載客中
     */
    fun tagIsTakingPassenger()

    /**
     * 取消標記 司機正處於載客中
     */
    fun unTagIsTakingPassenger()

    /**
     * 標記 司機 目前 有 載有 路邊收款之客人
     */
    fun tagIsTakingRoadPayPassenger()

    /**
     * 取消 標記 司機 目前 有 載有 路邊收款之客人
     */
    fun unTagIsTakingRoadPayPassenger()

    /**
     * 檢查 司機是否標記 正處於載客中
     */
    fun checkIsTakingPassenger(): Boolean

    /**
     * 檢查 司機是否標記 目前 有 載有 路邊收款之客人
     */
    fun checkIsTakingRoadPayPassenger(): Boolean
}
