/*
 * Result callbacks for fetching one service message's detail: a success path carrying a
 * ServiceMessageDetail, plus four failure paths.
 */
package com.user.taxi.glad_driver.View.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ServiceMessageDetail;

public interface GetServiceMessagesDetailView {

    void showGetMessageDetailError(ResponseErrorData responseErrorData);

    void showGetMessageDetailServerError(String errorMessage);

    void showGetMessageDetailFailure(String failureMessage);

    void showGetMessageDetailTokenExpired();

    void showGetMessageDetailSuccess(ServiceMessageDetail serviceMessageDetail);

}
