package com.user.taxi.glad_driver.View.Service;

/**
 * Implemented by the screen that opens the services through ServiceOperator. Both calls arrive
 * on the UI thread.
 */
public interface ServiceViewCallback {
    // The SocketService binding has completed.
    void onServiceIsConnected();

    // A log line from the service operator, for the screen to record.
    void onOutPutRecord(String record);
}
