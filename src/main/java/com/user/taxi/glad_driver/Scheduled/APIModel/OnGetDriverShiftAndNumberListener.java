/*
 * Callback set for a shift-queue request: the sorted shift list and a number on success, then
 * separate outcomes for expired token, timeout, client error and server error.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;

import java.util.ArrayList;

public interface OnGetDriverShiftAndNumberListener {

    void onShiftSort(ArrayList<ShiftSortPara> shiftSort);

    void onShiftSortNumber(int number);

    void onShiftSortTokenExpired();

    void onShiftSortTimeOut(String Exception);

    void onShiftSortNumberError(ResponseErrorData responseErrorData);

    void serverError(String message);

}
