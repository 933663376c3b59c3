/*
 * Declares the two callbacks that an implementer of location updates must provide.
 */
package com.user.taxi.glad_driver.Tool;

import android.location.Location;

/**
 * LocationUtils 的定位回呼：GPS 未開啟時請使用者設定，取得新位置時回傳
 */
public interface onLocationChangeListener {
    void settingGPS();

    void changeLocationListener(Location location);
}
