package com.user.taxi.glad_driver.View.TakePassenger;

/**
 * Called when an "arrived at the pick-up" message to customer service may be sent (presses
 * within 30 seconds of the last one are dropped); the screen sends it.
 */
public interface SendArriveOnLocationToServiceView {
    void sendMessage();
}
