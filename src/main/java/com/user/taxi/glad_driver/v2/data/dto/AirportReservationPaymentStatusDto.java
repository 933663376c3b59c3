/*
 * Holds a reservation's payment state: whether it is paid, the payment method text and the numeric
 * reservation id, set once by the constructor and only read afterwards through getters.
 */
package com.user.taxi.glad_driver.v2.data.dto;

public class AirportReservationPaymentStatusDto {
    private boolean isPaid;
    private String paymentMethod;
    private int reservationId;

    public AirportReservationPaymentStatusDto(boolean isPaid, String paymentMethod, int reservationId) {
        this.isPaid = isPaid;
        this.paymentMethod = paymentMethod;
        this.reservationId = reservationId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getReservationId() {
        return reservationId;
    }
}
