/*
 * Outcome callbacks for an employee QR-code auth check: returned fields as a map, parsed error,
 * raw 5xx text, transport failure, or expired token.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface CheckEmployeeAuthListener {

    void onAuthSuccess(HashMap<String,String> result);

    void onAuthError(ResponseErrorData error);

    void onAuthServerError(String errorResult);

    void onAuthFailure();

    void onAuthTokenExpired();


}
