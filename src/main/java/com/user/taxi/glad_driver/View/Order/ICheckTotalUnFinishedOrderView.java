package com.user.taxi.glad_driver.View.Order;

/**
 * Answer to "does the driver still have unfinished orders?"; the failure kinds are reported
 * separately.
 */
public interface ICheckTotalUnFinishedOrderView {
    void onCheckFinished(boolean haveUnFinishedOrder);

    void onInternetDisconnected();

    void onServerError();

    void onError();

    void onTokenExpired();
}
