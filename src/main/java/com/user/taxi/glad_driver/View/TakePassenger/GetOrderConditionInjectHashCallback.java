/*
 * Callback contract for fetching order conditions: success receives a code plus a string map, and
 * the other methods report an expired token, error data, failure or a server code.
 */
package com.user.taxi.glad_driver.View.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface GetOrderConditionInjectHashCallback {
    void getConditionHashMapSuccess(String code, HashMap<String, String> jsonMap);

    //Token过期
    void getConditionTokenExpired();

    void getConditionError(ResponseErrorData errorData);

    void getConditionFailure();

    void getConditionServerError(String responseCode);

}
