/*
 * Sends driver messages to the service through ISendMessageToServiceModel and throttles two
 * one-tap notices. sendMessageToService forwards the driver name to the model and maps each
 * PostMessageCallBack outcome onto the matching SendServiceMessageView method. The
 * not-seen-passenger and arrived-on-location notices do not call the model. Instead they ask their
 * views to send, and only when at least 30 seconds have passed since that notice was last
 * accepted. Each notice keeps its own timestamp, so tapping one does not block the other.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.message.ISendMessageToServiceModel;
import com.user.taxi.glad_driver.ApiModel.message.PostMessageCallBack;
import com.user.taxi.glad_driver.View.TakePassenger.SendArriveOnLocationToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendNotSeePassengerToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendServiceMessageView;

import java.util.Date;

public class SendServiceMessagePresenter implements ISendServiceMessagePresenter {
    /* the reference of the data form layer abstract Interface,
     * the model handle send Service Message function to the customer*/
    private ISendMessageToServiceModel iSendMessageToServiceModel ;
    /**
     * Epoch milliseconds of the last accepted not-seen-passenger tap. It starts at 0, so the first
     * tap is always accepted.
     */
    private long lastSendNotSeePassengerToServiceTime;
    /**
     * Same role for the arrived-on-location notice, kept apart so the two windows run
     * independently.
     */
    private long lastSendArriveOnLocationToService;

    public SendServiceMessagePresenter(ISendMessageToServiceModel iSendMessageToServiceModel) {
        this.iSendMessageToServiceModel = iSendMessageToServiceModel;
    }

    /*send service message to the customer*/
    @Override
    public void sendMessageToService(String driverName, SendServiceMessageView sendServiceMessageView) {
        // The callback captures sendServiceMessageView, so every outcome of this send goes to the
        // view given in this call.
        iSendMessageToServiceModel.triggerSendMessage(driverName, new PostMessageCallBack(){
            /*on sending  message successfully*/
            @Override
            public void onSuccess() {
                sendServiceMessageView.setSendMessageToServiceSuccess();
            }

            @Override
            public void onInternetTimeOut() {
                sendServiceMessageView.setInternetTimeOut();
            }

            /*on a server error.*/
            @Override
            public void onServerError(String errorMessage){
                sendServiceMessageView.setServerError(errorMessage);
            }

            /*on an error*/
            @Override
            public void onError(ResponseErrorData responseErrorData) {
                sendServiceMessageView.setSendMessageToServiceError(responseErrorData);
            }

            @Override
            public void onTokenExpired() {
                sendServiceMessageView.setTokenExpired();
            }
        });
    }

    /*clicks within 30 seconds of the last accepted one count as frequent*/
    private boolean checkIsSendNotSeePassengerFrequentlyClick() {
        // Example: accepted at 100000 ms, a tap at 120000 gives 20000, which is not over 30000, so
        // it is frequent. A tap at exactly 130000 is also frequent. A tap at 130001 is accepted
        // and becomes the new reference. Rejected taps leave the timestamp alone, so repeated
        // tapping does not extend the wait.
        long lastClickTime = new Date().getTime();
        if ((lastClickTime - lastSendNotSeePassengerToServiceTime) > 30000L) {
            lastSendNotSeePassengerToServiceTime = lastClickTime;
            return false;
        }
        return true;
    }

    /**
     * Same 30-second rule as the not-seen-passenger check, applied to
     * lastSendArriveOnLocationToService.
     */
    private boolean checkIsSendArriveOnLocationFrequentlyClick() {
        long lastClickTime = new Date().getTime();
        if ((lastClickTime - lastSendArriveOnLocationToService) > 30000L) {
            lastSendArriveOnLocationToService = lastClickTime;
            return false;
        }
        return true;
    }

    @Override
    public void sendNotSeePassengerToService(SendNotSeePassengerToServiceView sendNotSeePassengerToServiceView) {
        // The check records the time as a side effect, so it must run once per tap before deciding
        // to send.
        if (!checkIsSendNotSeePassengerFrequentlyClick()) {
            sendNotSeePassengerToServiceView.sendMessage();
        }
    }

    @Override
    public void sendArriveOnLocationToService(SendArriveOnLocationToServiceView sendArriveOnLocationToServiceView) {
        if(!checkIsSendArriveOnLocationFrequentlyClick()){
            sendArriveOnLocationToServiceView.sendMessage();
        }
    }
}
