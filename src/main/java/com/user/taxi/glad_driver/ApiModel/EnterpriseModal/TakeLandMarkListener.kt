/*
 * Receives the outcome of a SearchLandMarkModel lookup: the matched names, parsed 4xx or
 * conversion errors, raw 5xx bodies, transport failures, or an expired token.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import java.util.ArrayList

interface TakeLandMarkListener {
    fun ontakeLandMarkSuccess(landmarkList: ArrayList<String>)
    fun ontakeLandMarkItemError(data: ResponseErrorData)
    fun ontakeLandMarkItemServerError(message: String)
    fun ontakeLandMarkItemFail(message: String)
    fun ontakeLandMarkItemTokenExpired()
}
