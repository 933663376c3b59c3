package com.user.taxi.glad_driver.View;

import java.util.HashMap;

/**
 * A suspension notice pushed to the driver; the map holds "startTime", "endTime", "reason" and
 * the other fields of the message.
 */
public interface SuspendReceiveView {
    void onSuspend(HashMap<String, String> suspendData);
}
