/*
 * View contract for refreshing service messages: success receives a raw, untyped HashMap, and the
 * other outcomes are an expired token, error data, a failure message or a server code.
 */
package com.user.taxi.glad_driver.View.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface RefreshTransactionView {
    void showServiceMessage(HashMap jsonMap);

    //Token过期
    void showTokenExpired();

    void showGetServiceMessageError(ResponseErrorData errorData);

    //failure
    void showGetServiceMessageFailure(String failureMessage);

    void showGetServiceMessageServerError(String responseCode);

}
