package com.user.taxi.glad_driver.InternetJsonParase;

import com.user.taxi.glad_driver.Bean.MobilePayClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.user.taxi.glad_driver.InternetJsonParase.JsonText.firstText;
import static com.user.taxi.glad_driver.InternetJsonParase.JsonText.orEmpty;

/**
 * Parses GET /app/api/driver/mobilePay/list. The records are the array in "result", or in
 * result.data (result.list also accepted); any other "result" (e.g. a not-found text) is an empty
 * page. Per record the app needs createdAt, refundDate, type and amount, all kept as text:
 * - createdAt: "createdAt", else "date";
 * - refundDate: "refundDate" (or "refunDate"); a missing or null one gives the text "null", which
 *   the list shows as settled, any other value as refunded;
 * - type: "type", else the name of "payMethod" (1 信用卡, 2 LINE Pay);
 * - amount: "amount", else "actualPrice".
 */
public class MobilePayJsonParse {

    public MobilePayJsonParse() {
    }

    /**
     * @throws JSONException when the body is not a JSON object
     */
    public ArrayList<MobilePayClass> parseMobileListData(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        ArrayList<MobilePayClass> mobilePayList = new ArrayList<>();
        JSONArray records = findRecords(root);
        if (records == null) {
            return mobilePayList;
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            MobilePayClass mobilePay = new MobilePayClass();
            mobilePay.setCreatedAt(orEmpty(firstText(record, "createdAt", "date")));
            String refundDate = firstText(record, "refundDate", "refunDate");
            mobilePay.setRefunDate(refundDate == null || refundDate.isEmpty() ? "null" : refundDate);
            String type = firstText(record, "type");
            mobilePay.setType(type != null ? type : payMethodName(record));
            mobilePay.setAmount(orEmpty(firstText(record, "amount", "actualPrice")));
            mobilePayList.add(mobilePay);
        }
        return mobilePayList;
    }

    private JSONArray findRecords(JSONObject root) {
        JSONArray array = root.optJSONArray("result");
        if (array != null) {
            return array;
        }
        JSONObject result = root.optJSONObject("result");
        if (result == null) {
            return null;
        }
        array = result.optJSONArray("data");
        return array != null ? array : result.optJSONArray("list");
    }

    private String payMethodName(JSONObject record) {
        switch (record.optInt("payMethod", 0)) {
            case 1:
                return "信用卡";
            case 2:
                return "LINE Pay";
            default:
                return "行動支付";
        }
    }
}
