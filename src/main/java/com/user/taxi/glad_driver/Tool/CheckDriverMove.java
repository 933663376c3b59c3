/*
 * Keeps the driver's last GPS position as text, where "0" means no position yet, and shares it
 * across both checks, so calling one affects the other. One check tells whether new coordinates
 * differ from the stored ones; the other tells whether the move exceeds 100 metres.
 */
package com.user.taxi.glad_driver.Tool;

import timber.log.Timber;

public class CheckDriverMove {
    private double EARTH_RADIUS = 6378.137;
    private double DISTANCE = 0;
    private String lat = "0";
    private String lng = "0";

    public Boolean isDriverGPSUpdate(String latitude, String longitude) {
        // Only this first-fix branch stores a position. Later calls compare exact text without
        // updating lat and lng, so "25.0" and "25.00" count as different.
        if (lat.equals("0")) {
            lat = latitude;
            lng = longitude;
            return true;
        } else {
            Timber.d(lat.equals(latitude) + "," + lng.equals(longitude));
            if (lat.equals(latitude) && lng.equals(longitude)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public Boolean checkDriverMoveWithInSpecialRange(String latitude, String longitude) {
        if (lat.equals("0")) {
            lat = latitude;
            lng = longitude;
            Timber.i(lat + "," + lng);
        }
        Timber.i(lat + "," + lng);
        Timber.i(latitude + "," + longitude);
        // On the first fix the stored point equals the new one, so the distance is 0 and the
        // result is false. The new point is then stored for the next call.
        Double distance = getDistance(lat, lng, latitude, longitude);
        lat = latitude;
        lng = longitude;
        Timber.i(String.valueOf(distance));
        if (Math.abs(distance) > 100) {
            return true;
        }
        return false;
    }

    public double getDistance(String point1_lat, String point1_lng, String point2_lat, String point2_lng) {
        Double lat1 = Double.parseDouble(point1_lat);
        Double lng1 = Double.parseDouble(point1_lng);
        Double lat2 = Double.parseDouble(point2_lat);
        Double lng2 = Double.parseDouble(point2_lng);

        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round gives a long in tenths of a metre, and the integer division by 10 truncates
        // to whole metres: 0.12345 km becomes 1234.5, rounds to 1235, then becomes 123.
        s = Math.round(s * 10000) / 10;
        return s;
    }

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
