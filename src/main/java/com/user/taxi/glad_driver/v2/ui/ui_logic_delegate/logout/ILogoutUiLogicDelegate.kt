/*
 * Defines the single entry point that starts driver logout.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.logout

interface ILogoutUiLogicDelegate {

    fun doLogout()
}
