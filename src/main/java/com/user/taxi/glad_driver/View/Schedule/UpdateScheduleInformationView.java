package com.user.taxi.glad_driver.View.Schedule;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

/**
 * Callbacks of a shift information refresh: the sort list, the driver's sort number, whether the
 * driver is in the shift (1) or not (0), and an expired token.
 */
public interface UpdateScheduleInformationView {

    void UpdateScheduledSort(ArrayList<ShiftSortPara> shiftSortParaArrayList);

    void showShiftSortNumber(int number);

    void UpdateShiftSortNumber(int shiftSortNumber);

    void changeViewScheduledState(int state);

    void performTokenExpiredAction();
}
