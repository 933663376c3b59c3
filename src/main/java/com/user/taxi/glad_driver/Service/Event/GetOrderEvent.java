/*
 * Filters a batch of order offers down to those for the logged-in driver and team, and turns each
 * one into a flat string map. GetOrderEventAndAction walks the "result" array and calls
 * parseObject on each element, dropping mismatches. For each order it keeps, it writes a
 * receive-log line through recordReceiveOrder and adds display fields. It then hands the map to
 * the IGetOrderEvent callback, first for the UI and then to acknowledge the order to the backend.
 */
package com.user.taxi.glad_driver.Service.Event;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

import timber.log.Timber;

public class GetOrderEvent {
    private SaveDriverRecordUtils saveDriverRecordUtil;
    private IGetOrderEvent iGetOrderEvent;
    /**
     * Shared by every parseObject call to stamp currentTime in local time.
     */
    private SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public GetOrderEvent(IGetOrderEvent orderEvent, SaveDriverRecordUtils recordUtils){
        this.saveDriverRecordUtil=recordUtils;
        this.iGetOrderEvent=orderEvent;

    }

    /**
     * For each accepted order the callbacks run in a fixed order: the general UI, then the "預載詢"
     * UI if it applies, then the acknowledgement. A required-field failure thrown from parseObject
     * is not caught here, so it ends the loop and the remaining orders are not processed.
     */
    public void GetOrderEventAndAction(JsonObject data,String account,String driverTeamCode) throws JSONException {
        // Optional. A missing or non-string value leaves this null, and the maps then get no
        // sendingRequestDate key.
        String sendingRequestDate = null;
        try {
            sendingRequestDate =data.get("sendingRequestDate").getAsString();
        }catch (Exception e){

        }
        JsonArray order_array = data.getAsJsonArray("result");
        for (int i = 0; i < order_array.size(); i++) {
            //將JSON檔包裝成物件
            HashMap<String, String> mapItem = parseObject(order_array, i);


            //去除別人的訂單
            if ((mapItem.get("account").equals("null")) || !mapItem.get("account").equals(account)) {
                continue;
            }

            //比對車隊登入設定
            if ((driverTeamCode.equals("null")) || !driverTeamCode.equals(mapItem.get("driverTeamCode"))) {
                continue;
            }


            // 編寫紀錄形成
            recordReceiveOrder(mapItem);

            //帶入叫車時間
            if(sendingRequestDate!=null){
                mapItem.put("sendingRequestDate",sendingRequestDate);
            }

            //最近司機優先時, 秀出排序text
            if(mapItem.get("recentDriverFirst").equals("true")){
                mapItem.put("shiftSortNumber", String.valueOf(i + 1));
            }else{
                mapItem.put("shiftSortNumber","");
            }



            // 秀出單子在前端UI
            iGetOrderEvent.sendGeneralAndAdvanceOrderInfoToFrontend(mapItem);

            // 顯示給預載詢單專屬ui
            if(mapItem.get("strategyName").equals("預載詢")){
                iGetOrderEvent.sendAdvanceOrderInfoToFrontend(mapItem);
            }


            // 將訂單資訊回傳給後台
            iGetOrderEvent.emitGetOrderInfo(mapItem.get("orderID"),mapItem.get("driverID"));
        }
    }






    /**
     * Picks one log text by priority, and the first match wins. A reservation marker in
     * passengerNote beats the "預載詢" strategy, which beats the two LINE forms; the empty-dispatch
     * text is the default. Exceptions are swallowed, so a logging failure does not stop the order
     * from being shown.
     */
    private void recordReceiveOrder(HashMap<String,String> mapItem) {

        try {
            String output = "";
            // 檢查是否為後派單
            if (mapItem.get("passengerNote").contains("||預約時間")) {
                output = "目前有訂單、預約時間、上車地點(顯示+語音), 單號:" + mapItem.get("orderID") + "(後派單)";
            } else if (mapItem.get("strategyName").equals("預載詢")) {
                output = "目前有訂單、上車地點(顯示+語音), 預載詢單號:" + mapItem.get("orderID");
            } else if (mapItem.get("passengerNote").contains("LINE-叫車|")) {
                output = "目前有訂單、Line叫車、上車地點(顯示+語音) - 單號:" + mapItem.get("orderID");
            } else if (mapItem.get("passengerNote").equals("LINE常用叫車")) {
                output = "目前有訂單、Line常用叫車、上車地點(顯示+語音) - 單號:" + mapItem.get("orderID");
            } else {
                output = "目前有訂單、上車地點(顯示+語音), 空派單:" + mapItem.get("orderID");
            }

            saveDriverRecordUtil.saveReceiveBehavior(output);
        } catch (Exception e){}

    }



