/*
 * Callbacks for a login-and-create flow; login success hands over a raw HashMap of headers, while
 * other methods report create, password, timeout, server and token outcomes.
 */
package com.user.taxi.glad_driver.Navigation.Signing;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface EnterpriseView {

    void onLoginSuccess(HashMap headerHashMap);
    void onCreateSuccess();
    void onError(ResponseErrorData responseErrorData);
    void onCreateError(String message);
    void onPasswordWrong();
    void onTimeout();
    void onServerError(String message);
    void onOtherCondition(String message);
    void onTokenExpired();
}
