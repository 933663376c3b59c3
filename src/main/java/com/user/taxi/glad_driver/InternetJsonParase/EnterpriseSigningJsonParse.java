package com.user.taxi.glad_driver.InternetJsonParase;

import com.user.taxi.glad_driver.Bean.SigningListClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.user.taxi.glad_driver.InternetJsonParase.JsonText.firstText;
import static com.user.taxi.glad_driver.InternetJsonParase.JsonText.orEmpty;

/**
 * Parses GET /enterprise/api/web/app/signing/list. The signings are the array in result.list (or
 * result.data, or "result" itself); any other "result" is an empty page. Every value is kept as
 * text. Field names follow the list row (snake case such as on_address, actual_fee) and fall back
 * to the names of the signing detail (onAddress, actualFee, ...):
 * - signingId and id: the signing's id ("signingId" / "id"); it is used to load and modify the
 *   signing and as the signId when employee signatures are added;
 * - withdrawalId: "withdrawalId" or "driverWithdrawalBillId"; missing or null gives the text
 *   "null", meaning not in a withdrawal yet;
 * - photoUrl: "photoUrl", "photo", or the first entry of "photoArray".
 */
public class EnterpriseSigningJsonParse {

    public EnterpriseSigningJsonParse() {
    }

    /**
     * @throws JSONException when the body is not a JSON object
     */
    public ArrayList<SigningListClass> parseSigningListData(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        ArrayList<SigningListClass> signingList = new ArrayList<>();
        JSONArray signings = findSignings(root);
        if (signings == null) {
            return signingList;
        }
        for (int i = 0; i < signings.length(); i++) {
            JSONObject item = signings.optJSONObject(i);
            if (item == null) {
                continue;
            }
            SigningListClass signing = new SigningListClass();
            String id = firstText(item, "id", "signingId");
            String signingId = firstText(item, "signingId", "id");
            signing.setId(orEmpty(id));
            signing.setSigningId(orEmpty(signingId));
            signing.setOn_address(orEmpty(firstText(item, "on_address", "onAddress")));
            signing.setOff_address(orEmpty(firstText(item, "off_address", "offAddress")));
            signing.setSigningNote(orEmpty(firstText(item, "signingNote", "signing_note", "note")));
            signing.setActual_fee(orEmpty(firstText(item, "actual_fee", "actualFee", "actualFare")));
            signing.setPhotoUrl(orEmpty(getPhotoUrl(item)));
            signing.setEnterpriseName(orEmpty(firstText(item, "enterpriseName", "enterprise_name")));
            signing.setCreatedAt(orEmpty(firstText(item, "createdAt", "created_at")));
            String withdrawalId = firstText(item, "withdrawalId", "driverWithdrawalBillId");
            signing.setWithdrawalId(withdrawalId == null || withdrawalId.isEmpty() ? "null" : withdrawalId);
            signingList.add(signing);
        }
        return signingList;
    }

    private JSONArray findSignings(JSONObject root) {
        JSONArray array = root.optJSONArray("result");
        if (array != null) {
            return array;
        }
        JSONObject result = root.optJSONObject("result");
        if (result == null) {
            return null;
        }
        array = result.optJSONArray("list");
        return array != null ? array : result.optJSONArray("data");
    }

    private String getPhotoUrl(JSONObject item) {
        String photo = firstText(item, "photoUrl", "photo");
        if (photo != null) {
            return photo;
        }
        JSONArray photoArray = item.optJSONArray("photoArray");
        if (photoArray != null && photoArray.length() > 0 && !photoArray.isNull(0)) {
            return photoArray.optString(0);
        }
        return null;
    }
}