    /**
     * Reads element i into a map of strings. The required fields (driverID, account, time,
     * orderID, onLocation, platform, driverTeamCode, strategyName, distance) are read without a
     * guard, so a missing or null one throws out of this method. The optional fields fall back to
     * the defaults below.
     */
    private HashMap<String, String> parseObject(JsonArray orders, int i) {
        HashMap<String, String> mapItem = new HashMap<>();
        String drvierID = orders.get(i).getAsJsonObject().get("driverID").getAsString();
        String account = orders.get(i).getAsJsonObject().get("account").getAsString();
        int time = orders.get(i).getAsJsonObject().get("time").getAsInt();
        String orderID = orders.get(i).getAsJsonObject().get("orderID").getAsString();
        String onLocation = orders.get(i).getAsJsonObject().get("onLocation").getAsString();

        try {
            mapItem.put("offLocation", orders.get(i).getAsJsonObject().get("offLocation").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
            mapItem.put("offLocation", "");
        }

        // The three voucher fields are all-or-nothing. They are put only after all three reads
        // succeed, so one failing read leaves all three as "".
        try {
            int voucherUsageRecordId = orders.get(i).getAsJsonObject().get("voucherUsageRecordId").getAsInt();
            String voucherFare = orders.get(i).getAsJsonObject().get("voucherFare").getAsString();
            String voucherName = orders.get(i).getAsJsonObject().get("voucherName").getAsString();

            mapItem.put("voucherUsageRecordId", String.valueOf(voucherUsageRecordId));
            mapItem.put("voucherFare", voucherFare);
            mapItem.put("voucherName", voucherName);
        } catch (Exception e) {
            e.printStackTrace();
            mapItem.put("voucherUsageRecordId", "");
            mapItem.put("voucherFare", "");
            mapItem.put("voucherName", "");
        }

        String passengerNote = "";
        String register = "";


        // The source key is passenagerNote, stored as passengerNote. If the note read fails, the
        // register read is skipped and both stay "". A failure on register alone keeps the note.
        try {
            passengerNote = orders.get(i).getAsJsonObject().get("passenagerNote").getAsString();
            register = orders.get(i).getAsJsonObject().get("passengerRegister").getAsString();
        } catch (Exception e) {
            e.printStackTrace();

        }

        String platform = orders.get(i).getAsJsonObject().get("platform").getAsString();
        String remark = CheckValueTool.INSTANCE.ReplaceJsonStringValueIfNotAvalible(orders.get(i).getAsJsonObject(), "remark", "");
        String driverTeamCode = orders.get(i).getAsJsonObject().get("driverTeamCode").getAsString();
        String strategyName = orders.get(i).getAsJsonObject().get("strategyName").getAsString();
        int distance = orders.get(i).getAsJsonObject().get("distance").getAsInt();

        mapItem.put("onLocation", onLocation);
        mapItem.put("platform", platform);
        mapItem.put("remark", remark);
        mapItem.put("passengerNote", passengerNote);
        mapItem.put("contactPhone", CheckValueTool.INSTANCE.ReplaceJsonStringValueIfNotAvalible(orders.get(i).getAsJsonObject(), "contactPhone", ""));
        mapItem.put("distance", String.valueOf(distance));
        mapItem.put("time", String.valueOf(time));
        mapItem.put("orderID", orderID);
        mapItem.put("driverID", drvierID);
        mapItem.put("strategyName", strategyName);
        mapItem.put("register", register);
        mapItem.put("account", account);
        mapItem.put("driverTeamCode", driverTeamCode);
        mapItem.put("currentTime", sdFormat.format(new Date()));


        // Unlike the other optional fields, favoritedDriver gets no default, so the key is absent
        // when the source lacks it.
        try {
            mapItem.put("favoritedDriver", String.valueOf(orders.get(i).getAsJsonObject().get("favoritedDriver").getAsBoolean()));

        } catch (Exception e) {

        }

        // Stays false if the read throws, so the map always holds "true" or "false".
        Boolean recentDriverFirst = false;
        try {
            recentDriverFirst = orders.get(i).getAsJsonObject().get("recentDriverFirst").getAsBoolean();
            mapItem.put("recentDriverFirst", String.valueOf(recentDriverFirst));
        } catch (Exception e) {
            mapItem.put("recentDriverFirst", String.valueOf(recentDriverFirst));
        }

        // Becomes "1" when round is missing or not an int.
        int round = 1;
        try {
            round = orders.get(i).getAsJsonObject().get("round").getAsInt();
            mapItem.put("round", String.valueOf(round));
        } catch (Exception e) {
            mapItem.put("round", String.valueOf(round));

        }

        try {
            mapItem.put("temporaryEnterpriseSigningId", orders.get(i).getAsJsonObject().get("temporaryEnterpriseSigningId").getAsString());

        } catch (Exception e) {
            // The key is kept with a null value, so containsKey is true but get returns null.
            mapItem.put("temporaryEnterpriseSigningId", null);

        }

        // payType is left out of the map when it is missing.
        try {
            mapItem.put("payType", orders.get(i).getAsJsonObject().get("payType").getAsString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.i("GetOrderEvent" + mapItem);
        return mapItem;
    }




}
