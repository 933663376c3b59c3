package com.user.taxi.glad_driver.Presenter;

/**
 * Result of the count-reset request. Called on the OkHttp thread.
 */
public interface DriverZeroActionCallBack {
    /**
     * The server answered with a successful status code.
     */
    void onSuccess();

    /**
     * The request could not be sent, no answer arrived, or the server rejected it.
     */
    void onFailure();
}
