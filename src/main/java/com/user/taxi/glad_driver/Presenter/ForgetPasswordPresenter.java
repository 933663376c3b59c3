package com.user.taxi.glad_driver.Presenter;

/**
 * Results the forgotten-password model reports back. The model calls these from OkHttp's
 * callback thread.
 */
public interface ForgetPasswordPresenter {
    void setShowInternetConnect();

    void onSendMessageSuccess();

    void onSendMessagFalse();

    void onHideProgress();

    void onModifySuccess();

    void onModifyFalse();

    void onMessage(String message);
}
