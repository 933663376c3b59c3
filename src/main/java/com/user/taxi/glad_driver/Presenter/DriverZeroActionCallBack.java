package com.user.taxi.glad_driver.Presenter;

/**
 * Result of the count-reset request. Called on the OkHttp thread.
 */
public interface DriverZeroActionCallBack {
    /**
     * The server answered (any status code).
     */
    void onSuccess();

    /**
     * The request could not be sent or no answer arrived.
     */
    void onFailure();
}
