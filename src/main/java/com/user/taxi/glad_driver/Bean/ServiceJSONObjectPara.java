/*
 * Builds the JSONObject payloads sent over Socket.io, one fresh object per call, with no state
 * shared between methods. Numeric inputs arrive as strings and are turned into ints or doubles.
 * Most methods catch only JSONException. Integer.parseInt throws NumberFormatException, so a
 * missing or non-numeric required id escapes to the caller instead of producing a partial object.
 * Where a block catches Exception instead, a bad value just leaves its keys out.
 */
package com.user.taxi.glad_driver.Bean;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 與 Socket.io 串接時需要用的 JSONObject 類別
 *
 */

public class ServiceJSONObjectPara {

    /**
     * orderID, status, driverID and time are required integer strings; a null or non-numeric one
     * throws out of this method. Every later key sits in its own inner try, so one missing
     * optional value drops only its own keys.
     */
    public JSONObject getGrabJsonObject(HashMap<String,String> HashMapData) {
        JSONObject jsonObject = new JSONObject();
        String orderID = HashMapData.get("orderID");
        String driverID = HashMapData.get("driverID");
        String countdowntime = HashMapData.get("time");
        String strategyName = HashMapData.get("strategyName");
        String Status = HashMapData.get("status");
        String voucherUsageRecordId = HashMapData.get("voucherUsageRecordId");
        String voucherFare = HashMapData.get("voucherFare");
        String voucherName = HashMapData.get("voucherName");
        String distance = HashMapData.get("distance");
        Timber.i("=====distance"+distance);

        // sendingRequestDate is written first and only when present in the map.
        try {
            String sendingRequestDate = HashMapData.get("sendingRequestDate");

            if(sendingRequestDate != null){
                jsonObject.put("sendingRequestDate",sendingRequestDate);
            }
        }catch (Exception e){
        }

        try {
            jsonObject.put("orderID", Integer.parseInt(orderID));
            jsonObject.put("status", Integer.parseInt(Status));
            jsonObject.put("driverID", Integer.parseInt(driverID));
            jsonObject.put("time", Integer.parseInt(countdowntime));
            jsonObject.put("strategyName",strategyName);
            try {
                // A missing or non-numeric distance throws inside the inner try, so the key is
                // simply left out.
                jsonObject.put("distance",Double.parseDouble(distance));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // The three voucher keys share one try. If voucherUsageRecordId is absent or not a
                // number, voucherFare and voucherName are dropped too; for example, voucherFare
                // "50" with no record id yields none of the three.
                jsonObject.put("voucherUsageRecordId",Integer.valueOf(voucherUsageRecordId));
                jsonObject.put("voucherFare",voucherFare);
                jsonObject.put("voucherName",voucherName);
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                jsonObject.put("temporaryEnterpriseSigningId",Integer.parseInt(HashMapData.get("temporaryEnterpriseSigningId")));
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // JSONObject.put with a null value removes the key, so an absent favoritedDriver
                // leaves no favoritedDriver entry.
                jsonObject.put("favoritedDriver",HashMapData.get("favoritedDriver"));
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Written only for the exact text "true"; any other value omits the key, and a
                // missing key throws NullPointerException, which is caught. The key is never sent
                // as false.
                if(HashMapData.get("recentDriverFirst").equals("true")){
                    jsonObject.put("recentDriverFirst",true);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                String payType = HashMapData.get("payType");
                // An absent payType is sent as 0; a non-numeric one leaves the key out.
                if (payType == null) {
                    jsonObject.put("payType", 0);
                } else {
                    jsonObject.put("payType", Integer.parseInt(payType));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("=======Grab" + jsonObject);
        return jsonObject;
    }

    /**
     * Every numeric field is required and a parse failure propagates. A null strategyName is
     * omitted because put with null removes the key.
     */
    public JSONObject getRejectJsonObject(HashMap<String,String> HashMapData) {
        JSONObject rejectjsonObject;
        String orderID = HashMapData.get("orderID");
        String driverID = HashMapData.get("driverID");
        String strategyName = HashMapData.get("strategyName");
        String Status = HashMapData.get("status");
        rejectjsonObject = new JSONObject();
        try {
            rejectjsonObject.put("orderID", Integer.parseInt(orderID));
            rejectjsonObject.put("driverID", Integer.parseInt(driverID));
            rejectjsonObject.put("strategyName",strategyName);
            rejectjsonObject.put("status", Integer.parseInt(Status));
            Timber.i("Rejectbtn" + rejectjsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("RejectOrder" + rejectjsonObject);
        return rejectjsonObject;
    }

    /**
     * The reason text is fixed, so every call differs only in orderID.
     */
    public JSONObject getAbnormalState(int orderID){
        JSONObject abnormaljsonObject = new JSONObject();
        try{
            abnormaljsonObject.put("reason","司機未移動");
            abnormaljsonObject.put("orderID",orderID);
            Timber.i("abnormalData"+abnormaljsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Timber.i("RejectOrder" + abnormaljsonObject);
        return abnormaljsonObject;
    }


    /**
     * Sends driverStatus 0. The cancel payload below sends 1 and also adds success true.
     */
    public JSONObject getSendDriverMessage(String message, String orderID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("driverMessage", message);
            jsonObject.put("driverStatus", 0);
            jsonObject.put("orderID", Integer.parseInt(orderID));
            Timber.i("sendDriverMessage" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject getDriverCancelMessage(String driverCancelMessage, String orderID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", true);
            jsonObject.put("driverMessage", driverCancelMessage);
            jsonObject.put("driverStatus", 1);
            jsonObject.put("orderID", Integer.parseInt(orderID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("Cancelevnetemit" + jsonObject);
        return jsonObject;
    }

    /**
     * Only success true and the integer orderID are sent.
     */
    public JSONObject getDriverTakePassenger(String orderID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", true);
            jsonObject.put("orderID", Integer.parseInt(orderID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getDriverTakePassenger" + jsonObject);
        return jsonObject;
    }

    /**
     * serviceText travels under the key shiftAreaName.
     */
    public JSONObject getDriverScheduledOrderTakePassenger(String orderID,String serviceText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", true);
            jsonObject.put("orderID", Integer.parseInt(orderID));
            jsonObject.put("shiftAreaName",serviceText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * With a null location, both coordinate puts remove their keys, so driverPosition is sent as
     * an empty object {} rather than with null fields.
     */
    public JSONObject getArriveLocation(String orderID , LatLng driverLocation) {
        JSONObject jsonObject = new JSONObject();
        JSONObject driverPosition = new JSONObject();
        try {
            jsonObject.put("success", true);
            jsonObject.put("orderID", Integer.parseInt(orderID));
            if(driverLocation == null){
                driverPosition.put("latitude", null);
                driverPosition.put("longitude", null);
            }else{
                driverPosition.put("latitude", driverLocation.latitude);
                driverPosition.put("longitude", driverLocation.longitude);
            }
            jsonObject.put("driverPosition" , driverPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getDriverTakePassenger" + jsonObject);
        return jsonObject;
    }


    /**
     * fare is sent as given. voucherUsageRecordId is added only when it parses as an integer: "12"
     * becomes 12, while null, the text "null" or "abc" leave it out silently.
     */
    public JSONObject getSendFare(int passengerfare, String orderID,String voucherUsageRecordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fare", passengerfare);
            jsonObject.put("orderID", Integer.parseInt(orderID));
            Timber.i("voucherUsageId" + voucherUsageRecordId);


            if ((voucherUsageRecordId != null) && (!voucherUsageRecordId.equals("null"))){
                try {
                jsonObject.put("voucherUsageRecordId", Integer.parseInt(voucherUsageRecordId));
                }catch (Exception e){
                }
            }

            Timber.i("FaretoService2: "+jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * This method catches Exception, so any parse failure stops filling and returns what was
     * already put. For example, a non-numeric gpsLat gives an empty object, and a bad
     * taxiGroupClassText keeps only gpsLat through serviceList. degrees is sent as text and speed
     * is widened to a double.
     */
    public JSONObject getSendDriverGPSObject(String gpsLat, String gpsLng, int driverStatus, String accountText,
                                             String teamCodeText, String driverServiceList, String taxiGroupClassText, String driverLoggingID,
                                             String trackPlanNumberText,String degreesText,float speedIsKmh) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("gpsLat", Double.parseDouble(gpsLat));
            jsonObject.put("gpsLng", Double.parseDouble(gpsLng));
            jsonObject.put("status", driverStatus);
            jsonObject.put("account", accountText);
            jsonObject.put("teamCode", teamCodeText);
            jsonObject.put("serviceList", driverServiceList);
            jsonObject.put("taxiSort", Integer.parseInt(taxiGroupClassText));
            jsonObject.put("mongoTable", driverLoggingID);
            jsonObject.put("plan", Integer.parseInt(trackPlanNumberText));
            jsonObject.put("degrees", degreesText);
            jsonObject.put("speed",speedIsKmh);
            Timber.i("getSendDriverGPSObject" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.i("Json");
        }
        return jsonObject;
    }

    /**
     * Both ids are required integer strings; a parse failure propagates.
     */
    public JSONObject getGetOrderInfoObject(String orderID, String driverID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("orderID", Integer.parseInt(orderID));
            jsonObject.put("driverID", Integer.parseInt(driverID));
            Timber.i(String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject getConfirmedScheduledObject(String orderID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("orderID", Integer.parseInt(orderID));
            Timber.i(String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * This payload uses the key "orderId", not the "orderID" used by the other methods.
     */
    public JSONObject getConfirmedGeneralOrderNotify(String orderID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("orderId", Integer.parseInt(orderID));
            Timber.i(String.valueOf(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends orderID, driverID, time and register as integers; any non-numeric one throws out of
     * the method.
     */
    public JSONObject getGrabLineUpOrder(String orderId, String driverId, String countdowntime, String register, String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderID", Integer.parseInt(orderId));
            jsonObject.put("driverID", Integer.parseInt(driverId));
            jsonObject.put("time", Integer.parseInt(countdowntime));
            jsonObject.put("register", Integer.parseInt(register));
            Timber.i("===============" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("Grab:" + jsonObject);
        return jsonObject;
    }

    /**
     * strategyName is omitted when null; both ids must parse as integers.
     */
    public JSONObject getRejectLineUpOrder(String orderId, String driverId, String strategyName) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("orderID", Integer.parseInt(orderId));
            jsonObject.put("driverID", Integer.parseInt(driverId));
            jsonObject.put("strategyName",strategyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("Reject:" + jsonObject);
        return jsonObject;
    }

    /**
     * Always returns the constant object {"from":0}.
     */
    public JSONObject getReservationAmountObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("from",0);
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
