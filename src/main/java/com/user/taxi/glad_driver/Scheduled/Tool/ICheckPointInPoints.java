package com.user.taxi.glad_driver.Scheduled.Tool;

/**
 * Shift-area polygon tools. Polygon points keep the order of the KML coordinate pairs (lng, lat), so
 * the tested point must use the same order.
 */
public interface ICheckPointInPoints {

    /**
     * Polygon points of the first Placemark's outer boundary, or null when the KML can't be read.
     */
    double[][] kmlStringParsePoints(String kmlString);

    /**
     * Pairs a flat list of numbers into points.
     */
    double[][] twoArray(String[] point);

    /**
     * "in", "out", or "on" when the point lies on a vertex or an edge.
     */
    String checkPointInsideKml(double[] driverpoints, double[][] polygonPointsDoublerray);
}
