/*
 * Keeps one observer list per broadcast action and fans data posted under an action out to every
 * observer in that action's list. Callers first call register with an action constant and an
 * observer, then any thread calls UpdateData. UpdateData hops onto the main thread, selects the
 * private helper for the action, and the helper calls update on each observer in insertion order.
 * The lists are shared process-wide through the singleton and are changed only by register and
 * unRegister here, though they are public and can be reached directly.
 */
package com.user.taxi.glad_driver.Subject

import android.os.Handler
import android.os.Looper

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.Observer.Observer

/**
 * As a Kotlin object there is a single instance for the process, so every register, unRegister and
 * UpdateData call shares the same lists no matter which component calls them.
 */
object ServiceBroadcastSubject : BroadcastSubject {

    //----------------------------Parameter
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each of these eighteen lists is paired with exactly one BroadcastParameter constant, and
     * that pairing must match across the when blocks in UpdateData, register and unRegister, or an
     * observer would be stored under one action and notified under another.
     */
    val arriveLocationToServiceObservers = arrayListOf<Observer>()
    val confirmScheduledObservers = arrayListOf<Observer>()
    val fareToServiceObservers = arrayListOf<Observer>()
    val grabOrderObservers = arrayListOf<Observer>()
    val lineUpdateOrderToServiceObservers = arrayListOf<Observer>()
    val passengerMessageObservers = arrayListOf<Observer>()
    val orderReceiveObservers = arrayListOf<Observer>()
    val designatedReservationObservers = arrayListOf<Observer>()
    val cancelReservationOrderObservers = arrayListOf<Observer>()
    val firebaseScheduledOrderObservers = arrayListOf<Observer>()
    val arriveLocationResultFromServiceObservers = arrayListOf<Observer>()
    val sendFareResultObserver = arrayListOf<Observer>()
    val suspendDataObserver = arrayListOf<Observer>()
    val reconnectSocketObserver = arrayListOf<Observer>()
    val cancelOrderObserver = arrayListOf<Observer>()
    val disconnectSocketObserver = arrayListOf<Observer>()
    val confirmGeneralOrderObserver = arrayListOf<Observer>()
    val grabOrderProcessObserver = arrayListOf<Observer>()

    //----------------------------Parameter

