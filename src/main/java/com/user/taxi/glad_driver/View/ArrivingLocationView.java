package com.user.taxi.glad_driver.View;

import java.util.HashMap;

/**
 * Screen side of ArrivingLocationPresenter: a new order offered while the driver is heading to
 * the pickup, and the result of grabbing it.
 */
public interface ArrivingLocationView {
    // An order offered by the take-order broadcast.
    void getOrderInfo(HashMap<String, String> orderInfo);

    // The grab succeeded; the arguments are passed on from the grab-result broadcast in order.
    void grabOrderDialog(String message, String start, String destination, String time, String orderID);

    void onShowGrabFailure(String errMessage);

    void onHideProgress();
}
