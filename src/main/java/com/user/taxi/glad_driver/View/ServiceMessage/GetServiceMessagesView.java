/*
 * Callbacks for a service-message list. Rows arrive as string-keyed maps, alongside no-reply and
 * unchecked counts, progress toggles, a connection dialog, and error and token-expiry paths.
 */
package com.user.taxi.glad_driver.View.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface GetServiceMessagesView {

    void showConnectionDialog(String errorMessage);

    void showGetServiceMessagesError(ResponseErrorData responseErrorData);

    void showGeServiceMessagesServerError(String errorMessage);

    void showGetServiceMessagesTokenExpired();

    void showServiceMessages(List<Map<String, Object>> objectMap);

    void showNoReplyCount(int noReply);

    void hideProgress();

    void showProgress();

    void showUncheckedCount(Integer reservedOrderCount);
}
