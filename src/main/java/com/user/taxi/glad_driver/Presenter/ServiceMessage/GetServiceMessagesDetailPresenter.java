/*
 * Fetches the details of one service message through ServiceMessageModel and passes each result to
 * the matching method of GetServiceMessagesDetailView. The model reports one of five outcomes
 * through a listener: token expired, failure message, structured error data, server error, or a
 * ServiceMessageDetail on success. The presenter keeps no state of its own beyond the view and
 * model given to its constructor.
 */
package com.user.taxi.glad_driver.Presenter.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.GetServiceMessageDetailListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.Bean.ServiceMessageDetail;
import com.user.taxi.glad_driver.View.ServiceMessage.GetServiceMessagesDetailView;

public class GetServiceMessagesDetailPresenter {
    private ServiceMessageModel model;
    private GetServiceMessagesDetailView getServiceMessagesDetailView;

    public GetServiceMessagesDetailPresenter(GetServiceMessagesDetailView getServiceMessagesDetailView, ServiceMessageModel model) {
        this.getServiceMessagesDetailView = getServiceMessagesDetailView;
        this.model=model;
    }

    /**
     * Each call registers a new anonymous listener, so several calls in flight each report to the
     * same view in whatever order the model answers. Unlike the list presenter, no progress
     * indicator is shown or hidden here.
     */
    public void getServiceMessagesDetail(String token,String messageId){
        model.getIServiceMessageDetail(token, messageId, new GetServiceMessageDetailListener() {
            @Override
            public void onGetMessageDetailTokenExpired() {
                getServiceMessagesDetailView.showGetMessageDetailTokenExpired();
            }

            @Override
            public void onGetMessageDetailFailure(String msg) {
                getServiceMessagesDetailView.showGetMessageDetailFailure(msg);
            }

            @Override
            public void onGetMessageDetailError(ResponseErrorData error) {
                getServiceMessagesDetailView.showGetMessageDetailError(error);
            }

            @Override
            public void onGetMessageDetailServerError(String msg) {
                getServiceMessagesDetailView.showGetMessageDetailServerError(msg);
            }

            @Override
            public void onGetMessageDetailSuccess(ServiceMessageDetail response) {
                getServiceMessagesDetailView.showGetMessageDetailSuccess(response);
            }
        });
    }
}
