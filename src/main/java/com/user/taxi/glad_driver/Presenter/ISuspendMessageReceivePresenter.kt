/*
 * Contract for attaching a view to suspend-message broadcasts and detaching it again.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.View.SuspendReceiveView

interface ISuspendMessageReceivePresenter {
    fun RegisterSuspendMessageReceiver(view: SuspendReceiveView)
    fun unRegisterSuspendMessageReceiver()
}
