package com.user.taxi.glad_driver.Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for the comma lists the server sends (service lists such as "1,3", blacklists such as
 * "c1,c2").
 */
public class TextOperateUtils {

    public TextOperateUtils() {
    }

    /**
     * Splits a list into its items, trimmed and without empty ones. Also accepts the JSON array
     * form ("[1,3]" or "[\"1\",\"3\"]"). null, "", "null" and "[]" give an empty array.
     * For example " 1, 3,," gives {"1", "3"}.
     */
    public String[] getServiceList(String text) {
        if (text == null) {
            return new String[0];
        }
        String list = text.trim();
        if (list.isEmpty() || list.equalsIgnoreCase("null")) {
            return new String[0];
        }
        if (list.startsWith("[") && list.endsWith("]")) {
            list = list.substring(1, list.length() - 1);
        }
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) {
            String value = item.trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1).trim();
            }
            if (!value.isEmpty() && !value.equalsIgnoreCase("null")) {
                items.add(value);
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * True when every item of required is in have (exact match). Nothing required gives true.
     * For example have {"1", "3"} and required {"3"} give true; required {"2"} gives false.
     */
    public boolean checkArrayIncludeElement(String[] have, String[] required) {
        if (required == null || required.length == 0) {
            return true;
        }
        if (have == null || have.length == 0) {
            return false;
        }
        Set<String> haveSet = new HashSet<>(Arrays.asList(have));
        for (String item : required) {
            if (!haveSet.contains(item)) {
                return false;
            }
        }
        return true;
    }
}
