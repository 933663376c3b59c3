/*
 * Contract for uploading fare, mileage and toll for either an instant or a reservation order.
 * Every figure is nullable, and both calls report through the same callback type.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.v2.domain.usecase.callback.UploadOrderTransportationDataUseCaseCallback

interface IUploadOrderTransportationDataUseCase {
    fun uploadInstantOrderTransportationData(
        instantOrderId: String,
        payableFare: Int?, mileage: Double?, toll: Int?,
        callback: UploadOrderTransportationDataUseCaseCallback
    )
    fun uploadReservationOrderTransportationData(
        reservationOrderId: String,
        payableFare: Int?, mileage: Double?, toll: Int?,
        callback: UploadOrderTransportationDataUseCaseCallback
    )
}
