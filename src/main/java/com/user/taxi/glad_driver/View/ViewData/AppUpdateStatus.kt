/*
 * Enumerates three app update states: still awaiting a result, a forced update, or an optional
 * one.
 */
package com.user.taxi.glad_driver.View.ViewData

enum class AppUpdateStatus{
    isWaitingForResult,
    isForceUpdate,
    isNotForceUpdate
}
