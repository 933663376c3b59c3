package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import com.user.taxi.glad_driver.View.Information.Fragments.TransAction

/** The long-term-care page's container switches fragments the same way as the information page's. */
typealias LongTermCarePageFragmentTransAction = TransAction
