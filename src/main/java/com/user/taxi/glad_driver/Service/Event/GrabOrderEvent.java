/*
 * Turns the server's reply to a grab-order attempt into a string map for the caller and writes a
 * log line for the outcome. grabOrderInfo takes one of three paths. A "預載詢" success is read from
 * the nested result object. Any other success is parsed by GrabOrderConverter and accepted only
 * for the local account and team. Every other reply produces a failure map. Successes are logged
 * with saveReceiveBehavior and failures with saveDebugBehavior.
 */
package com.user.taxi.glad_driver.Service.Event;

import com.user.taxi.glad_driver.Bean.socket.GrabOrderPara;
import com.user.taxi.glad_driver.JsonConverter.Socket.GrabOrderConverter;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GrabOrderEvent {
    private GrabOrderConverter grabOrderConverter;
    private SaveDriverRecordUtils saveDriverRecordUtils;

    public GrabOrderEvent(SaveDriverRecordUtils saveDriverRecordUtils){
        this.saveDriverRecordUtils=saveDriverRecordUtils;
        grabOrderConverter=new GrabOrderConverter();
    }
    private void record(String message){
        saveDriverRecordUtils.saveReceiveBehavior(message);
    }
    /**
     * success and strategyName are read without a guard, so a reply lacking either throws
     * JSONException to the caller before any branch is chosen.
     */
    public HashMap<String,String> grabOrderInfo(JSONObject resultArray,String localAccount,String localDriverTeamCode) throws JSONException {
        String grabSuccess=resultArray.getString("success");

        String eventName = resultArray.getString("strategyName");
        Timber.i("grabOrderInfo:======"+grabSuccess);
        // Only the exact text "true" counts as success; any other value goes to the failure map.
        if(grabSuccess.equals("true")) {

            // This branch checks neither account nor team code, so every "預載詢" success is returned
            // as this driver's.
            if (eventName.equals("預載詢")) {
                JSONObject reserveGrabOrder = resultArray.getJSONObject("result");

                HashMap<String, String> parameter = new HashMap<String, String>();

                //以下為預載詢格式
                parameter.put("success", grabSuccess);
                // The phone field is stored under passengerPhone. These reads throw JSONException
                // out of the method when the key is absent, as do the unguarded reads of
                // driverTeamCode, orderID, payType, offLocation, passengerNote, time and orderTime
                // below.
                parameter.put("onLocation", reserveGrabOrder.getString("onLocation"));
                parameter.put("passengerPhone", reserveGrabOrder.getString("phone"));

                // isNull is true for both a missing key and JSON null, and either one yields the
                // literal text "null". A present array gives its first two elements joined by a
                // comma, so [25.04, 121.51] becomes "25.04,121.51".
                if (!reserveGrabOrder.isNull("pickUpLocationGps")) {
                    JSONArray pickUpLocationGPS = reserveGrabOrder.getJSONArray("pickUpLocationGps");
                    parameter.put("onGPS", pickUpLocationGPS.get(0).toString() + "," + pickUpLocationGPS.get(1).toString());
                } else {
                    parameter.put("onGPS", "null");
                }
                if (!reserveGrabOrder.isNull("dropOffLocationGps")) {
                    JSONArray dropOffLocationGPS = reserveGrabOrder.getJSONArray("dropOffLocationGps");
                    parameter.put("offGPS", dropOffLocationGPS.get(0).toString() + "," + dropOffLocationGPS.get(1).toString());
                } else {
                    parameter.put("offGPS", "null");
                }

                parameter.put("driverTeamCode", reserveGrabOrder.getString("driverTeamCode"));
                parameter.put("orderID", reserveGrabOrder.getString("orderID"));

                parameter.put("payType", reserveGrabOrder.getString("payType"));

                parameter.put("offLocation", reserveGrabOrder.getString("offLocation"));
                parameter.put("passengerNote", reserveGrabOrder.getString("passengerNote"));
                parameter.put("contactPhone", CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(reserveGrabOrder, "contactPhone", ""));
                parameter.put("strategyName", eventName);
                parameter.put("time", reserveGrabOrder.getString("time"));
                parameter.put("orderTime", reserveGrabOrder.getString("orderTime"));

                // Logged before remark and temporaryEnterpriseSigningId are added, so this line
                // omits them.
                Timber.i("grab:" + parameter);

                parameter.put("remark", CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(reserveGrabOrder, "remark", ""));

                // A missing temporaryEnterpriseSigningId leaves the key out rather than storing a
                // default.
                try {
                    parameter.put("temporaryEnterpriseSigningId", reserveGrabOrder.getString("temporaryEnterpriseSigningId"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                record("搶單成功(顯示+語音)(3遍), 預載詢單號:" + reserveGrabOrder.getString("orderID"));
                return parameter;
            } else {
                GrabOrderPara grabOrderPara = grabOrderConverter.converter(resultArray);
                Timber.i("======grab:" + (grabOrderPara.getDriverAccount().equals(localAccount)));
                Timber.i("======grab:" + (grabOrderPara.getDriverTeamCode() + localDriverTeamCode));

                // A successful grab for another account or team falls through to the failure map.
                // The caller then sees success "false" together with the server's message.
                if (grabOrderPara.getDriverAccount().equals(localAccount) && grabOrderPara.getDriverTeamCode().equals(localDriverTeamCode)) {
                    HashMap<String, String> parameter = new HashMap<String, String>();
                    parameter.put("success", grabSuccess);
                    parameter.put("onLocation", grabOrderPara.getOnLocation());
                    parameter.put("passengerPhone", grabOrderPara.getPhone());
                    parameter.put("offGPS", grabOrderPara.getOffGPS());
                    parameter.put("driverTeamCode", grabOrderPara.getDriverTeamCode());
                    parameter.put("orderID", grabOrderPara.getOrderID());
                    parameter.put("onGPS", grabOrderPara.getOnGPS());
                    parameter.put("offLocation", grabOrderPara.getOffLocation());
                    parameter.put("passengerNote", grabOrderPara.getPassenagerNote());
                    parameter.put("contactPhone", grabOrderPara.getContactPhone());
                    Timber.i("GrabOrder-receive-passengerNote:" + grabOrderPara.getPassenagerNote());

                    parameter.put("strategyName", grabOrderPara.getStrategyName());
                    parameter.put("time", grabOrderPara.getTime());
                    parameter.put("orderTime", grabOrderPara.getOrderTime());
                    parameter.put("payType", grabOrderPara.getPayType());
                    parameter.put("remark", grabOrderPara.getRemark());

                    // Guarded separately so a failing voucher getter does not discard the rest of
                    // the map. Any keys put before the failure remain.
                    try {
                        parameter.put("voucherUsageRecordId", grabOrderPara.getVoucherUsageRecordId());
                        parameter.put("voucherFare", grabOrderPara.getVoucherFare());
                        parameter.put("voucherName", grabOrderPara.getVoucherName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        parameter.put("temporaryEnterpriseSigningId", grabOrderPara.getTemporaryEnterpriseSigningId());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    Timber.i("grab:" + parameter);
                    record("搶單成功(顯示+語音)(3遍), 單號:" + grabOrderPara.getOrderID());

                    return parameter;
                }
            }
        }
        // Reached for any non-"true" success value, and for a non-"預載詢" success that fails the
        // account and team check. message is read without a guard, so a reply without it throws
        // JSONException instead of returning.
        saveDriverRecordUtils.saveDebugBehavior("收到搶單訊息-失敗");

        HashMap<String, String> failParameter = new HashMap<String, String>();
        failParameter.put("success", "false");
        failParameter.put("strategyName", resultArray.getString("strategyName"));
        failParameter.put("message", resultArray.getString("message"));
        return failParameter;

    }

}
