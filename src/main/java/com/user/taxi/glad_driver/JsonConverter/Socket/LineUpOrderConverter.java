/*
 * Builds a new LineUpOrderPara from a socket message. Most required values come from the nested
 * "result" object, and any missing one makes the call return null. Here, unlike
 * GrabOrderConverter, strategyName is also read from "result". The passenger note, the top-level
 * grabOrderResult block and the top-level sendingRequestDate are each read inside their own try. A
 * failure in one of them is only logged and leaves its fields null.
 */
package com.user.taxi.glad_driver.JsonConverter.Socket;

import com.user.taxi.glad_driver.Bean.socket.LineUpOrderPara;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like GrabOrderConverter, each call fills a new LineUpOrderPara, so values not set in a call stay
 * null and earlier results are left as they were.
 */
public class LineUpOrderConverter {

    public LineUpOrderPara converter(JSONObject jsonObject){
        LineUpOrderPara lineUpOrderPara = new LineUpOrderPara();
        try {
            // get basic data
            JSONObject firstLayers = jsonObject.getJSONObject("result");
            lineUpOrderPara.setDriverID(firstLayers.getString("driverID"));
            lineUpOrderPara.setAccount(firstLayers.getString("account"));
            // time is read with getInt; a value that cannot be read as an int aborts the
            // conversion and returns null.
            lineUpOrderPara.setTime(firstLayers.getInt("time"));
            lineUpOrderPara.setOrderID(firstLayers.getString("orderID"));
            lineUpOrderPara.setOnLocation(firstLayers.getString("onLocation"));
            lineUpOrderPara.setOffLocation(firstLayers.getString("offLocation"));
            lineUpOrderPara.setRegister(firstLayers.getString("passengerRegister"));
            lineUpOrderPara.setStrategyName(firstLayers.getString("strategyName"));
            lineUpOrderPara.setShiftName(firstLayers.getString("shiftName"));
            lineUpOrderPara.setDistance(firstLayers.getString("distance"));
            lineUpOrderPara.setShiftProgram(firstLayers.getString("shiftProgram"));
            String remark = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(firstLayers,"remark","");
            lineUpOrderPara.setRemark(remark);


            // A missing key here is caught and printed, so passengerNote stays null while the rest
            // of the order is still returned.
            try {
                lineUpOrderPara.setPassengerNote(firstLayers.getString("passenagerNote"));
            }catch (JSONException e) {
                e.printStackTrace();
            }

            String contactPhone = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(firstLayers,"contactPhone","");
            lineUpOrderPara.setContactPhone(contactPhone);

            // getJSONObject throws when grabOrderResult is present but not an object. The catch
            // keeps the order and simply leaves the GPS, orderTime and phone fields unset.
            try {
                // optional grabOrderResult
                if (!jsonObject.isNull("grabOrderResult")){
                    JSONObject grabOrderResult = jsonObject.getJSONObject("grabOrderResult");
                    // null onGps
                    try {
                        if(!grabOrderResult.isNull("pickUpLocationGps")){
                            JSONArray gpsArray = grabOrderResult.getJSONArray("pickUpLocationGps");
                            // Joins the first two entries with a comma, e.g. [22.99, 120.21]
                            // becomes "22.99,120.21".
                            String onGPS = gpsArray.get(0).toString()+","+gpsArray.get(1).toString();
                            lineUpOrderPara.setOnGps(onGPS);
                        } else {
                            // A missing or JSON-null pickUpLocationGps stores the text "null",
                            // matching GrabOrderConverter.
                            lineUpOrderPara.setOnGps("null");
                        }
                        // null offGps
                        if(!grabOrderResult.isNull("dropOffLocationGps")){
                            JSONArray gpsArray = grabOrderResult.getJSONArray("dropOffLocationGps");
                            String offGPS = gpsArray.get(0).toString()+","+gpsArray.get(1).toString();
                            lineUpOrderPara.setOffGps(offGPS);
                        } else {
                            lineUpOrderPara.setOffGps("null");
                        }
                        lineUpOrderPara.setOrderTime(grabOrderResult.getString("orderTime"));
                        lineUpOrderPara.setPhone(grabOrderResult.getString("phone"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            try {
                // optional sendingRequestDate
                if (!jsonObject.isNull("sendingRequestDate")){
                    // sendingRequestDate is read from the top-level object, not from "result", and
                    // is set only when present and not null.
                    lineUpOrderPara.setSendingRequestDate(jsonObject.getString("sendingRequestDate"));
                }
            }catch (Exception ignored){ }

        } catch (JSONException e) {
            // Reached only from required "result" fields; the nested optional blocks catch their
            // own failures before control gets here.
            e.printStackTrace();
            return null;
        }
        return lineUpOrderPara;
    }
}
