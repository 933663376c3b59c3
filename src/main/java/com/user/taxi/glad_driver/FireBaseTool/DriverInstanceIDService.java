/*
 * When Firebase issues a new registration token, it is sent to the server through
 * UpdateFireBasePresenter, using the injected TokenExpiredHandler and SaveDriverInfoInApp. Of the
 * callback outcomes, only an expired session leads to action: the app is locked through
 * ResponseResultHandler. The injected fields are public so that an external injector can assign
 * them before onNewToken is called.
 */
package com.user.taxi.glad_driver.FireBaseTool;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.UpdateFireBaseToken;
import com.user.taxi.glad_driver.Presenter.LineOut.UpdateFireBasePresenter;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Tool.ResponseResultHandler;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.UpdateFirebaseToken.IUpdateFirebaseTokenView;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

@AndroidEntryPoint(FirebaseMessagingService.class)
public class DriverInstanceIDService extends Hilt_DriverInstanceIDService {
    private static final String data_token = "DATA";
    private SharedPreferences settings;

    @Inject
    public TokenExpiredHandler tokenExpiredHandler;
    @Inject
    public ResponseResultHandler responseResultHandler;


    @Inject
    public SaveDriverInfoInApp saveDriverInfoInApp;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("NEW_TOKEN" + token);

        // Any exception thrown while starting the token upload is caught and dropped, so
        // onNewToken returns normally.
        try {
            saveToken(token);
        } catch (Exception e) {

        }
    }

    private void saveToken(String token) {
        // A new presenter is built on every token change; its request object needs the
        // token-expiry handler and the stored driver info.
        UpdateFireBasePresenter updateFireBasePresenter = new UpdateFireBasePresenter(new UpdateFireBaseToken(tokenExpiredHandler, saveDriverInfoInApp));
        // The token has to be set on the presenter before updateFireBaseToken sends it.
        updateFireBasePresenter.setFireBaseToken(token);
        updateFireBasePresenter.updateFireBaseToken(new IUpdateFirebaseTokenView() {
            @Override
            public void updateTokenSuccess() {
            }

            @Override
            public void updateTokenFailure(String message) {
            }

            @Override
            public void updateTokenServerError(String message) {
            }

            @Override
            public void updateTokenError(ResponseErrorData error) {
            }

            @Override
            public void notifyDriverDataMissing(String message) {

            }

            // The only callback that does anything: an expired session locks the app.
            @Override
            public void onTokenExpired() {
                responseResultHandler.performTokenExpiredLock();
            }
        });

    }


}
