package com.user.taxi.glad_driver.JsonConverter;

import com.user.taxi.glad_driver.Bean.UserInfoPara;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析司機登入回傳的司機資料
 *
 * The driver fields are read from "result" when it is a JSON object, otherwise from the top level.
 * token, id, teamCode, type, plan and authorize are required: a missing one, or a body that is not
 * JSON, throws IllegalArgumentException, so no partial driver data is ever returned. The other
 * fields are optional; a missing or null text field becomes "".
 */
public class UserInfoJsonObjectConverter {

    public UserInfoPara convertJson(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject driver = object.optJSONObject("result");
            if (driver == null) {
                driver = object;
            }

            UserInfoPara userInfoPara = new UserInfoPara();
            userInfoPara.setToken(driver.getString("token"));
            userInfoPara.setId(driver.getString("id"));
            userInfoPara.setTeamCode(driver.getString("teamCode"));
            userInfoPara.setType(driver.getString("type"));
            userInfoPara.setPlan(driver.getString("plan"));
            // getInt also accepts numeric text such as "0".
            userInfoPara.setAuthorize(driver.getInt("authorize"));

            userInfoPara.setCallNumber(getOptionalText(driver, "callNumber"));
            userInfoPara.setServiceList(getServiceList(driver));
            userInfoPara.setMongoTable(getOptionalText(driver, "mongoTable"));
            userInfoPara.setName(getOptionalText(driver, "name"));
            userInfoPara.setSuspensionReason(getOptionalText(driver, "suspensionReason"));
            userInfoPara.setStartSuspensionTime(getOptionalText(driver, "startSuspensionTime"));
            userInfoPara.setSuspensionUntil(getOptionalText(driver, "suspensionUntil"));
            userInfoPara.setCount(driver.optInt("count", 0));
            userInfoPara.setInitialGps(getInitialGps(driver));
            return userInfoPara;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private String getOptionalText(JSONObject object, String key) {
        if (object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * Accepts "1,3" or [1,3]; both give "1,3".
     */
    private String getServiceList(JSONObject object) {
        JSONArray array = object.optJSONArray("serviceList");
        if (array == null) {
            return getOptionalText(object, "serviceList");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(array.optString(i));
        }
        return sb.toString();
    }

    /**
     * Accepts [lng, lat] or the text "lng,lat". Anything else gives no position.
     */
    private String[] getInitialGps(JSONObject object) {
        String[] gps = new String[2];
        JSONArray array = object.optJSONArray("initialGps");
        if (array != null) {
            for (int i = 0; i < gps.length && i < array.length(); i++) {
                gps[i] = array.isNull(i) ? null : array.optString(i);
            }
        } else if (!object.isNull("initialGps")) {
            String[] parts = object.optString("initialGps", "").split(",");
            if (parts.length >= 2) {
                gps[0] = parts[0].trim();
                gps[1] = parts[1].trim();
            }
        }
        return gps;
    }
}
