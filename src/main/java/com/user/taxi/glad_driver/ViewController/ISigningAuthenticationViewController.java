/*
 * Signing-authentication screen that shows or hides loading, displays an authentication code and
 * reports back clicks.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ISigningAuthenticationViewController {

    void setBackClickListener(BackClickListener listener);

    void showLoading();

    void hideLoading();

    void setAuthCode(String code);

    interface BackClickListener {

        void onBackClicked();
    }
}
