/*
 * Pairs an introductory text about a permission with its ordered setting steps.
 */
package com.user.taxi.glad_driver.ViewModel.Data

import java.util.ArrayList

data class PermissionIntroduction(
    val basicIntroduction: String,
    val settingSteps: ArrayList<PermissionSettingStep>
)
