/*
 * Receives the order ID, process status and driver call number of a grab-order progress update.
 */
package com.user.taxi.glad_driver.BroadcastReceive.GrabOrder;

public interface GrabOrderProgressListener {

    void onReceivedGrabOrderProgress(String orderID,String process,String driverCallNumber);
}
