/*
 * Turns a passenger message pushed by the server into a flat string map, choosing its content by
 * passenStatus: 0 passes passenMessage through, 1 parses a comma-separated cancellation, 2 passes
 * the message field through, and any other status gives null. Each handled branch also writes a
 * receive trail entry through the SaveDriverRecordUtils given at construction, which record()
 * wraps. For status 1, the caller's current order id and push count decide whether a cancellation
 * for another order is dropped.
 */
package com.user.taxi.glad_driver.Service.Event;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ReceiveServerMessageEvent {

    private SaveDriverRecordUtils saveDriverRecordUtils;

    public ReceiveServerMessageEvent(SaveDriverRecordUtils driverRecordUtils) {
        saveDriverRecordUtils = driverRecordUtils;
    }

    /**
     * 記錄司機軌跡
     *
     * @param str 軌跡內容
     */
    private void record(String str) {
        saveDriverRecordUtils.saveReceiveBehavior(str);
    }

    /**
     * 收到的資訊實作方法
     *
     * @param jsonObject       收到的資訊
     * @param currentOrderId   當前推播的訂單id
     * @param currentPushTimes 當前的推撥次數 : 透過這個值判斷接的是推播資訊,還是前往接乘客資訊,使得取消資訊,可以採用不同的方法處理
     * @return
     * @throws JSONException
     */
    public HashMap<String, String> ReceiveServerMessage(JSONObject jsonObject, String currentOrderId, int currentPushTimes) throws JSONException {

        Timber.i("ReceiveMessage-receive:" + jsonObject);

        String success = jsonObject.getString("success");
        String passenMessage = jsonObject.getString("passenMessage");
        int passenStatus = jsonObject.getInt("passenStatus");
        // The result is unused, but the read means a payload without a message key throws
        // JSONException for every status, not only for status 2.
        jsonObject.getString("message");
        String[] splitPassengerMessage = null;

        switch (passenStatus) {
            case 0://GET 司機 一般乘客給予司機的訊息
                record("收到乘客訊息-一般訊息" + passenMessage);
                HashMap<String, String> returnMap_0 = new HashMap<>();
                returnMap_0.put("success", success);
                returnMap_0.put("message", passenMessage);
                returnMap_0.put("passenStatus", String.valueOf(passenStatus));

                return returnMap_0;

            case 1: //乘客取消乘車資訊回應( 顯示+語音 )
                Timber.i("=========" + jsonObject.toString());

                try {
                    // String.split drops trailing empty pieces, so "reason," gives one piece and
                    // an empty passenMessage gives one empty piece. The piece count picks the
                    // branch below.
                    splitPassengerMessage = passenMessage.split(",");
                    Timber.i(String.valueOf(splitPassengerMessage.length));
                    Timber.i(String.valueOf(splitPassengerMessage.length));
                    // 將取消乘車的單號,與服務中的單號比較
                    boolean confirmOrderId = currentPushTimes == 2 ||
                            currentPushTimes == 3;
                    // Only while currentPushTimes is 2 or 3 must the cancel's orderId match
                    // currentOrderId, and a mismatch returns null. With any other push count the
                    // order id is not compared.
                    if (confirmOrderId && !jsonObject.getString("orderId").equals(currentOrderId)) {
                        return null;
                    }
                    // One piece means the whole text is the reason, so "traffic" gives message
                    // "traffic". Two pieces mean no reason was filled in, so message is empty.
                    // With three pieces the third is the reason, so "a,b,late" gives "late". Four
                    // or more pieces match no branch and fall through to case 2.
                    if (splitPassengerMessage.length == 1) {
                        Timber.e("觸發取消");
                        record("乘客取消(3遍)＋取消原因(顯示+語音) - 單號:" + jsonObject.getString("orderId") +
                                ", 取消原因:" + splitPassengerMessage[0] + ", 上車地點:" + jsonObject.getString("onLocation"));
                        HashMap<String, String> returnMap_1 = new HashMap<>();
                        returnMap_1.put("success", success);
                        returnMap_1.put("message", splitPassengerMessage[0]);
                        returnMap_1.put("passenStatus", String.valueOf(passenStatus));
                        returnMap_1.put("orderId", jsonObject.getString("orderId"));
                        returnMap_1.put("onLocation", jsonObject.getString("onLocation"));

                        return returnMap_1;
                    } else if (splitPassengerMessage.length == 2) {
                        record("乘客取消(3遍)＋取消原因(顯示+語音) - 單號:" + jsonObject.getString("orderId") +
                                ", 取消原因:" + "無填寫" + ", 上車地點:" + jsonObject.getString("onLocation"));
                        HashMap<String, String> returnMap_1 = new HashMap<>();
                        returnMap_1.put("success", success);
                        returnMap_1.put("message", "");
                        returnMap_1.put("passenStatus", String.valueOf(passenStatus));
                        returnMap_1.put("orderId", jsonObject.getString("orderId"));
                        returnMap_1.put("onLocation", jsonObject.getString("onLocation"));

                        return returnMap_1;
                    } else if (splitPassengerMessage.length == 3) {
                        record("乘客取消(3遍)＋取消原因(顯示+語音) - 單號:" + jsonObject.getString("orderId") +
                                ", 取消原因:" + splitPassengerMessage[2] + ", 上車地點:" + jsonObject.getString("onLocation"));
                        HashMap<String, String> returnMap_1 = new HashMap<>();
                        returnMap_1.put("success", success);
                        returnMap_1.put("message", splitPassengerMessage[2]);
                        returnMap_1.put("passenStatus", String.valueOf(passenStatus));
                        returnMap_1.put("orderId", jsonObject.getString("orderId"));
                        returnMap_1.put("onLocation", jsonObject.getString("onLocation"));
                        return returnMap_1;
                    }

                } catch (Exception e) {
                    // Any failure in this branch, including a missing orderId or onLocation key,
                    // returns fixed cancel text without orderId or onLocation, so callers cannot
                    // count on those keys for status 1.
                    e.printStackTrace();
                    HashMap<String, String> returnMap_1 = new HashMap<>();
                    returnMap_1.put("success", success);
                    returnMap_1.put("message", "乘客取消");
                    returnMap_1.put("passenStatus", String.valueOf(passenStatus));
                    return returnMap_1;
                }
                // 取消內容格式不符時,改以message處理
            case 2: //乘客訊息透過message回應
                // Reached for status 2 and for a status-1 message of four or more pieces. Either
                // way the text comes from the message field and no orderId is included.
                String message_2 = jsonObject.getString("message");
                record("收到乘客訊息-" + message_2);

                HashMap<String, String> returnMap_2 = new HashMap<>();
                returnMap_2.put("success", success);
                returnMap_2.put("message", message_2);
                returnMap_2.put("passenStatus", String.valueOf(passenStatus));
                return returnMap_2;

            default:
                // Unknown statuses return null, the same result the order-id mismatch gives, so
                // callers must check for null.
                return null;
        }

    }
}
