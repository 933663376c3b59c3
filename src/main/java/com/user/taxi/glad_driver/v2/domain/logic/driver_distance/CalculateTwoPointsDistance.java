package com.user.taxi.glad_driver.v2.domain.logic.driver_distance;

public class CalculateTwoPointsDistance {
    /**
     * Equatorial radius in metres; the result comes out in metres because of it, and the earth is
     * treated as a sphere of this radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Obtains the distance between two points.
     * <p/>
     * The calculation uses the Haversine formula which means the
     * result accounts for the curvature of the earth.
     * <p/>
     * This function assumes the latitudinal and longitudinal
     * components (in degrees) are formatted as follows:
     * 縱軸Y(緯度): 北緯:+ 南緯:-
     * 橫軸X(經度): 東經:+ 西經:-
     *
     * @param startLongitude は出発地点の経度
     * @param startLatitude は出発地点の緯度
     * @param endLongitude は目的地の経度
     * @param endLatitude  は目的地の緯度
     * @return メートル表記の距離
     */
    public double GetDistance(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
        //緯度と経度をラジアンに変換する
        double startLatitudeInRadians = rad(startLatitude);
        double endLatitudeInRadians = rad(endLatitude);
        // Sign of the difference does not matter, since its half-angle sine is squared below;
        // identical points give 0.
        double longitudeDifferenceInRadians = rad(startLongitude) - rad(endLongitude);

        //出発地から目的地まで次の孤の距離を計算する
        double distance = EARTH_RADIUS * 2 * (
                Math.asin(Math.sqrt(Math.pow(Math.sin((startLatitudeInRadians - endLatitudeInRadians) / 2), 2)
                        + Math.cos(startLatitudeInRadians) * Math.cos(endLatitudeInRadians)
                        * Math.pow(Math.sin((longitudeDifferenceInRadians) / 2), 2)))
        );

        return distance;
    }

    /**
     * Degrees to radians, e.g. 180 becomes π and 90 becomes π/2.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
