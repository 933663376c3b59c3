/*
 * Contract for views that swap in a fragment under a tag.
 */
package com.user.taxi.glad_driver.View.Information.Fragments

import androidx.fragment.app.Fragment

interface FragmentView {
    fun switchFragment(fragmentTag: String, fragment: Fragment)
}
