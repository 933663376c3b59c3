/*
 * Pairs an optional LatLng position with a status message for callers.
 */
package com.user.taxi.glad_driver.Tool.Gps

import com.google.android.gms.maps.model.LatLng

data class GetLastestGpsResult(
        val gps: LatLng?,
        val message: String//如果錯誤訊息為空字串 代表沒有錯誤訊息 有帶其他文字訊息代表有錯誤訊息
)
