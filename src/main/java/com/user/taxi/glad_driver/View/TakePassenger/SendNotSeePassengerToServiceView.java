package com.user.taxi.glad_driver.View.TakePassenger;

/**
 * Called when a "passenger not seen" message to customer service may be sent (presses within
 * 30 seconds of the last one are dropped); the screen sends it.
 */
public interface SendNotSeePassengerToServiceView {
    void sendMessage();
}
