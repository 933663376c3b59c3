package com.user.taxi.glad_driver.View.LongTermCare.Callback

import android.os.Bundle

/**
 * Implemented by the long-term-care host activity; a page asks it to switch to the page with the
 * given fragment tag. showOradd says whether the page is shown or added.
 */
interface LongTermCarePageChangeListener {
    fun onPagechange(tag: String, arg: Bundle?, showOradd: Int)
}
