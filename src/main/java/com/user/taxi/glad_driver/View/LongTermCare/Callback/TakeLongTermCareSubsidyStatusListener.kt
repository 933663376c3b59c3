package com.user.taxi.glad_driver.View.LongTermCare.Callback

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData

/**
 * Carries subsidy status results under the same method names as
 * TakeLongTermCareReserveDetailListener. A class implementing both would share one
 * ontakeDetailFail and one ontakeDetailTokenExpired body.
 */
interface TakeLongTermCareSubsidyStatusListener{
    fun ontakeDetailSuccss(statusData: LongtermCareSubsidyStatusData)
    fun ontakeDetailFail()
    fun ontakeDetailError(data: ResponseErrorData)
    fun ontakeDetailTokenExpired()
    fun ontakeDetailServerError(message: String)
}
