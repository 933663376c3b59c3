package com.user.taxi.glad_driver.View.LongTermCare.Callback

/**
 * Implemented by the long-term-care host activity; asks it to reload the data of the page with
 * the given fragment tag.
 */
interface ReLoadDataListener {
    fun OnReload(tag: String)
}
