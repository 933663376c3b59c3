/*
 * Callback contract for fetching enterprises: success delivers a list in which each entry is a
 * string-to-string map, alongside expired-token, error-data, failure and server-code outcomes.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.CallBack;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.List;
import java.util.Map;

public interface GetEnterprisePresenterCallBack {
    void getEnterpriseSuccess(List<Map<String, String>> enterpriseInfoList);

    //Token过期
    void getEnterpriseTokenExpired();

    void getEnterpriseError(ResponseErrorData responseErrorData);

    //failure
    void getEnterpriseFailure();

    void getEnterpriseServerError(String responseCode);
}
