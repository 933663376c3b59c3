/*
 * Sends a driver's reply to a service message through ServiceMessageModel and passes the listener
 * outcome to ServiceMessageReplyView. There are five outcomes: token expired, failure, error data,
 * server error, and success, which carries no payload. The presenter keeps only the view and the
 * model.
 */
package com.user.taxi.glad_driver.Presenter.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.ServiceMessageReplyListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.View.ServiceMessage.ServiceMessageReplyView;

public class ServiceMessageReplyPresenter {
    private ServiceMessageModel model;
    private ServiceMessageReplyView view;

    public ServiceMessageReplyPresenter(ServiceMessageReplyView view, ServiceMessageModel model) {
        this.view = view;
        this.model=model;
    }

    /**
     * The token, message id and reply text go to the model unchanged, with no check for empty
     * text. The view learns the result only through one of the callbacks below.
     */
    public void sendServiceMessageReply(String token, String messageId, String replyMessage){
        model.sendServiceMessageReply(token, messageId, replyMessage, new ServiceMessageReplyListener() {
            @Override
            public void onTokenExpired() {
                view.showTokenExpired();
            }

            @Override
            public void onFailure(String msg) {
                view.showFailure(msg);
            }

            @Override
            public void onError(ResponseErrorData error) {
                view.showError(error);
            }

            @Override
            public void onServerError(String msg) {
                view.showServerError(msg);
            }

            @Override
            public void onSuccess() {
                view.showSuccess();
            }
        });
    }
}
