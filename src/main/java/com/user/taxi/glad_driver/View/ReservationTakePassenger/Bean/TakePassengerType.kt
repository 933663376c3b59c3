/*
 * Distinguishes reservation, airport reservation and instant rides when taking a passenger.
 */
package com.user.taxi.glad_driver.View.ReservationTakePassenger.Bean

enum class TakePassengerType {
    Reservation, AirportReservation, Instant
}
