package com.user.taxi.glad_driver.JsonConverter;

import com.user.taxi.glad_driver.Bean.TeamInfoPara;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析車隊聯絡資訊 (GET /app/api/teaminfo)
 *
 * The fleet is the object in "result" (or the top level when there is none). name is "name", else
 * "teamName"; address, phone and fax are read by those names; a missing or null text becomes "".
 * A "result" that is not an object (e.g. "找不到該車隊資料") or a body that is not JSON throws
 * IllegalArgumentException carrying that text, which the caller reports as an error.
 */
public class TeamInfoJsonConverter {

    public TeamInfoJsonConverter() {
    }

    public TeamInfoPara convertJson(String response) {
        JSONObject team;
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("result")) {
                team = object.optJSONObject("result");
                if (team == null) {
                    throw new IllegalArgumentException(object.optString("result"));
                }
            } else {
                team = object;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        TeamInfoPara teamInfoPara = new TeamInfoPara();
        String name = getText(team, "name");
        teamInfoPara.setName(name.isEmpty() ? getText(team, "teamName") : name);
        teamInfoPara.setAddress(getText(team, "address"));
        teamInfoPara.setPhone(getText(team, "phone"));
        teamInfoPara.setFax(getText(team, "fax"));
        return teamInfoPara;
    }

    private String getText(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key, "");
    }
}
