/*
 * Reports how an app version check ended: an update is needed, the versions match, one of several
 * error, expiry, timeout or no-data outcomes, or the end of the request.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface CheckVersionCallBack {
    void showNeedToUpdate(String versionNumber, String updateUrl, String alertMessage);
    void checkVersionSame();

    void checkVersionError();
    void getVersionTokenExpired();
    void internetTimeOut();

    void getVersionError(ResponseErrorData error);
    void getVersionServerError(String failureMessage);
    void NotHaveInformation();
    void RequstVersionProcessEnd();
}
