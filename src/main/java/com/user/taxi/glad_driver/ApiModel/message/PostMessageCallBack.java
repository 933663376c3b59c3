/*
 * Result callbacks for a message post: success, token expiry, a server error body, a network
 * failure, or a parsed client or conversion error.
 */
package com.user.taxi.glad_driver.ApiModel.message;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface PostMessageCallBack {

    void onSuccess();

    void onTokenExpired();

    void onServerError(String errorData);

    void onInternetTimeOut();

    void onError(ResponseErrorData responseErrorData);
}
