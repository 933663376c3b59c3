/*
 * Sends per-ride transportation data to the backend for both instant and reservation orders; each
 * method passes its arguments unchanged to the matching API service method, appends the driver's
 * token read from local storage, and leaves the response to the supplied callback.
 */
package com.user.taxi.glad_driver.v2.data.repository;

import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.IUploadOrderTransportationDataApiService;
import com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation.UploadTransportationDataCallback;

public class UploadOrderTransportationDataRepository implements IUploadOrderTransportationDataRepository {
    private ISaveDriverInfoInApp saveDriverInfoInApp;
    private IUploadOrderTransportationDataApiService apiService;

    public UploadOrderTransportationDataRepository(ISaveDriverInfoInApp saveDriverInfoInApp,
                                                   IUploadOrderTransportationDataApiService apiService) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.apiService = apiService;
    }

    @Override
    public void uploadInstantOrderTransportationData(String progressKey, int itgRideId, double distance, int countPersonRequest, UploadTransportationDataCallback callback) {
        // The ride id is named itgRideId here but rideItgId in the interface; the value is passed
        // in the same position either way.
        apiService.uploadInstantOrderTransportationData(progressKey, itgRideId, distance, countPersonRequest,
                saveDriverInfoInApp.getDriverInfo("token"), callback);
    }

    @Override
    public void uploadReservationOrderTransportationData(String progressKey, int reserveId, double distance,
                                                         int countPersonRequest,
                                                         UploadTransportationDataCallback callback) {
        // Mirrors the instant-order path, differing only in the API method called and in taking a
        // reservation id instead of a ride id.
        apiService.uploadReservationOrderTransportationData(progressKey, reserveId, distance, countPersonRequest,
                saveDriverInfoInApp.getDriverInfo("token"), callback);
    }


}
