/*
 * Callback set for a shift-queue query. Besides the list, number, expired-token, timeout, client
 * and server error outcomes, it adds two area outcomes: no shift area name, and whether the driver
 * is inside a named shift area.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

public interface OnGetShiftNumberListener {

    void onShiftSort(ArrayList<ShiftSortPara> shiftSort);

    void onShiftSortError(ResponseErrorData responseErrorData);

    void onShiftSortNumber(int number);

    void onShiftSortTokenExpired();

    void onShiftSortTimeOut(String Exception);

    void onShiftAreaNameNull();

    void onDriverInShiftAreaName(boolean isDriverInShiftArea,String ShiftAreaName);

    void serverError(String message);


}
