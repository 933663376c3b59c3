package com.user.taxi.glad_driver.Presenter.Login;

/**
 * Outcome of logging in again with the stored account to get a fresh token. Exactly one method
 * is called per attempt, on the main thread.
 */
public interface UpdateTokenListener {
    /**
     * The new token and driver info are already stored when this is called.
     */
    void onUpdateSuccess();

    /**
     * The server refused the login or its answer could not be read. message is the server's text
     * or the exception message.
     */
    void onUpdateError(String message);

    /**
     * The server is down (502).
     */
    void onServerError();

    /**
     * The request did not get through (no network or timeout).
     */
    void onNetWorkUnstable();
}
