package com.user.taxi.glad_driver.Respository.Local;

import java.util.Map;

/**
 * Local store for the current order's passenger fields and the orderID/shiftName pairs of
 * scheduled orders.
 */
public interface ISavePassengerInfoInApp {
    /**
     * Clears the order fields; the orderID/shiftName pairs are kept.
     */
    void clearPassengerInfo();

    void putPlatForm(String platform);

    String getPlatForm();

    void putDriverTeamCode(String driverTeamCode);

    String getDriverTeamCode();

    String getStrategyName();

    int getOrderConfirmType();

    void putData(String onLocation, String orderPhone, String offGPS, String orderID, String onGPS, String offLocation, String openFare, String passengerMobile, String PPassengerNote, String strategyName,
                 int confirmType, String orderTime, String isDDriver, int isLTCOrder, String temporaryEnterpriseSigningId, String voucherName, String voucherFare, String voucherUsageRecordId);

    void putOrderData(String onLocation, String orderPhone, String offGPS, String orderID, String onGPS,
                      String offLocation, String openFare, String passengerMobile, int confirmType, String PPassengerNote, String orderTime, String isDDriver, int isLTCOrder);

    void addShiftData(String orderID, String shiftName);

    String getShiftName(String orderID);

    void removeShiftDateWithShiftName(String shiftName);

    void removeShiftData(String orderID);

    /**
     * Returns null for an absent key.
     */
    String getPassengerInfo(String key);

    /**
     * Returns -1 for an absent key.
     */
    int getPassengerInfoInt(String key);

    Map<String, ?> getAllPassengerInfo();
}
