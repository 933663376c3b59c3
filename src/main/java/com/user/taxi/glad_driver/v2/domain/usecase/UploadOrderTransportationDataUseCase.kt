/*
 * Uploads fare, mileage and toll for an instant order or a reservation order. Each entry point
 * first checks that no value is null, reporting the first missing field through the callback and
 * stopping. It then rounds the mileage and calls the matching repository method. Repository
 * outcomes reach the caller through an adapter built by createRepositoryCallback, which maps each
 * result one-to-one onto the use-case callback.
 */
package com.user.taxi.glad_driver.v2.domain.usecase

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.UploadTransportationDataCallback
import com.user.taxi.glad_driver.v2.data.repository.IUploadOrderTransportationDataRepository
import com.user.taxi.glad_driver.v2.domain.usecase.callback.UploadOrderTransportationDataUseCaseCallback

class UploadOrderTransportationDataUseCase(
    private val repository: IUploadOrderTransportationDataRepository
) : IUploadOrderTransportationDataUseCase {

    override fun uploadInstantOrderTransportationData(
        instantOrderId: String,
        payableFare: Int?,
        mileage: Double?,
        toll: Int?,
        callback: UploadOrderTransportationDataUseCaseCallback
    ) {
        // A false result means the callback has already been told, so nothing is sent.
        if (!validateTransportationData(payableFare, mileage, toll, callback)) {
            return
        }
        // The !! operators cannot throw here because validation passed. Mileage is rounded to the
        // nearest whole number and divided by 1000, so 12345.6 becomes 12346 and then 12.346; rint
        // rounds exact halves to the even neighbour.
        repository.uploadInstantOrderTransportationData(
            instantOrderId,
            payableFare!!,
            Math.rint(mileage!! / 1000 * 1000) / 1000.0,
            toll!!,
            createRepositoryCallback(callback)
        )
    }

    override fun uploadReservationOrderTransportationData(
        reservationOrderId: String,
        payableFare: Int?,
        mileage: Double?,
        toll: Int?,
        callback: UploadOrderTransportationDataUseCaseCallback
    ) {
        if (!validateTransportationData(payableFare, mileage, toll, callback)) {
            return
        }
        repository.uploadReservationOrderTransportationData(
            reservationOrderId,
            payableFare!!,
            Math.rint(mileage!! / 1000 * 1000) / 1000.0,
            toll!!,
            createRepositoryCallback(callback)
        )
    }

    /**
     * Checks in the fixed order payableFare, mileage, toll and reports only the first null,
     * passing the field name and a message; zero or negative values pass.
     */
    private fun validateTransportationData(
        payableFare: Int?,
        mileage: Double?,
        toll: Int?,
        callback: UploadOrderTransportationDataUseCaseCallback
    ): Boolean {
        if (payableFare == null) {
            callback.onUploadValidationError("payableFare", "payableFare 不能為空")
            return false
        }
        if (mileage == null) {
            callback.onUploadValidationError("mileage", "mileage 不能為空")
            return false
        }
        if (toll == null) {
            callback.onUploadValidationError("toll", "toll 不能為空")
            return false
        }
        return true
    }

    private fun createRepositoryCallback(
        callback: UploadOrderTransportationDataUseCaseCallback
    ): UploadTransportationDataCallback {
        // Each repository event is forwarded to the matching use-case method with its arguments
        // unchanged.
        return object : UploadTransportationDataCallback {
            override fun onUploadTransportationSuccess(event: String, message: String) {
                callback.onUploadSuccess(event,message)
            }

            override fun onUploadTransportationError(data: ResponseErrorData) {
                callback.onUploadError(data)
            }

            override fun onUploadTransportationServerError(message: String) {
                callback.onUploadServerError(message)
            }

            override fun onUploadTransportationTokenExpired() {
                callback.onUploadTokenExpired()
            }

            override fun onUploadTransportationFailure(message: String) {
                callback.onUploadFailure(message)
            }

        }
    }
}
