/*
 * Lists the Android-bound actions logout needs, keeping Activity access out of the delegate.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations

interface ILogoutUiOps {

    fun cleanKml()

    fun stopMapService()

    fun stopSocketService()

    fun hideProgress()

    fun showProgress()

    fun deleteFirebaseToken()

    fun navigateLoginActivity()

    fun stopBleFunction()

    fun checkPageIsNotClosed(): Boolean

}
