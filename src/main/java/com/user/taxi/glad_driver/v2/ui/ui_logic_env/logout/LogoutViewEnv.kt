/*
 * Groups the driver status manager, the GPS presenter and the local stores that the logout
 * delegate reads, so they reach it through one injected object. Each is a read-only property, and
 * the implementer decides whether the instances are shared.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.logout

import com.user.taxi.glad_driver.Presenter.ISendDriverGpsPresenter
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp
import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp
import com.user.taxi.glad_driver.Respository.Local.ISaveSuspendInfoInApp
import com.user.taxi.glad_driver.Tool.IDriverStatusManager

interface LogoutViewEnv {

    val driverStatusManager: IDriverStatusManager

    val sendDriverGpsPresenter: ISendDriverGpsPresenter

    val saveDriverInfoInApp: ISaveDriverInfoInApp

    val savePassengerInfoInApp: ISavePassengerInfoInApp

    val saveFunctionInApp: ISaveFunctionsInApp

    val saveSuspendInfoInApp: ISaveSuspendInfoInApp
}
