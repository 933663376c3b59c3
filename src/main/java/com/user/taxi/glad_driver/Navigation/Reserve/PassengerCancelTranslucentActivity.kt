/*
 * Passenger counterpart of the driver cancel screen: the overrides return a passenger label and a
 * raw ringtone resource, and onCreate sets the passenger layout once the base onCreate has run.
 */
package com.user.taxi.glad_driver.Navigation.Reserve

import android.os.Bundle
import com.user.taxi.glad_driver.R

/**
 * 乘客取消訂單時顯示的通知畫面
 */
class PassengerCancelTranslucentActivity : CancelTranslucentActivity() {

    override fun getCancelType(): String {
        return "乘客"
    }

    override fun getRingTonePath(): Int {
        return R.raw.passengercancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_cancel_translucent)
    }
}
