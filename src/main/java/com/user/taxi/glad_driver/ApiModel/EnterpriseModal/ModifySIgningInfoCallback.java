/*
 * Outcomes of ModifySigningInfoModel's update: finished, a parsed or server-reported error, a raw
 * 5xx body, a transport failure, or token expiry.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface ModifySIgningInfoCallback {
    void onModifySigningFinish();

    void onModifySigningError(ResponseErrorData responseErrorData);

    void onModifySigningServerError(String errorResult);

    void onModifySigningFailure();

    void onModifySigningTokenExpired();
}
