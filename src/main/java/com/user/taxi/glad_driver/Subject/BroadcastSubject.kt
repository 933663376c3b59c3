package com.user.taxi.glad_driver.Subject

import com.user.taxi.glad_driver.Observer.Observer

/**
 * Contract of the in-process broadcast subjects. Observers are kept per action; UpdateData hands
 * the data to every observer registered under that action.
 */
interface BroadcastSubject {
    fun UpdateData(action: String, data: Any)
    fun register(action: String, observer: Observer)
    fun unRegister(action: String, observer: Observer)
}
