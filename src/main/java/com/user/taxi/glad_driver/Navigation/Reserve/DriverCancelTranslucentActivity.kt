/*
 * Fills in the driver variant of the CancelTranslucentActivity base by returning a label and a raw
 * ringtone resource through overrides, then sets the driver layout after the base onCreate.
 */
package com.user.taxi.glad_driver.Navigation.Reserve

import android.os.Bundle
import com.user.taxi.glad_driver.R

/**
 * 司機取消訂單時顯示的通知畫面
 */
class DriverCancelTranslucentActivity : CancelTranslucentActivity() {

    override fun getCancelType(): String {
        return "司機"
    }

    override fun getRingTonePath(): Int {
        return R.raw.drivercancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_cancel_translucent)

    }

}
