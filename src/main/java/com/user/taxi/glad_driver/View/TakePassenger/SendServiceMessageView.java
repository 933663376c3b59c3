/*
 * View contract for sending a message to service: success carries no data, and separate methods
 * cover an expired token, a server code, error data and a network timeout.
 */
package com.user.taxi.glad_driver.View.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface SendServiceMessageView {
    //Token过期
    void setTokenExpired();

    void setServerError(String responseCode);

    void setSendMessageToServiceSuccess();

    void setSendMessageToServiceError(ResponseErrorData responseErrorData);

    void setInternetTimeOut();
}
