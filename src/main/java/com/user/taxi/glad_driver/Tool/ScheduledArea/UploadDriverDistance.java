package com.user.taxi.glad_driver.Tool.ScheduledArea;

/**
 * Receives the result of each driver-distance check, when uploading that result is switched on
 * (app setting isUpdloadData).
 */
public interface UploadDriverDistance {

    /**
     * @param isInArea true when the driver, although outside the shift area, is within the
     *                 allowed distance of it
     */
    void upload(Boolean isInArea);
}
