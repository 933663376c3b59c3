/*
 * Forwards suspend-message broadcasts from ServiceBroadcastSubject to a SuspendReceiveView through
 * one lazily built SuspendMessageReceiver. RegisterSuspendMessageReceiver must run before
 * unRegisterSuspendMessageReceiver, because the latter reads the lateinit receiver and throws if
 * it was never built.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.BroadcastReceive.SuspendReceive.SuspendMessageReceiveListener
import com.user.taxi.glad_driver.BroadcastReceive.SuspendReceive.SuspendMessageReceiver
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject
import com.user.taxi.glad_driver.View.SuspendReceiveView

class SuspendMessageReceivePresenter : ISuspendMessageReceivePresenter {
    private lateinit var suspendReceiver: SuspendMessageReceiver
    private var receiveView: SuspendReceiveView? = null
    override fun RegisterSuspendMessageReceiver(view: SuspendReceiveView) {
        // The receiver is built once and reused by later calls. Messages go to the view
        // passed in the latest call.
        receiveView = view
        if (!::suspendReceiver.isInitialized){
            suspendReceiver = SuspendMessageReceiver(object : SuspendMessageReceiveListener {
                override fun onReceive(suspendMessage: java.util.HashMap<String, String>) {
                    // The listener reads receiveView when a message arrives, not when the listener
                    // is built, which is why the receiver needs no rebuilding.
                    receiveView?.onSuspend(suspendMessage)
                }

            })
        }
        ServiceBroadcastSubject.register(BroadcastParameter.Suspend_message, suspendReceiver)

    }

    override fun unRegisterSuspendMessageReceiver() {
        // Removes the same receiver instance under the same Suspend_message key used when
        // registering.
        ServiceBroadcastSubject.unRegister(BroadcastParameter.Suspend_message, suspendReceiver)
    }


}
