package com.user.taxi.glad_driver.Tool.ScheduledArea;

import com.user.taxi.glad_driver.Scheduled.Tool.CaculateDriverDistance.CaculateDriverDistance;

import timber.log.Timber;

/**
 * Distance check for a driver who has left the shift area: is the driver still within the
 * allowed distance (metres) of the area's edge? The three settings come from the subclass:
 * <ul>
 * <li>getDistance: the allowed distance in metres;</li>
 * <li>getIsOpenUploadDistanceFunctions: report every result through UploadDriverDistance;</li>
 * <li>getIsOpenRetiredFunctions: let the result keep the driver in the shift. When it is off the
 * distance is only measured (and reported), and getIsDriverInAllowRangeOrNot stays false, so the
 * shift is left on time alone.</li>
 * </ul>
 * Usage: CheckDriverRange(lng, lat, points), then getIsDriverInAllowRangeOrNot.
 */
public abstract class CheckDriverDistanceFunctions {

    /**
     * Allowed distance from the area's edge, in metres.
     */
    public abstract Double getDistance();

    public abstract boolean getIsOpenRetiredFunctions();

    public abstract boolean getIsOpenUploadDistanceFunctions();

    private UploadDriverDistance uploadDistance;

    private final CaculateDriverDistance caculateDriverDistance = new CaculateDriverDistance();

    /**
     * Result of the last CheckDriverRange.
     */
    private boolean isInAllowRange = false;

    public void setUploadDistance(UploadDriverDistance uploadDistance) {
        this.uploadDistance = uploadDistance;
    }

    /**
     * Measures the driver's distance to the nearest edge of the area and stores whether it is
     * within getDistance(). Points with fewer than two vertices, or a failed measurement, count
     * as outside.
     *
     * @param lng    driver longitude
     * @param lat    driver latitude
     * @param points the area's polygon as parsed from its KML, each vertex {lng, lat}
     */
    public void CheckDriverRange(double lng, double lat, double[][] points) {
        boolean inRange = false;
        if (points != null && points.length >= 2) {
            try {
                // CaculateDriverDistance names its arguments lat/lng but passes them on in the
                // order GetDistance(lng, lat, ...) expects, so it takes KML order: longitude first.
                double distance = caculateDriverDistance.getDriverDistancefromShchedualArea(lng, lat, points);
                Double allowDistance = getDistance();
                inRange = allowDistance != null && distance <= allowDistance;
                Timber.d("CheckDriverRange distance=%s allow=%s", distance, allowDistance);
            } catch (Exception e) {
                Timber.e(e, "CheckDriverRange failed");
                inRange = false;
            }
        }
        isInAllowRange = inRange;
        if (getIsOpenUploadDistanceFunctions() && uploadDistance != null) {
            uploadDistance.upload(inRange);
        }
    }

    /**
     * True only when the last check found the driver within the allowed distance and the
     * retire-by-distance setting is on.
     */
    public Boolean getIsDriverInAllowRangeOrNot() {
        return getIsOpenRetiredFunctions() && isInAllowRange;
    }
}
