/*
 * Declares two upload operations for a ride's transportation data, one for instant orders and one
 * for reservations, each taking a progress key, distance and head count and reporting through a
 * callback.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.UploadTransportationDataCallback;

public interface IUploadOrderTransportationDataRepository {


    void uploadInstantOrderTransportationData(String progressKey, int rideItgId, double distance,
                                              int countPersonRequest,
                                              UploadTransportationDataCallback callback);

    void uploadReservationOrderTransportationData(String progressKey, int reserveId, double distance,
                                                  int countPersonRequest,
                                                  UploadTransportationDataCallback callback);

}
