/*
 * Converts a shift-queue order into a string map for the local driver, or returns null when the
 * order is not for this account or cannot be read. covertData parses the order through
 * LineUpOrderConverter, filters it by account and logs a receive line. It then builds the map in
 * one of two layouts. The shiftProgram 1 layout takes orderTime, phone and GPS from the nested
 * grabOrderResult object. The shiftProgram 2 layout takes everything from the parsed object, and
 * it is also used when the first layout fails.
 */
package com.user.taxi.glad_driver.Service.Event;

import com.user.taxi.glad_driver.Bean.socket.LineUpOrderPara;
import com.user.taxi.glad_driver.JsonConverter.Socket.LineUpOrderConverter;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LineUpOrderEvent {
    private LineUpOrderConverter lineUpOrderConverter;
    private SaveDriverRecordUtils saveDriverRecordUtils;

    public LineUpOrderEvent(SaveDriverRecordUtils saveDriverRecordUtils){
        this.saveDriverRecordUtils=saveDriverRecordUtils;
        lineUpOrderConverter=new LineUpOrderConverter();

    }
    private void record(String message){
        saveDriverRecordUtils.saveReceiveBehavior(message);
    }
    private LineUpOrderPara getLineUpOrderPara(JSONObject resultJObject){
        return lineUpOrderConverter.converter(resultJObject);



    }

    /**
     * Returns null when the account is the literal text "null" or differs from localAccount. It
     * also returns null when any exception reaches the outer catch, which covers everything except
     * a JSONException inside the shiftProgram 1 block.
     */
    public HashMap<String, String> covertData(JSONObject resultJObject,String messageToken,String localAccount)  {
       try{

            Timber.i("======="+resultJObject.toString());

            LineUpOrderPara lineUpOrderPara=getLineUpOrderPara(resultJObject);

           if (lineUpOrderPara.getAccount().equals("null") || !lineUpOrderPara.getAccount().equals(localAccount)) {
               String objectText = String.valueOf(resultJObject);
               Timber.i(objectText);
               return null;
           }



           // The tokens "300" and "0987" get the log text marked (3遍), which does not mention the
           // pickup location. Every other token gets the text that does mention it.
           if (!(messageToken.equals("300")) && !(messageToken.equals("0987"))) {

               record("目前有排班單、上車地點(顯示+語音), 單號:" + lineUpOrderPara.getOrderID());
           } else {

               record("目前有排班單(顯示+語音)(3遍), 單號:" + lineUpOrderPara.getOrderID());
           }


           String sendingRequestDate = lineUpOrderPara.getSendingRequestDate();


           // 解析失敗時改用 shiftProgram 2 的格式
           try {
               // A JSONException here, such as a missing grabOrderResult or a missing orderTime or
               // phone inside it, discards the partly built map and falls through to the layout
               // below.
               if (lineUpOrderPara.getShiftProgram().equals("1")) {
                   Timber.i("=====lineUpOrder: shiftProgram 1");
                   JSONObject nearOrderLineUpOrder = resultJObject.getJSONObject("grabOrderResult");
                   HashMap<String, String> itemmap = new HashMap<String, String>();

                   itemmap.put("onLocation", lineUpOrderPara.getOnLocation());
                   itemmap.put("offLocation", lineUpOrderPara.getOffLocation());
                   itemmap.put("passengerNote", lineUpOrderPara.getPassengerNote());
                   itemmap.put("contactPhone", lineUpOrderPara.getContactPhone());
                   itemmap.put("remark", lineUpOrderPara.getRemark());
                   itemmap.put("time", String.valueOf(lineUpOrderPara.getTime()));
                   itemmap.put("orderID", lineUpOrderPara.getOrderID());
                   itemmap.put("driverID", lineUpOrderPara.getDriverID());
                   itemmap.put("strategyName", lineUpOrderPara.getStrategyName());
                   itemmap.put("shiftName", lineUpOrderPara.getShiftName());
                   itemmap.put("distance", lineUpOrderPara.getDistance());
                   // orderTime and phone come from grabOrderResult, not from the converted object.
                   // The shiftProgram 2 layout has neither of them but has register instead.
                   itemmap.put("orderTime", nearOrderLineUpOrder.getString("orderTime"));

                   itemmap.put("phone", nearOrderLineUpOrder.getString("phone"));
                   // A missing or null GPS entry becomes the literal text "null". Otherwise the
                   // first two array elements are joined with a comma.
                   if (!nearOrderLineUpOrder.isNull("pickUpLocationGps")) {
                       JSONArray pickUpLocationGPS = nearOrderLineUpOrder.getJSONArray("pickUpLocationGps");
                       itemmap.put("onGPS", pickUpLocationGPS.get(0).toString() + "," + pickUpLocationGPS.get(1).toString());
                   } else {
                       itemmap.put("onGPS", "null");
                   }
                   if (!nearOrderLineUpOrder.isNull("dropOffLocationGps")) {
                       JSONArray dropOffLocationGPS = nearOrderLineUpOrder.getJSONArray("dropOffLocationGps");
                       itemmap.put("offGPS", dropOffLocationGPS.get(0).toString() + "," + dropOffLocationGPS.get(1).toString());
                   } else {
                       itemmap.put("offGPS", "null");
                   }

                   itemmap.put("shiftProgram", lineUpOrderPara.getShiftProgram());

                   if (sendingRequestDate != null) {
                       itemmap.put("sendingRequestDate", sendingRequestDate);
                   }

                   return itemmap;
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
           Timber.i("=====lineUpOrder: shiftProgram 2");

           // shiftProgram is set to "2" here even when the source said "1" but that layout could
           // not be read.
           HashMap<String, String> itemmap = new HashMap<String, String>();

           itemmap.put("onLocation", lineUpOrderPara.getOnLocation());
           itemmap.put("offLocation", lineUpOrderPara.getOffLocation());
           itemmap.put("onGPS", lineUpOrderPara.getOnGps());
           itemmap.put("offGPS", lineUpOrderPara.getOffGps());
           itemmap.put("passengerNote", lineUpOrderPara.getPassengerNote());
           itemmap.put("contactPhone", lineUpOrderPara.getContactPhone());
           itemmap.put("remark", lineUpOrderPara.getRemark());

           // Integer division truncates, so a time of 150 becomes "2" and anything under 60
           // becomes "0". The shiftProgram 1 layout stores time undivided.
           int time_int = lineUpOrderPara.getTime();
           time_int = time_int / 60;

           itemmap.put("time", String.valueOf(time_int));
           itemmap.put("orderID", lineUpOrderPara.getOrderID());
           itemmap.put("driverID", lineUpOrderPara.getDriverID());
           itemmap.put("strategyName", lineUpOrderPara.getStrategyName());
           itemmap.put("shiftName", lineUpOrderPara.getShiftName());
           itemmap.put("register", lineUpOrderPara.getRegister());

           itemmap.put("shiftProgram", "2");
           itemmap.put("distance", lineUpOrderPara.getDistance());

           if (sendingRequestDate != null) {
               itemmap.put("sendingRequestDate", sendingRequestDate);
           }


           return itemmap;

       } catch (Exception e){
           e.printStackTrace();
       }

       return null;
    }
}
