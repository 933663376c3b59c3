package com.user.taxi.glad_driver.View.Service;

import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;

/**
 * Registered with SocketService; told when the server reports an unfinished reservation or
 * instant order.
 */
public interface UnFinishedOrderListener {
    void notifyUnfinishedOrder(UnFinishedOrderEvent unFinishedOrderEvent);
}
