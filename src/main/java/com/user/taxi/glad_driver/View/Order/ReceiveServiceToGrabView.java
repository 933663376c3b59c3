package com.user.taxi.glad_driver.View.Order;

/**
 * Steps of grabbing an instant order, as reported by the grab-result broadcast.
 */
public interface ReceiveServiceToGrabView {
    // The grab succeeded; fromOrder tells where the order came from (1, 2, 3 or instant).
    void grabOrderDialog(String title, String message, String orderContent, String actualCost, String orderId, int fromOrder);

    void onHideProgress();

    void onShowGrabSuccess();

    void onShowGrabFailure(String status, String failureMessage);
}
