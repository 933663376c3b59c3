/*
 * Loads one page of service messages through ServiceMessageModel and passes the listener callbacks
 * to GetServiceMessagesView. The view is told to show progress before the request starts, and it
 * is hidden only when the model calls setHideProgress. A single request can produce several
 * callbacks, such as the news list plus the unchecked and no-reply counts, and each one updates a
 * separate part of the view.
 */
package com.user.taxi.glad_driver.Presenter.ServiceMessage;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.GetServiceMessagesListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;
import com.user.taxi.glad_driver.View.ServiceMessage.GetServiceMessagesView;

import java.util.List;
import java.util.Map;

public class GetServiceMessagesPresenter {
    private ServiceMessageModel model;
    private GetServiceMessagesView getServiceMessagesView;

    public GetServiceMessagesPresenter(GetServiceMessagesView getServiceMessagesView, ServiceMessageModel model) {
        this.getServiceMessagesView = getServiceMessagesView;
        this.model=model;
    }

    /**
     * token, ui, type and page go to the model unchanged, and this method does not check the page
     * number.
     */
    public void getServiceMessageList(String token,String ui,String type,int page){
        // Progress is shown synchronously before the request. If the model never calls
        // setHideProgress for some outcome, the indicator stays visible.
        getServiceMessagesView.showProgress();
        model.getServiceMessageList(token, ui, type, page, new GetServiceMessagesListener() {

            @Override
            public void onGetMessagesTokenExpired() {
                getServiceMessagesView.showGetServiceMessagesTokenExpired();
            }

            @Override
            public void onGetMessagesFailure(String msg) {
                // A plain failure message is shown as a connection dialog, not as an error, while
                // structured error data and server errors go to their own view methods.
                getServiceMessagesView.showConnectionDialog(msg);
            }

            @Override
            public void onGetMessagesError(ResponseErrorData error) {
                getServiceMessagesView.showGetServiceMessagesError(error);
            }

            @Override
            public void onGetMessagesServerError(String msg) {
                getServiceMessagesView.showGeServiceMessagesServerError(msg);
            }

            @Override
            public void onGetUncheckedCount(Integer count) {
                // The unchecked count arrives boxed as Integer and the no-reply count as a
                // primitive int. Both are forwarded without conversion.
                getServiceMessagesView.showUncheckedCount(count);
            }

            @Override
            public void onGetNoReplyCount(int count) {
                getServiceMessagesView.showNoReplyCount(count);
            }

            @Override
            public void onGetNewsList(List<Map<String, Object>> newsList) {
                getServiceMessagesView.showServiceMessages(newsList);
            }

            @Override
            public void setHideProgress() {
                getServiceMessagesView.hideProgress();
            }
        });
    }
}
