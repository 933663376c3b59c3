package com.user.taxi.glad_driver.Presenter;

/**
 * Result of a picture upload.
 */
public interface UpLoadImgListener {
    /**
     * file is the local file that was sent; serverUrl is where the server stored it.
     */
    void uploadSuccess(String file, String serverUrl);

    /**
     * The request could not be sent or no answer arrived.
     */
    void uploadFailure();

    /**
     * The server answered with an error, or the answer could not be read.
     */
    void uploadError();
}
