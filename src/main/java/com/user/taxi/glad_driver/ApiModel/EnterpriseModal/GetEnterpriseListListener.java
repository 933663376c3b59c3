/*
 * Receives GetEnterpriseListModel's outcome: maps of name, enterpriseId and authProcess, a parsed
 * error, a transport failure, token expiry, or a raw 5xx body.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface GetEnterpriseListListener {
    void onGetListSuccess(List<Map<String, String>> enterpriseListInfo);

    void onGetListError(ResponseErrorData responseErrorData);

    void onGetListFailure();

    void onGetListTokenExpired();

    void onGetListServerError(String errorResult);
}