    // Observers are notified on the main thread.
    override fun UpdateData(action: String, data: Any) {
        // The post returns at once, so UpdateData does not wait for observers and they run later
        // in the main queue; the data reference is captured by the lambda, and whatever the list
        // holds when the Runnable runs decides who is notified, not what it held at the call.
        handler.post {
            // String when branches compare by equals; an action matching no constant falls through
            // silently, so the data is dropped without error.
            when (action) {
                BroadcastParameter.ARRIVE_SERVICE -> UpdateArriveLocationData(data)
                BroadcastParameter.Confirmed_Scheduled -> UpdateConfirmScheduledData(data)
                BroadcastParameter.Confirmed_GeneralOrder -> UpdateConfirmGeneralOrder(data)
                BroadcastParameter.FaretoService -> UpdateFareToServiceData(data)
                BroadcastParameter.SERVICE_TO_GRAB_RECEIVE -> UpdateGrabOrderData(data)
                BroadcastParameter.SEND_LINEUP_ORDER_RESULT -> UpdateLineUpdateOrderToServiceData(data)
                BroadcastParameter.PASSENGER_MESSAGE -> UpdatePassengerMessage(data)
                BroadcastParameter.ORDER_RECEIVE_TO_SERVICE -> UpdateOrderReceiveData(data)
                BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED -> UpdateDesignatedReservationData(data)
                BroadcastParameter.Cancel_Reserve_Order -> UpdateCancelReservationOrderData(data)
                BroadcastParameter.FireBase_Scheduled_Order -> UpdateFirebaseScheduledOrderData(data)
                BroadcastParameter.ARRIVE_SERVICE_RESULT -> UpdateArriveLocationResultData(data)
                BroadcastParameter.SendFareResult -> UpdateSendFareResultData(data)
                BroadcastParameter.Suspend_message -> UpdateSuspendData(data)
                BroadcastParameter.RECONNECT_SOCKET -> UpdateReconnnectSocket(data)
                BroadcastParameter.Cancel_Order -> UpdateCancelData(data)
                BroadcastParameter.DISCONNECT -> UpdateDisconnect(data)
                // For example, UpdateData(GET_ORDER_GRAB_PROCESS_RECEIVED, d) called from a socket
                // thread queues a Runnable; on the main thread it reaches UpdateGraOrderProgress,
                // which hands d to each entry of grabOrderProcessObserver.
                BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED -> UpdateGraOrderProgress(data)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread rather than through the handler, and the lists
     * carry no locking; an unknown action adds nothing.
     */
    override fun register(action: String, observer: Observer) {
        when (action) {
            // ArrayList.add accepts duplicates, so registering the same observer twice for an
            // action makes it receive each update twice, and it then needs two unRegister calls to
            // be fully removed.
            BroadcastParameter.ARRIVE_SERVICE -> arriveLocationToServiceObservers.add(
                observer
            )
            BroadcastParameter.Confirmed_Scheduled -> confirmScheduledObservers.add(
                observer
            )
            BroadcastParameter.Confirmed_GeneralOrder -> confirmGeneralOrderObserver.add(
                observer
            )
            BroadcastParameter.FaretoService -> fareToServiceObservers.add(
                observer
            )
            BroadcastParameter.SERVICE_TO_GRAB_RECEIVE -> grabOrderObservers.add(
                observer
            )
            BroadcastParameter.SEND_LINEUP_ORDER_RESULT -> lineUpdateOrderToServiceObservers.add(
                observer
            )
            BroadcastParameter.PASSENGER_MESSAGE -> passengerMessageObservers.add(
                observer
            )
            BroadcastParameter.ORDER_RECEIVE_TO_SERVICE -> orderReceiveObservers.add(
                observer
            )
            BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED -> designatedReservationObservers.add(
                observer
            )
            BroadcastParameter.Cancel_Reserve_Order -> cancelReservationOrderObservers.add(
                observer
            )
            BroadcastParameter.FireBase_Scheduled_Order -> firebaseScheduledOrderObservers.add(
                observer
            )
            BroadcastParameter.ARRIVE_SERVICE_RESULT -> arriveLocationResultFromServiceObservers.add(
                observer
            )
            BroadcastParameter.SendFareResult -> sendFareResultObserver.add(
                observer
            )
            BroadcastParameter.Suspend_message -> suspendDataObserver.add(
                observer
            )
            BroadcastParameter.RECONNECT_SOCKET -> reconnectSocketObserver.add(
                observer
            )
            BroadcastParameter.Cancel_Order -> cancelOrderObserver.add(
                observer
            )
            BroadcastParameter.DISCONNECT -> disconnectSocketObserver.add(
                observer
            )
            BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED -> grabOrderProcessObserver.add(
                observer
            )
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence matched by equals and returns false when
     * the observer is absent, which is ignored here, so unregistering an observer that was never
     * added, or with an unknown action, does nothing.
     */
    override fun unRegister(action: String, observer: Observer) {
        when (action) {
            BroadcastParameter.ARRIVE_SERVICE -> arriveLocationToServiceObservers.remove(
                observer
            )
            BroadcastParameter.Confirmed_Scheduled -> confirmScheduledObservers.remove(
                observer
            )
            BroadcastParameter.Confirmed_GeneralOrder -> confirmGeneralOrderObserver.remove(
                observer
            )
            BroadcastParameter.FaretoService -> fareToServiceObservers.remove(
                observer
            )
            BroadcastParameter.SERVICE_TO_GRAB_RECEIVE -> grabOrderObservers.remove(
                observer
            )
            BroadcastParameter.SEND_LINEUP_ORDER_RESULT -> lineUpdateOrderToServiceObservers.remove(
                observer
            )
            BroadcastParameter.PASSENGER_MESSAGE -> passengerMessageObservers.remove(
                observer
            )
            BroadcastParameter.ORDER_RECEIVE_TO_SERVICE -> orderReceiveObservers.remove(
                observer
            )
            BroadcastParameter.DESIGNATED_RESERVATION_RECEIVED -> designatedReservationObservers.remove(
                observer
            )
            BroadcastParameter.Cancel_Reserve_Order -> cancelReservationOrderObservers.remove(
                observer
            )
            BroadcastParameter.FireBase_Scheduled_Order -> firebaseScheduledOrderObservers.remove(
                observer
            )
            BroadcastParameter.ARRIVE_SERVICE_RESULT -> arriveLocationResultFromServiceObservers.remove(
                observer
            )
            BroadcastParameter.SendFareResult -> sendFareResultObserver.remove(
                observer
            )
            BroadcastParameter.Suspend_message -> suspendDataObserver.remove(
                observer
            )
            BroadcastParameter.RECONNECT_SOCKET-> reconnectSocketObserver.remove(
                observer
            )
            BroadcastParameter.Cancel_Order -> cancelOrderObserver.remove(
                observer
            )
            BroadcastParameter.DISCONNECT -> disconnectSocketObserver.remove(
                observer
            )
            BroadcastParameter.GET_ORDER_GRAB_PROCESS_RECEIVED -> grabOrderProcessObserver.remove(
                observer
            )
        }
    }

    /**
     * Every helper iterates the live list with forEach; if an observer's update adds to or removes
     * from that same list, the ArrayList iterator throws ConcurrentModificationException on its
     * next step, so changes to a list must not be made from inside its own notification loop.
     */
    private fun UpdateArriveLocationData(data: Any) {
        // Observers are called in registration order; with A registered before B, A.update(data)
        // completes before B.update(data) starts, and an exception thrown by A stops the loop so B
        // is skipped.
        arriveLocationToServiceObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateConfirmScheduledData(data: Any) {
        confirmScheduledObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateFareToServiceData(data: Any) {
        fareToServiceObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateGrabOrderData(data: Any) {
        grabOrderObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateLineUpdateOrderToServiceData(data: Any) {
        lineUpdateOrderToServiceObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdatePassengerMessage(data: Any) {
        passengerMessageObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateOrderReceiveData(data: Any) {
        orderReceiveObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateDesignatedReservationData(data: Any) {
        designatedReservationObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateCancelReservationOrderData(data: Any) {
        cancelReservationOrderObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateFirebaseScheduledOrderData(data: Any) {
        firebaseScheduledOrderObservers.forEach {
            it.update(data)
        }
    }

    private fun UpdateArriveLocationResultData(data: Any) {
        arriveLocationResultFromServiceObservers.forEach {
            it.update(data)
        }
    }
    /**
     * Same fan-out pattern as the helpers above, over the list paired with the SendFareResult
     * action; an empty list means the data is simply discarded.
     */
    private fun UpdateSendFareResultData(data: Any){
        sendFareResultObserver.forEach {
            it.update(data)
        }
    }
    private fun UpdateSuspendData(data: Any){
            suspendDataObserver.forEach {
                it.update(data)
            }
    }
    /**
     * Receives whatever object the RECONNECT_SOCKET caller supplied, typed as Any, so each
     * observer must cast it to the type it expects.
     */
    private fun UpdateReconnnectSocket(data: Any){
        reconnectSocketObserver.forEach {
            it.update(data)
        }
    }
    private fun UpdateCancelData(data: Any){
        cancelOrderObserver.forEach {
            it.update(data)
        }
    }
    private fun UpdateDisconnect(data: Any){
        disconnectSocketObserver.forEach {
            it.update(data)
        }
    }

    /**
     * Although declared after the others, this is the target of the Confirmed_GeneralOrder branch,
     * which sits third in the UpdateData when block.
     */
    private fun UpdateConfirmGeneralOrder(data: Any){
        confirmGeneralOrderObserver.forEach {
            it.update(data)
        }
    }
    /**
     * The last action wired into all three when blocks; adding a new action means adding a list, a
     * branch in each when block and a helper like this one.
     */
    private fun UpdateGraOrderProgress(data: Any){
        grabOrderProcessObserver.forEach {
            it.update(data)
        }
    }

}
