package com.user.taxi.glad_driver.Tool;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts list rows built as maps by their "id" value, largest first, so the newest order or
 * message comes first. Whole-number ids are compared as numbers ("10" before "9") and come
 * before any other id, which are compared as text; rows without an id go to the end.
 */
public class MapComparatorDesc implements Comparator<Map<String, ?>> {
    private static final String SORT_KEY = "id";

    @Override
    public int compare(Map<String, ?> first, Map<String, ?> second) {
        String firstId = getId(first);
        String secondId = getId(second);

        if (firstId == null && secondId == null) {
            return 0;
        } else if (firstId == null) {
            return 1;
        } else if (secondId == null) {
            return -1;
        }

        Long firstNumber = toNumber(firstId);
        Long secondNumber = toNumber(secondId);
        if (firstNumber != null && secondNumber != null) {
            return Long.compare(secondNumber, firstNumber);
        } else if (firstNumber != null) {
            return -1;
        } else if (secondNumber != null) {
            return 1;
        }
        return secondId.compareTo(firstId);
    }

    private Long toNumber(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String getId(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        Object id = map.get(SORT_KEY);
        return id == null ? null : id.toString().trim();
    }
}
