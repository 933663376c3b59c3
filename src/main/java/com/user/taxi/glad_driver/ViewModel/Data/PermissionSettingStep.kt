/*
 * One permission-setting step: an image resource id and its explanatory text.
 */
package com.user.taxi.glad_driver.ViewModel.Data

data class PermissionSettingStep (
    val imgRes: Int,
    val content : String
)
