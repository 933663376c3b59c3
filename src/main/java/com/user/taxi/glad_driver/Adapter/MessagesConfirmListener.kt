/*
 * Receives the message map of a tapped row from MessageAdapter.
 */
package com.user.taxi.glad_driver.Adapter

interface MessagesConfirmListener {
    fun onConfirm (item : Map<String, Any>)
}
