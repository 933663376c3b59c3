/*
 * Callback contract for a temporary enterprise info request: one success path that carries a raw
 * HashMap, plus failure, error-data, server-error-code and token-expired outcomes.
 */
package com.user.taxi.glad_driver.Presenter.Enterprise;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.HashMap;

public interface EnterpriseTmpSigningListener {
    void onTmpEnterpriseSuccess(HashMap hashMap);

    void onTmpEnterpriseFailure();

    void onTmpEnterpriseError(ResponseErrorData errorData);

    void onTmpEnterpriseServerError(String errorCode);

    void onTmpEnterpriseTokenExpired();

}
