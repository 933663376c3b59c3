/*
 * Observer that turns a fare notification into an OnFareListener call carrying the fare, the
 * current order ID and the voucher usage record ID from SavePassengerInfoInApp. The notified
 * object is cast to a map of Integer values, and its "fare" entry is read before the stored order
 * is checked.
 */
package com.user.taxi.glad_driver.BroadcastReceive.FareToService;

import com.user.taxi.glad_driver.Observer.Observer;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;

import java.util.HashMap;

import timber.log.Timber;

public class FaretoServiceReceive implements Observer {
    private SavePassengerInfoInApp savePassengerInfoInApp;
    private OnFareListener onFareListener;

    public FaretoServiceReceive(SavePassengerInfoInApp savePassengerInfoInApp){
        this.savePassengerInfoInApp = savePassengerInfoInApp;
    }

    public void setOnFareListener(OnFareListener onFareListener) {
        this.onFareListener = onFareListener;
    }

    @Override
    public void update(Object o) {

        try {
            @SuppressWarnings("unchecked")
            HashMap<String,Integer> map = (HashMap<String, Integer>)o;
            Timber.i("FaretoService: "+map);
            // Unboxing to int throws when "fare" is absent; the exception is caught below, so no
            // fare is reported.
            int money = map.get("fare");
            String orderID = savePassengerInfoInApp.getPassengerInfo("orderID");
            String vouchrID = savePassengerInfoInApp.getPassengerInfo("voucherUsageRecordId");
            Timber.i("FaretoService: "+orderID+",vouch:"+vouchrID);
            // Stored "null" text counts as no order; the voucher ID gets no such check and may be
            // passed on as null.
            if (orderID == null || orderID.equals("null")){
                return;
            }
            onFareListener.OnFareListener(money,orderID,vouchrID);
        }catch (Exception e){
            e.printStackTrace();
            Timber.i("FaretoService: "+e);
        }
    }
}
