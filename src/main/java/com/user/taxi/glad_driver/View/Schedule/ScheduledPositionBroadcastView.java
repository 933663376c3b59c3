/*
 * Callbacks a screen implements to receive a shift sort number and the scheduled sort list, to
 * switch its scheduled state, and to check for unfinished orders.
 */
package com.user.taxi.glad_driver.View.Schedule;

import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

public interface ScheduledPositionBroadcastView {

    void showShiftSortNumber(int number);

    void UpdateScheduledSort(ArrayList<ShiftSortPara> shiftSortParaList);

    void UpdateShiftSortNumber(int shiftSortNumber);

    void changeViewScheduledState(int shiftSortNumber);

    void checkUnFinishedOrder();
}
