/*
 * Receives the outcome of fetching a Firebase token: either the token or an error message.
 */
package com.user.taxi.glad_driver.ApiModel;

public interface GetFirebaseTokenCallBack {

    void onSuccess(String firebaseToken);
    void onFailure(String errorMessage);
}
