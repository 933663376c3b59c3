/*
 * Contract for the app's local store of driver data: login and profile fields, shift name and
 * time, token and flag values, and location, speed and heading. It also offers generic string
 * reads and key removal, a whole-store dump and a clear that SaveDriverInfoInApp makes keep shift
 * data. Paired put and get methods must use the same storage key. Reads return a default when
 * nothing is stored, and getDriverLat and getDriverLng take the key to read as their argument.
 */
package com.user.taxi.glad_driver.Respository.Local;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

import java.util.Map;

public interface ISaveDriverInfoInApp {
    void recovershiftData(String shiftName, String shiftTime);
    void setHasUsedEnterpriseSigning(Boolean isUse);
    Boolean getHasUsedEnterpriseSigning();
    void removeValue(String key);
    String getDriverInfo(String key);
    void clearDriverInfo();
    void putLoginInfo(UserInfoPara userInfoPara);
    void putDriverInfo(UserInfoPara userInfoPara);
    void putTokenIsExpired(boolean isExpired);
    boolean getTokenIsExpired();
    void putRestraining(Boolean isRestraining);
    Boolean getRestraining();
    void putToken(String Token);
    void putUUID(String UUID);
    void putShiftTime(String shiftTime);
    void putPicture(String encodedPicture);
    void putShiftAreaName(String shiftAreaName);
    void putIsCancel(Boolean isCancel);
    Boolean getIsCancel();
    void putLatlng(String lat, String lng);
    void putSpeed(Float speed);
    void putLastUpdateLocationTime(String lastUpdateLocationTime);
    void putDegrees(String degrees);
    void putIsCLickLineOut(Boolean isCLickLineOut);
    Boolean getIsCLickLineOut();
    String getDegrees();
    float getSpeed();
    /**
     * The argument is the storage key to read, not a coordinate value.
     */
    String getDriverLat(String driverLat);
    String getDriverLng(String driverLat);
    void putUnCheckedMessageCount(Integer newCount);
    Integer getUnCheckedMessageCount();
    void puttIsInitializedAfterReLogin(Boolean isInitialized);
    Boolean getIsInitializedAfterReLogin();
    Map<String, ?> getAllDriverInfo();
}
