package com.user.taxi.glad_driver.View;

/**
 * Calls the forgotten-password presenter makes back into its screen. They may arrive on a
 * background thread.
 */
public interface ForgetPasswordView {
    void showInternetConnect();

    void sendMessageSuccess();

    void sendMessageFalse();

    void hideProgress();

    void modifySuccess();

    void modifyFalse();

    void showMessage(String message);
}
