package com.user.taxi.glad_driver.Tool;

/**
 * Callbacks of ReceiverCountTimer, both called on the main thread.
 */
public interface ReceiverCountListener {

    /**
     * Called once a second while time is left.
     *
     * @param remainTime seconds still left, as decimal text (e.g. "86399")
     */
    void withInTime(String remainTime);

    /**
     * Called once when the count-down reaches 0.
     */
    void outTime();
}
