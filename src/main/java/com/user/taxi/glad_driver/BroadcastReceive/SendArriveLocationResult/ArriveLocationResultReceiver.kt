/*
 * Observer that unpacks an arrival-result map in update and passes its success flag and message to
 * the listener given to setArriveResultlistener.
 */
package com.user.taxi.glad_driver.BroadcastReceive.SendArriveLocationResult

import com.user.taxi.glad_driver.Observer.Observer

import java.util.HashMap

class ArriveLocationResultReceiver : Observer {
    lateinit var arriveResultListener : ArriveResultListener
    fun setArriveResultlistener(listener : ArriveResultListener){
        arriveResultListener = listener
    }

    override fun update(data: Any) {
        try{
            // Any cast failure or an unset listener is caught below, and the listener is then not
            // called.
            val intentResult = data as HashMap<*,*>
            val result  = java.lang.Boolean.parseBoolean(intentResult["success"] as String)
            val message = intentResult["message"] as String
            arriveResultListener.onArriveResultReceive(result, message)
        }catch (e: Exception){
        }
    }

}
