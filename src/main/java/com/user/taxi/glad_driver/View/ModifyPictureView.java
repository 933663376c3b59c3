package com.user.taxi.glad_driver.View;

/**
 * Result of uploading a new picture; on success the screen gets the picture's address on the
 * server.
 */
public interface ModifyPictureView {
    void Success(String serverUrl);

    void Failure();

    void Error();
}
