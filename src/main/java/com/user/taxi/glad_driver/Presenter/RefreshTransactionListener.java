/*
 * Delivers a refreshed transaction as a raw HashMap, or an error, failure message, server error or
 * expired token.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface RefreshTransactionListener {
    void getTransactionRefreshInfo(HashMap orderInfo);
    void showError(ResponseErrorData error);
    void showFailure(String failureMessage);
    void showServerError(String failureMessage);
    void showTokenExpired();
}
