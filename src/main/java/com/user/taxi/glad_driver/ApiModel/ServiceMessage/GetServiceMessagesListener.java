/*
 * Callbacks for loading service messages: separate methods deliver an unchecked count, a no-reply
 * count and a news list of key-value maps, plus a progress-hiding hook and four failure outcomes.
 */
package com.user.taxi.glad_driver.ApiModel.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface GetServiceMessagesListener {

    void onGetUncheckedCount(Integer uncheckedCount);
    void onGetNoReplyCount(int noReplyCount);
    void onGetNewsList(List<Map<String, Object>> newsList);
    void setHideProgress();
    void onGetMessagesFailure(String message);
    void onGetMessagesTokenExpired();
    void onGetMessagesError(ResponseErrorData responseErrorData);
    void onGetMessagesServerError(String message);
}
