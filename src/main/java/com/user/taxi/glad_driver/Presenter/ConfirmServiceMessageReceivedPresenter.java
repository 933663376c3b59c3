/*
 * Confirms that a service message was received by calling ServiceMessageModel. Each of the five
 * listener outcomes maps one-to-one onto a ConfirmServiceMessageView method. The presenter holds
 * only the view and the model, so calls do not share any per-request state.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessageModel;

public class ConfirmServiceMessageReceivedPresenter {
    private ConfirmServiceMessageView confirmServiceMessageView;
    private ServiceMessageModel serviceMessageModel;

    public ConfirmServiceMessageReceivedPresenter(ConfirmServiceMessageView confirmServiceMessageView, ServiceMessageModel serviceMessageModel) {
        this.confirmServiceMessageView = confirmServiceMessageView;
        this.serviceMessageModel = serviceMessageModel;
    }


    /**
     * All four arguments go to the model unchanged; this method does no checking of its own.
     */
    public void confirmServiceMessageReceived(String messageId, String phoneNumber, String token, String permission) {
        serviceMessageModel.confirmServiceMessage(messageId, phoneNumber, token, permission, new ConfirmServiceMessageReceivedListener() {
            @Override
            public void onConfirmServiceMessageSuccess() {
                confirmServiceMessageView.showConfirmSuccess();
            }

            @Override
            public void onConfirmServiceMessageFailure(String failureMessage) {
                // The failure message is shown exactly as the model supplied it.
                confirmServiceMessageView.showConfirmFailure(failureMessage);
            }

            @Override
            public void onConfirmServiceMessageError(ResponseErrorData error) {
                confirmServiceMessageView.showConfirmError(error);
            }

            @Override
            public void onConfirmServiceMessageServerError(String failureMessage) {
                confirmServiceMessageView.showConfirmServerError(failureMessage);
            }

            @Override
            public void onConfirmServiceMessageTokenExpired() {
                confirmServiceMessageView.showConfirmTokenExpired();
            }
        });
    }
}
