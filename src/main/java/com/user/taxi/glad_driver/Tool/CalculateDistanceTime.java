package com.user.taxi.glad_driver.Tool;

/**
 * Turns a road distance in metres into arrival times in whole minutes, assuming an average city
 * speed of 30 km/h (500 m a minute).
 */
public class CalculateDistanceTime {

    /**
     * Average speed in metres per minute (30 km/h).
     */
    private static final double METRES_PER_MINUTE = 500.0;

    /**
     * Minutes between two neighbouring grab choices.
     */
    private static final int CHOICE_STEP_MINUTES = 2;

    /**
     * Number of grab choices, one per grab button.
     */
    private static final int CHOICE_COUNT = 5;

    public CalculateDistanceTime() {
    }

    /**
     * The five arrival times offered on the grab buttons, shortest first: the estimate for the
     * distance, then 2, 4, 6 and 8 minutes more. For example 2500 m gives 5, 7, 9, 11, 13.
     *
     * @param distance distance to the pick-up point in metres
     */
    public int[] getTime(int distance) {
        int base = estimateMinutes(distance);
        int[] times = new int[CHOICE_COUNT];
        for (int i = 0; i < CHOICE_COUNT; i++) {
            times[i] = base + i * CHOICE_STEP_MINUTES;
        }
        return times;
    }

    /**
     * Estimated arrival time of a scheduled order, e.g. 3200 m gives 7.
     *
     * @param distance distance to the pick-up point in metres
     */
    public int getScheduledTime(int distance) {
        return estimateMinutes(distance);
    }

    /**
     * Minutes rounded up, never less than 1 (a distance of 0 or below gives 1).
     */
    private int estimateMinutes(int distance) {
        if (distance <= 0) {
            return 1;
        }
        return Math.max(1, (int) Math.ceil(distance / METRES_PER_MINUTE));
    }
}
