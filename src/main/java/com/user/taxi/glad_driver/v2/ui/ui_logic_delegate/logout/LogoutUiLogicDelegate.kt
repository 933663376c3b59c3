/*
 * Runs logout in two phases. First it shows a progress dialog, sets the driver status to LogOut
 * and starts the dispatch and record GPS uploads. After a delay it stops services, clears stored
 * data and returns to the login screen. All side effects go through ILogoutUiOps and the stores in
 * LogoutViewEnv, and doLogout is the only public call.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout

import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.AppParams.DriverStatusParameter
import com.user.taxi.glad_driver.Presenter.SendDriverGpsCallback
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.logout.LogoutViewEnv
import com.user.taxi.glad_driver.v2.ui.ui_operations.ILogoutUiOps

class LogoutUiLogicDelegate(
    private val uiOps: ILogoutUiOps,
    private val env: LogoutViewEnv
) : ILogoutUiLogicDelegate {

    // GPS upload results are ignored during logout
    private val sendDriverGpsCallback: SendDriverGpsCallback = object : SendDriverGpsCallback {
        override fun notifyTokenExpired() { }

        override fun notifyError(errorMessage: String?) { }
    }

    override fun doLogout() {
        uiOps.showProgress()
        env.driverStatusManager.putDriverStatus(DriverStatusParameter.LogOut)
        env.sendDriverGpsPresenter.sendDriverGpsForDispatch(sendDriverGpsCallback)
        env.sendDriverGpsPresenter.sendDriverGpsForRecord(sendDriverGpsCallback)

        // Teardown waits 5000 ms so the uploads have time to run. Navigation and the progress
        // dialog are skipped if the activity has closed by then.
        Handler(Looper.getMainLooper()).postDelayed({
            // The Handler is bound to the main looper, so this runs on the UI thread. Nothing
            // cancels it, so it fires even after the activity is gone.
            delaySocketServiceAndMapServiceClose()
        }, 5000)

    }

    /**
     * Services are stopped, the token deleted and data cleared before the activity check, so this
     * teardown happens even when navigation is skipped.
     */
    private fun delaySocketServiceAndMapServiceClose() {
        uiOps.stopMapService()
        uiOps.stopSocketService()
        uiOps.deleteFirebaseToken()
        clearUserAndPassengerData()
        uiOps.stopBleFunction()
        if (uiOps.checkPageIsNotClosed()) {
            uiOps.navigateLoginActivity()
            uiOps.hideProgress()
        }
    }

    /**
     * Wipes the cached KML list and the stored passenger, driver, function and suspend data, so
     * the next login starts without the previous driver's state.
     */
    private fun clearUserAndPassengerData() {
        uiOps.cleanKml()
        env.savePassengerInfoInApp.clearPassengerInfo()
        env.saveDriverInfoInApp.clearDriverInfo()
        env.saveFunctionInApp.clearAll()
        env.saveSuspendInfoInApp.clearAll()

    }

}
