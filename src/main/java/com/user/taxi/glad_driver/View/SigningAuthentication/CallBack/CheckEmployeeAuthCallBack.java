/*
 * Callback contract for checking an employee's authorization, with five outcome methods: success
 * with a string map, error data, failure, a server response code, or an expired token.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.CallBack;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface CheckEmployeeAuthCallBack {
    void setAuthSuccess(HashMap<String, String> jsonMap);

    void setAuthError(ResponseErrorData errorData);

    //failure
    void setAuthFailure();

    void setAuthServerError(String responseCode);

    //Token过期
    void setAuthTokenExpired();
}
