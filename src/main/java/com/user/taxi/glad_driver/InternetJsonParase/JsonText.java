package com.user.taxi.glad_driver.InternetJsonParase;

import org.json.JSONObject;

/**
 * Text reads shared by the list parsers, which accept a field under several names.
 */
final class JsonText {
    private JsonText() {
    }

    /**
     * The first key with a non-null value, as text; null when none has one.
     */
    static String firstText(JSONObject object, String... keys) {
        for (String key : keys) {
            if (!object.isNull(key)) {
                return object.optString(key);
            }
        }
        return null;
    }

    static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
