/*
 * Declares two GPS upload calls, each taking the token explicitly and reporting through
 * SendGpsCallBack.
 */
package com.user.taxi.glad_driver.ApiModel;

public interface ISendDriverGPSModel {

    /**
     * Carries latitude, longitude, degrees, speed, accuracy and battery, but no order fields.
     */
    void saveDriverGpsForDispatch(
                                    Double nowLatitude,
                                    Double nowLongitude,
                                    int degrees,
                                    int speed,
                                    int accuracy,
                                    int battery,
                                    String token,
                                    SendGpsCallBack sendGpsCallBack);

    /**
     * Differs from the dispatch form by adding orderID and orderStatus and dropping accuracy.
     */
    void saveDriverGpsForRecord(final Double nowLatitude,
                           final Double nowLongitude,
                           final int degrees,
                           final int speed,
                           final int battery,
                           final int orderID,
                           final int orderStatus,
                           final String token,
                           SendGpsCallBack sendGpsCallBack);

}
