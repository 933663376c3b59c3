package com.user.taxi.glad_driver.Presenter.Order;

/**
 * Receives the "instant order cancelled" notice that arrives through Firebase.
 */
public interface ReceiveFirebaseCalledOrderInfoView {
    /**
     * The last argument is the cancelled order's id as text.
     */
    void onFirebaseCancelOrderNotify(String cancelReason, String location, String orderId);
}
