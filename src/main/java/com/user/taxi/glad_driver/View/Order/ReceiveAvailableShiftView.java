package com.user.taxi.glad_driver.View.Order;

/**
 * Outcome of the shift check for a scheduled order: a shift is available, no shift is available,
 * or the driver is not in a shift area.
 */
public interface ReceiveAvailableShiftView {
    void onAvailableShift(String shiftName, String shiftTime);

    void onNonAvailableShift(String shiftInfo);

    void onNonInShift(String error);
}
