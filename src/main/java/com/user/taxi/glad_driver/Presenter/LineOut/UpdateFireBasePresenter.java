/*
 * Registers the device's Firebase messaging token with the backend and reports the outcome to a
 * view passed in on each call. A token given through setFireBaseToken, or one fetched earlier, is
 * kept in a field and sent directly. With no stored token, the presenter first asks the model for
 * one, stores it on success and then sends it. A fetch failure is reported through the same
 * updateTokenFailure method as an upload failure.
 */
package com.user.taxi.glad_driver.Presenter.LineOut;

import com.user.taxi.glad_driver.ApiModel.GetFirebaseTokenCallBack;
import com.user.taxi.glad_driver.ApiModel.IUpdateFireBaseToken;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Presenter.UpdateFirebaseToken.UpdateFirebaseTokenCallback;
import com.user.taxi.glad_driver.View.UpdateFirebaseToken.IUpdateFirebaseTokenView;

public class UpdateFireBasePresenter {
    private IUpdateFireBaseToken iUpdateFireBaseToken;
    /**
     * Null until set or fetched; once it is filled, later updateFireBaseToken calls skip the
     * fetch.
     */
    private String firebaseToken;

    public UpdateFireBasePresenter(IUpdateFireBaseToken iUpdateFireBaseToken){
        this.iUpdateFireBaseToken = iUpdateFireBaseToken;
    }

    public void setFireBaseToken(String fireBaseToken) {
        this.firebaseToken = fireBaseToken;
    }

    public void updateFireBaseToken(IUpdateFirebaseTokenView updateFirebaseTokenView) {
        if (firebaseToken == null)
            getFireBaseTokenAndUpdateWhenSuccess(updateFirebaseTokenView);
        else
            updateFirebaseTokenInDatabase(firebaseToken,updateFirebaseTokenView);
    }

    private void getFireBaseTokenAndUpdateWhenSuccess(IUpdateFirebaseTokenView updateFirebaseTokenView){
        iUpdateFireBaseToken.triggerGetFirebaseToken(new GetFirebaseTokenCallBack(){
            @Override
            public void onSuccess(String token){
                // The token is stored before the upload, so a retry after a failed upload reuses
                // it instead of fetching again.
                firebaseToken = token;
                updateFirebaseTokenInDatabase(firebaseToken,updateFirebaseTokenView);
            }

            @Override
            public void onFailure(String debugMessage) {
                updateFirebaseTokenView.updateTokenFailure(debugMessage);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; each of the six model outcomes maps to one
     * view method.
     */
    private void updateFirebaseTokenInDatabase(String firebaseToken,IUpdateFirebaseTokenView updateFirebaseTokenView){
        iUpdateFireBaseToken.updateFirebaseTrigger(firebaseToken, new UpdateFirebaseTokenCallback() {
            @Override
            public void onUpdateSuccess() {
                updateFirebaseTokenView.updateTokenSuccess();
            }

            @Override
            public void onUpdateFailure(String debugMessage) {
                updateFirebaseTokenView.updateTokenFailure(debugMessage);
            }

            @Override
            public void onUpdateError(ResponseErrorData errorData) {
                updateFirebaseTokenView.updateTokenError(errorData);
            }

            @Override
            public void onUpdateTokenExpired() {
                updateFirebaseTokenView.onTokenExpired();
            }

            @Override
            public void onUpdateServerError(String debugMessage) {
                updateFirebaseTokenView.updateTokenServerError(debugMessage);
            }

            @Override
            public void onDriverDataMissing(String debugMessage) {
                updateFirebaseTokenView.notifyDriverDataMissing(debugMessage);
            }
        });
    }
}
