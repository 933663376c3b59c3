package com.user.taxi.glad_driver.View.LongTermCare.Callback

/**
 * Implemented by the long-term-care host activity; told when a reservation has been completed.
 */
interface ReserveSuccessListener {
    fun onReceiveSuccess()
}
