/*
 * Callbacks through which a version check reports its outcome: timeout, errors, a required update
 * with title, text and link, same version, token expiry, or request end.
 */
package com.user.taxi.glad_driver.View.Lineout;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

public interface CheckVersionView {
    void getVersionTimeOut();
    void getVersionServerError(String errorMsg);
    void getVersionError(ResponseErrorData bean);
    void showNeedToUpdate(String whatUpdateTitle, String whatUpdate, String downloadUrl);
    void checkVersionSame();
    void checkVersionError();
    void checkVersionTokenExpired();
    void checkVersionRequestEnd();
}
