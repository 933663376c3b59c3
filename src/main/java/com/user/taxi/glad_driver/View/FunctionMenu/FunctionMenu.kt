/*
 * Immutable menu item holding a title, an Int image value and a click listener.
 */
package com.user.taxi.glad_driver.View.FunctionMenu

import android.view.View

data class FunctionMenu(
    val title : String,
    val imageResources :Int,
    val clickListener : View.OnClickListener
)
