/*
 * Contract for sending an order's fare, mileage and toll to the server, with separate instant and
 * reservation variants that report back through the given callback.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation;

public interface IUploadOrderTransportationDataApiService {
    void uploadInstantOrderTransportationData(String orderId, int resolveFare, double totalMileage, int toll, String token, UploadTransportationDataCallback callback);

    void uploadReservationOrderTransportationData(String orderId, int resolveFare, double totalMileage, int toll, String token, UploadTransportationDataCallback callback);
}
