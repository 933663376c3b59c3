/*
 * Screen contract for a password change: the result, the error, timeout, server-error and
 * expired-token cases, and the showing and hiding of two kinds of progress.
 */
package com.user.taxi.glad_driver.Navigation;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ModifyPasswordView {
    void showResult(Boolean result);
    void showError(ResponseErrorData data);
    void showTimeout();
    void showServerError(String errorMessage);
    void showProgress();
    void hideProgress();
    void showDifferentProgress();
    void showTokenExpired();

}
