/*
 * Lets a view react to broadcasts about bills that were not finished. Registering builds one
 * receiver whose callback passes each bill-info outcome (success, failure, error, server error,
 * expired token) to the matching view method. It then registers that receiver with the context for
 * a single broadcast action. Unregistering detaches the receiver and forgets it. Because register
 * first removes any earlier receiver, each presenter has at most one receiver registered through
 * it.
 */
package com.user.taxi.glad_driver.Presenter;

import android.content.Context;
import android.content.IntentFilter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.Tool.Alarm.AlarmNonFinishCallback;
import com.user.taxi.glad_driver.Tool.Alarm.AlarmNonFinishReceiver;
import com.user.taxi.glad_driver.Tool.BroadcastRegister;
import com.user.taxi.glad_driver.View.AlarmNonFinish.AlarmNonFinishView;

import java.util.HashMap;

public class AlarmNonFinishBillPresenter {
    private AlarmNonFinishView alarmNonFinishView;
    /**
     * Null whenever nothing is registered. unregisterAfterCurrentBillReceiver checks it, so that
     * method does nothing when no receiver is held.
     */
    private AlarmNonFinishReceiver alarmNonFinishReceiver;


    public AlarmNonFinishBillPresenter(AlarmNonFinishView alarmNonFinishView) {
        this.alarmNonFinishView = alarmNonFinishView;
    }


    public void RegisterAfterCurrentBillReceiver(Context context) {
        // Unregister the previous receiver before overwriting the field. Otherwise the old
        // receiver would stay registered with the context and the presenter could no longer reach
        // it.
        if (alarmNonFinishReceiver != null)
            unRegisterAfterCurrentBillReceiver(context);
        alarmNonFinishReceiver = new AlarmNonFinishReceiver(new AlarmNonFinishCallback() {
            @Override
            public void onGetBillInfoSuccess(HashMap<String, String> transactionInfo) {
                alarmNonFinishView.onGetInfoSuccessView(transactionInfo);
            }

            @Override
            public void onGetBillInfoFailure() {
                alarmNonFinishView.onGetInfoFailureView();
            }

            @Override
            public void onGetBillInfoError(ResponseErrorData error) {
                alarmNonFinishView.onGetInfoErrorView(error);
            }

            @Override
            public void onGetBillInfoServerError(String failureMessage) {
                alarmNonFinishView.onGetInfoServerErrorView(failureMessage);
            }

            @Override
            public void onGetBillInfoTokenExpired() {
                alarmNonFinishView.onGetInfoTokenExpired();
            }
        });

        // The receiver only gets intents whose action is BroadcastParameter.NonFinish.
        IntentFilter i = new IntentFilter();
        i.addAction(BroadcastParameter.NonFinish);
        BroadcastRegister.registerReceiver(context, alarmNonFinishReceiver, i);
    }


    public void unRegisterAfterCurrentBillReceiver(Context context) {
        if (alarmNonFinishReceiver != null) {
            BroadcastRegister.unregisterReceiver(context, alarmNonFinishReceiver);
            // Clearing the field makes a second unregister call, or a later register call, skip
            // the unregister step.
            alarmNonFinishReceiver = null;
        }
    }
}
