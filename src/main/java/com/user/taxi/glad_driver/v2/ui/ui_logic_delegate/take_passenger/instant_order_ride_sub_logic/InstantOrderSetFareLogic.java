/*
 * Sends a fare in two stages. First it checks app health, then, only if that succeeds, it
 * broadcasts the fare. A receiver that registerSendFareResult sets up reports the result of the
 * broadcast. sendFare keeps the caller's result listener in a field, and the shared receiver
 * passes each result to whichever listener was stored last. The emit loading dialog opens when the
 * health check starts and closes on a health failure or on the broadcast's send result.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.take_passenger.instant_order_ride_sub_logic;

import com.user.taxi.glad_driver.ApiModel.CheckAppHealth.CheckAppHealthResult;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.BroadcastReceive.SendFare.OnSendFareListener;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.instant_order_ride.InstantOrderRideViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IInstantOrderRideUiOps;

import java.util.HashMap;

import timber.log.Timber;

public class InstantOrderSetFareLogic {

    protected IInstantOrderRideUiOps uiOps;
    protected InstantOrderRideViewEnv env;
    /**
     * Replaced by each sendFare call; the receiver reads it at callback time, so results go to the
     * most recent caller.
     */
    private OnSendFareListener sendFareListener;
    /**
     * True only while the health check is pending; every health callback resets it to false.
     */
    public Boolean isStartCheckHealth = false;

    public InstantOrderSetFareLogic(IInstantOrderRideUiOps uiOps, InstantOrderRideViewEnv env) {
        this.uiOps = uiOps;
        this.env = env;
    }

    /**
     * Must be registered before sendFare, or the broadcast's results have no receiver. Only send
     * success and failure close the loading dialog; correct and wrong fare results are forwarded
     * without closing it.
     */
    protected void registerSendFareResult() {
        uiOps.registerSendFareReceiver(new OnSendFareListener() {
            @Override
            public void OnSendSuccess() {
                uiOps.closeEmitLoadingDialog();
                if(sendFareListener != null){
                    sendFareListener.OnSendSuccess();
                }
            }

            @Override
            public void onSendFailure(String errorInfo) {
                uiOps.closeEmitLoadingDialog();
                if(sendFareListener != null){
                    sendFareListener.onSendFailure(errorInfo);
                }
            }

            @Override
            public void OnCorrectFareLisener(String serverFare, String message) {
                if(sendFareListener != null){
                    sendFareListener.OnCorrectFareLisener(serverFare, message);
                }
            }

            @Override
            public void OnWrongFareLisener(String errorInfo) {
                if(sendFareListener != null){
                    sendFareListener.OnWrongFareLisener(errorInfo);
                }
            }
        });
    }

    protected void unRegisterSendFareResult () {
        uiOps.unRegisterSendFareReceiver();
    }

    protected void sendFare (int sendFare, NetWorkCheckListener netWorkCheckListener, OnSendFareListener sendFareListener) {
        //紀錄點選輸入金額
        env.getSaveDriverRecordUtils().saveClickBehavior("點選輸入金額" + sendFare + "元");
        Timber.i("=====點選輸入金額"+sendFare+"元");

        // Stored before the health check starts so that it is in place when the broadcast result
        // arrives.
        this.sendFareListener = sendFareListener;

        doSendFareAction(sendFare, netWorkCheckListener);
    }

    private void doSendFareAction(final int fare, final NetWorkCheckListener netWorkCheckListener) {

        isStartCheckHealth = true;
        uiOps.showEmitLoadingDialog();
        env.getCheckAppHealth().getAppHealth(new CheckAppHealthResult(){
            @Override
            public void onTokenExpired() {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();

                netWorkCheckListener.onTokenExpired();
            }

            @Override
            public void onServerError(String serverMessage) {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();

                netWorkCheckListener.onServerError(serverMessage);
            }

            @Override
            public void onError(ResponseErrorData errorResponse) {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();

                netWorkCheckListener.onError(errorResponse);
            }

            // The loading dialog stays open here because the send-result receiver closes it once
            // the broadcast answers.
            @Override
            public void onSuccess() {
                isStartCheckHealth = false;

                // The broadcast is issued before the caller's onSuccess, so onSuccess means the
                // health check passed, not that the fare was accepted.
                sendFareBroacast(fare);

                netWorkCheckListener.onSuccess();
            }

            @Override
            public void onFailure() {
                isStartCheckHealth = false;
                uiOps.closeEmitLoadingDialog();

                netWorkCheckListener.onFailure();
            }
        });
    }

    private void sendFareBroacast(int sendFare) {
        // A fare of 250 is sent as the single-entry map {"fare": 250}.
        HashMap<String, Integer> childParams = new HashMap<>();
        childParams.put("fare", sendFare);

        uiOps.sendFareBroadcast(childParams);
    }

    /**
     * Reports the outcome of the health check only; the outcome of the broadcast comes through
     * OnSendFareListener.
     */
    public interface NetWorkCheckListener {
        void onError(ResponseErrorData errorResponse);
        void onTokenExpired();
        void onServerError(String serverMessage);
        void onSuccess();
        void onFailure();
    }
}
