/*
 * EmployeeLoginModel's login outcomes: a raw HashMap of four employee fields on success, or one of
 * seven failure kinds such as wrong password, token expiry and transport failure.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface GetEnterpriseLoginCallBack {
    void onLoginSuccess(HashMap signingDriverInfo);

    void onTimeout();

    void onOtherCondition(String state);

    void onPasswordWrong();

    void onServerError(String errorResult);

    void onCheckError(String error);

    void onError(ResponseErrorData responseErrorData);

    void onTokenExpired();
}
