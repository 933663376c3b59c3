package com.user.taxi.glad_driver.Observer;

/**
 * In-process listener of the Subject singletons (ServiceBroadcastSubject, GpsBroadcast,
 * ScheduledBroadcast). The subjects call update on the main thread with the data passed to
 * UpdateData, usually a HashMap.
 */
public interface Observer {
    void update(Object data);
}
