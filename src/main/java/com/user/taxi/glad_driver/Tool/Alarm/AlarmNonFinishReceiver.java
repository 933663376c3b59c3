/*
 * Handles the scheduled reservation-alarm broadcast by asking the order-condition model for the
 * state of the order whose id is in the intent extras. If the server reports the unfinished-order
 * state, the id, pickup location and reservation time are copied from the same intent into a map
 * and passed to the callback's success method. Error, failure, server-error and token-expired
 * outcomes are each forwarded to the matching callback method, so the callback sees every result
 * except a finished order.
 */
package com.user.taxi.glad_driver.Tool.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.user.taxi.glad_driver.ApiModel.GetOrderConditionModel;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionInjectHashCallback;

import java.util.HashMap;

public class AlarmNonFinishReceiver extends BroadcastReceiver {
    /**
     * Supplied at construction and receives every outcome of the lookup started in onReceive.
     */
    private AlarmNonFinishCallback alarmcallback;

    private GetOrderConditionModel getOrderConditionModel;

    public AlarmNonFinishReceiver(AlarmNonFinishCallback alarmcallback
            ){
        this.alarmcallback = alarmcallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Created lazily on the first broadcast, because the Context is only available here, and
        // reused for later broadcasts on the same receiver instance.
        if (getOrderConditionModel==null){
            getOrderConditionModel = new GetOrderConditionModel(context);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderID",intent.getStringExtra("id"));

        getOrderConditionModel.getOrderConditionInjectOrderId(params,new GetOrderConditionInjectHashCallback() {
            @Override
            public void getConditionHashMapSuccess(String currentState, HashMap<String, String> orderCurrentInfo) {
            // Only this state reaches the callback; the completed-order branch and any other state
            // end without a callback.
            if (currentState.equals("未結束訂單")){
                // Exceptions from building the map or thrown inside the callback are printed and
                // not rethrown.
                try{
                    HashMap<String, String> OrderInformation = new HashMap<>();

                    // Values come from the alarm intent's extras, not from orderCurrentInfo, so
                    // they match what the alarm was scheduled with.
                    OrderInformation.put("id",intent.getStringExtra("id"));
                    OrderInformation.put("onLocation",intent.getStringExtra("onLocation"));
                    OrderInformation.put("reservationTime",intent.getStringExtra("reservationTime"));

                    alarmcallback.onGetBillInfoSuccess(OrderInformation);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if(currentState.equals("訂單完成")){

            }
            }

            @Override
            public void getConditionError(ResponseErrorData error) {
                alarmcallback.onGetBillInfoError(error);
            }

            @Override
            public void getConditionFailure() {
                alarmcallback.onGetBillInfoFailure();
            }

            @Override
            public void getConditionServerError(String checkError) {
                alarmcallback.onGetBillInfoServerError(checkError);
            }

            @Override
            public void getConditionTokenExpired() {
                alarmcallback.onGetBillInfoTokenExpired();
            }
        });

    }
}
