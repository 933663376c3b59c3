/*
 * Declares fetching a Firebase token and then sending a token, passed as bdToken, for update, each
 * with its own callback.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.Presenter.UpdateFirebaseToken.UpdateFirebaseTokenCallback;

public interface IUpdateFireBaseToken {


    void triggerGetFirebaseToken(GetFirebaseTokenCallBack getFirebaseTokenCallBack);
    void updateFirebaseTrigger(String bdToken, UpdateFirebaseTokenCallback firebaseTokenCallback);

}
