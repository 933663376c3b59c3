/*
 * Turns a socket message into a new GrabOrderPara. Most values come from the nested "result"
 * object, and strategyName comes from the top level. Each coordinate pair is stored as
 * "first,second" text, or as the literal text "null" when it is absent. Voucher fields are read
 * only when voucherUsageRecordId exists. A missing required key makes the whole call return null
 * instead of a partly filled object.
 */
package com.user.taxi.glad_driver.JsonConverter.Socket;

import com.user.taxi.glad_driver.Bean.socket.GrabOrderPara;
import com.user.taxi.glad_driver.Tool.CheckValueTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Every call fills a new GrabOrderPara, so a later call leaves the earlier result as it was, and
 * fields not set in that call stay null.
 */
public class GrabOrderConverter {
    /**
     * Callers must check for null: any JSONException outside the inner optional block discards the
     * partly filled GrabOrderPara.
     */
    public GrabOrderPara converter(JSONObject object){
        GrabOrderPara getJSONObject = new GrabOrderPara();
        try {
            JSONObject jsonObject = object.getJSONObject("result");
            // getString throws when onLocation is missing, so the conversion fails here before any
            // setter has run.
            Timber.i("GrabOrder-receive:"+jsonObject.getString("onLocation"));
            getJSONObject.setOnLocation(jsonObject.getString("onLocation"));
            getJSONObject.setPassenagerNote(jsonObject.getString("passengerNote"));
            // Unlike the getString calls around it, contactPhone goes through CheckValueTool with
            // "" as the replacement value, so this key is not required.
            String contactPhone = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject,"contactPhone","");
            getJSONObject.setContactPhone(contactPhone);
            getJSONObject.setTime(jsonObject.getString("time"));
            getJSONObject.setOrderID(jsonObject.getString("orderID"));
            getJSONObject.setOffLocation(jsonObject.getString("offLocation"));
            String onGPS;
            if(!jsonObject.isNull("pickUpLocationGps")){
                JSONArray gpsArray = jsonObject.getJSONArray("pickUpLocationGps");
                // The first two array elements are joined with a comma, e.g. [25.03, 121.56] gives
                // "25.03,121.56". An array shorter than two makes get(1) throw, so the method
                // returns null.
                onGPS = gpsArray.get(0).toString()+","+gpsArray.get(1).toString();
                getJSONObject.setOnGPS(onGPS);
            } else {
                // isNull is true both for a missing key and for a JSON null. Either case stores
                // the four-letter text "null", not a Java null.
                getJSONObject.setOnGPS("null");
            }
            String offGPS;
            if(!jsonObject.isNull("dropOffLocationGps")){
                JSONArray gpsArray = jsonObject.getJSONArray("dropOffLocationGps");
                offGPS = gpsArray.get(0).toString()+","+gpsArray.get(1).toString();
                getJSONObject.setOffGPS(offGPS);
            } else {
                getJSONObject.setOffGPS("null");
            }
            getJSONObject.setDriverAccount(jsonObject.getString("driverAccount"));
            getJSONObject.setPhone(jsonObject.getString("phone"));
            getJSONObject.setPayType(jsonObject.getString("payType"));
            // strategyName is read from the top-level object, not from "result"
            getJSONObject.setStrategyName(object.getString("strategyName"));
            getJSONObject.setOrderTime(jsonObject.getString("orderTime"));
            getJSONObject.setDriverTeamCode(jsonObject.getString("driverTeamCode"));

            Timber.i(String.valueOf("=======" + jsonObject.has("voucherUsageRecordId")));
            // The voucher key only needs to exist. Once it does, voucherName and voucherFare
            // become required as well, and missing either one returns null.
            if (jsonObject.has("voucherUsageRecordId")) {
                getJSONObject.setVoucherUsageRecordId(jsonObject.getString("voucherUsageRecordId"));
                getJSONObject.setVoucherName(jsonObject.getString("voucherName"));
                getJSONObject.setVoucherFare(jsonObject.getString("voucherFare"));
            }

            String remark = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonObject,"remark","");
            getJSONObject.setRemark(remark);

            // optional field
            try {

                // Its own catch means a missing temporaryEnterpriseSigningId leaves that field
                // null and keeps every other value.
                getJSONObject.setTemporaryEnterpriseSigningId(jsonObject.getString("temporaryEnterpriseSigningId"));
            }catch (Exception ignored){}
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getJSONObject;
    }
}
