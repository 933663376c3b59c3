/*
 * Callbacks for one service message detail request: success receives a ServiceMessageDetail, and
 * failure, expired token, parsed error and server error each get their own method.
 */
package com.user.taxi.glad_driver.ApiModel.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ServiceMessageDetail;

public interface GetServiceMessageDetailListener {
    void onGetMessageDetailSuccess(ServiceMessageDetail messageDetail);

    void onGetMessageDetailFailure(String message);

    void onGetMessageDetailTokenExpired();

    void onGetMessageDetailError(ResponseErrorData responseErrorData);

    void onGetMessageDetailServerError(String message);
}
