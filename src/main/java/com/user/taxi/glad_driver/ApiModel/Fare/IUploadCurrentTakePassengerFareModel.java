/*
 * Declares two fare uploads, each reporting its outcome through its own callback: a flat fare
 * record built from separate values, and a road-hail order request.
 */
package com.user.taxi.glad_driver.ApiModel.Fare;

import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderRequestData;

public interface IUploadCurrentTakePassengerFareModel {
    void uploadFirebaseFareRecord(int fee, int driverId, String driverAccount,String driverName,String vehicleName,String teamCode ,String pickupAt , UploadCurrentTakePassengerFirebaseFareRecordCallback callback);
    void uploadFareRecord(RoadHailOrderRequestData requestData, UploadCurrentTakePassengerFareRecordCallback callback);
}
