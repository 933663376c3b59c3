/*
 * Events telling whether an unfinished instant order or reservation exists; found events carry the
 * order id and onLocation, reservations also the reservation time.
 */
package com.user.taxi.glad_driver.ViewModel.UnFinishedOrder

sealed class UnFinishedOrderEvent {
    class InstantOrderUnFinishedNotFoundEvent: UnFinishedOrderEvent()
    class InstantOrderUnFinishedEvent(val id : String, val onLocation: String): UnFinishedOrderEvent()
    class ReservationUnFinishedOrderNotFoundEvent(): UnFinishedOrderEvent()
    data class ReservationUnFinishedEvent(val id : String, val onLocation: String, val reservationTime : String)
        : UnFinishedOrderEvent()
}
