/*
 * Callbacks for a password-change request: the result flag, a password mismatch, server or
 * response errors, lost connectivity, hiding progress and an expired token.
 */
package com.user.taxi.glad_driver.Presenter.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ModifyPasswordListener {
    void showModifyResult(Boolean result);
    void onShowPasswordDifferent();
    void setServerDisconnect(String server_error);
    void setError(ResponseErrorData error);
    void setInternetDisconnect();
    void onHideProgress();
    void setTokenExpired();
}
