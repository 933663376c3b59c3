/*
 * Handles broadcasts whose "map" extra carries a message of TakePassenger, Cancel or Send, and
 * turns each into a call on the registered OnTakePassengerListener for the order ID stored in
 * SavePassengerInfoInApp. For TakePassenger it chooses between a scheduled pickup, which also
 * removes the driver's saved shiftName, and a plain pickup, and records each choice through
 * SaveDriverRecordUtils. The three local stores come in through the constructor, and the listener
 * must be set before any broadcast arrives.
 */
package com.user.taxi.glad_driver.BroadcastReceive.TakePassengerToService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import java.util.HashMap;

import timber.log.Timber;

public class MapstoServiceReceive extends BroadcastReceiver {
    private OnTakePassengerListener onTakePassengerListener;
    private SavePassengerInfoInApp savePassengerInfoInApp;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private SaveDriverRecordUtils saveDriverRecordUtils;

    public MapstoServiceReceive(SavePassengerInfoInApp savePassengerInfoInApp,SaveDriverInfoInApp saveDriverInfoInApp,SaveDriverRecordUtils saveDriverRecordUtils) {
        this.savePassengerInfoInApp=savePassengerInfoInApp;
        this.saveDriverInfoInApp=saveDriverInfoInApp;
        this.saveDriverRecordUtils=saveDriverRecordUtils;

    }

    public void setOnTakePassengerListener(OnTakePassengerListener onTakePassengerListener)
   {
       this.onTakePassengerListener=onTakePassengerListener;

   }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            HashMap map = (HashMap) intent.getSerializableExtra("map");
            Timber.i("MapstoService"+map);
            String message=(String)map.get("message");
            String cancelMessage=(String)map.get("cancelMessage");
            // All stored values are read before the order check below, and the shift name is
            // looked up by whatever orderID came back.
            String orderID = this.savePassengerInfoInApp.getPassengerInfo("orderID");
            String shiftName=savePassengerInfoInApp.getShiftName(orderID);
            String driverSavedShiftName=saveDriverInfoInApp.getDriverInfo("shiftName");
            String strategyName=this.savePassengerInfoInApp.getStrategyName();
            Timber.i(String.valueOf(orderID == null));
            // With no stored order, either null or the literal text "null", the broadcast is
            // dropped and no listener is called.
            if (orderID == null || orderID.equals("null")) {
                return ;
            }
            Timber.i("MapstoService"+message+" "+cancelMessage);
           // A null message, or any value other than the three cases, does nothing.
           if (message != null)
           switch (message)
           {
               case "TakePassenger":
                    // A shift name saved for this order takes priority over the driver's own saved
                    // shift name.
                    if(CheckValueTool.INSTANCE.CheckStringIsAvalible(shiftName)) {
                        saveDriverRecordUtils.saveDebugBehavior("有儲存此訂單的除班排班站(" + shiftName + ")，執行已載客與排班除班");
                        saveDriverInfoInApp.removeValue("shiftName");
                        onTakePassengerListener.onScheduledOrderTakePassengerListener(orderID,shiftName);
                    }else if(strategyName.equals("排班")&&CheckValueTool.INSTANCE.CheckStringIsAvalible(driverSavedShiftName)) {
                        saveDriverRecordUtils.saveDebugBehavior("此訂單派遣策略為排班單，且有儲存司機排班站(" + driverSavedShiftName + ")，執行已載客與排班除班");
                        saveDriverInfoInApp.removeValue("shiftName");
                        onTakePassengerListener.onScheduledOrderTakePassengerListener(orderID,driverSavedShiftName);
                    }else{
                        saveDriverRecordUtils.saveDebugBehavior("執行一般已載客");
                        onTakePassengerListener.OnTakePassengerListener(orderID);
                    }
                   break;
               case "Cancel":
                   onTakePassengerListener.OnCancelListener(cancelMessage,orderID);
                   break;
               case "Send":
                   // driverMessage is read only for Send, while Cancel uses the cancelMessage read
                   // above.
                   String driverMessage=(String)map.get("driverMessage");
                   onTakePassengerListener.OnSendlistener(driverMessage,orderID);
                   break;
           }
		} catch (Exception e) {
			e.printStackTrace();
			Timber.i("MapstoService錯誤錯誤");
		}

    }
}
