/*
 * Fetches the device's FCM messaging token and uploads a token for the logged-in driver. The two
 * steps are separate: triggerGetFirebaseToken only hands the token to its callback, and the caller
 * passes a token to updateFirebaseTrigger as bdToken. Before sending, an upload checks the shared
 * expired-token flag and reads account, team code and access token from local storage; any of
 * these checks can stop it early. The Retrofit is built once in the constructor and reused.
 * Replies are sorted by status code into server error, token expired, other error or success.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.google.firebase.messaging.FirebaseMessaging;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.UpdateFirebaseToken.UpdateFirebaseTokenCallback;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Gets the messaging token from FCM and uploads it with PUT /app/api/driverfirebasetoken/
 * (account and team code as queries, the token as the form field fireBaseToken). Account, team
 * code and access token are read from local storage on every upload.
 */
public class UpdateFireBaseToken implements IUpdateFireBaseToken {

    /**
     * An upload reads this flag before sending and sets it on an expired-token reply, so after one
     * such reply no further upload is sent.
     */
    private TokenExpiredHandler tokenExpiredHandler;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Built once here and shared by every call of updateFirebaseTrigger.
     */
    private Retrofit retrofit;

    public UpdateFireBaseToken(TokenExpiredHandler tokenExpiredHandler, SaveDriverInfoInApp saveDriverInfoInApp) {
        this.tokenExpiredHandler = tokenExpiredHandler;
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        retrofit = new Retrofit.Builder()
                .baseUrl(new UrlManage().IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The result arrives on the main thread. Firebase not being set up, or no token, is a failure.
     */
    @Override
    public void triggerGetFirebaseToken(GetFirebaseTokenCallBack getFirebaseTokenCallBack) {
        // The try catches only exceptions thrown while starting the task, such as getInstance
        // failing; errors of the token task itself arrive through the listener.
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // A failed task, a null token and an empty token all go to onFailure, so onSuccess
                // never receives an empty token.
                if (task.isSuccessful() && task.getResult() != null && !task.getResult().isEmpty()) {
                    getFirebaseTokenCallBack.onSuccess(task.getResult());
                } else {
                    Exception exception = task.getException();
                    // The fixed text is used when there is no exception, as with a successful but
                    // empty result, or when the exception has no message.
                    getFirebaseTokenCallBack.onFailure(exception == null || exception.getMessage() == null
                            ? "無法取得 Firebase Token" : exception.getMessage());
                }
            });
        } catch (Exception e) {
            Timber.d("triggerGetFirebaseToken: " + e);
            getFirebaseTokenCallBack.onFailure(e.getMessage() == null ? "無法取得 Firebase Token" : e.getMessage());
        }
    }

    @Override
    public void updateFirebaseTrigger(String bdToken, UpdateFirebaseTokenCallback firebaseTokenCallback) {
        // Nothing is sent once the token has expired.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            firebaseTokenCallback.onUpdateTokenExpired();
            return;
        }

        // These are read on each upload rather than in the constructor, so a login that happens
        // after construction is picked up.
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        String accessToken = saveDriverInfoInApp.getDriverInfo("token");
        // Before login (or after logout) there is no driver to attach the token to.
        if (account == null || teamCode == null || accessToken == null) {
            // The message shows account and team code, but for the access token it shows only
            // whether it exists, never its value.
            firebaseTokenCallback.onDriverDataMissing("缺少司機資料(account: " + account + ", teamCode: " + teamCode
                    + ", token: " + (accessToken == null ? "null" : "exists") + ")");
            return;
        }

        PutRequest_Interface request = retrofit.create(PutRequest_Interface.class);
        // The token to upload is passed as bdToken and the stored access token as the last
        // argument.
        Call<ResponseBody> call = request.updateFirebaseToken(account, teamCode, bdToken, accessToken);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 5xx is tested first because the 4xx test also matches it. Any code below
                    // 400 counts as uploaded; the body is not needed.
                    if (response.code() >= 500) {
                        // The raw error body goes to the callback unparsed.
                        firebaseTokenCallback.onUpdateServerError(getResponseData(response.errorBody()));
                    } else if (response.code() >= 400) {
                        String errorResult = getResponseData(response.errorBody());
                        // An expired token takes precedence over any other 4xx message. Setting
                        // the flag stops later uploads at the check at the top.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)) {
                            tokenExpiredHandler.setTokenExpired();
                            firebaseTokenCallback.onUpdateTokenExpired();
                        } else {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            firebaseTokenCallback.onUpdateError(new ResponseErrorData(errorResult, errorMessage));
                        }
                    } else {
                        Timber.i("updateFirebaseToken: " + response.code());
                        firebaseTokenCallback.onUpdateSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when reading the error body fails; the parsed-message part is ""
                    // since no server message was read.
                    firebaseTokenCallback.onUpdateError(new ResponseErrorData(
                            e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // A Throwable without a message falls back to toString.
                firebaseTokenCallback.onUpdateFailure(t.getMessage() == null ? t.toString() : t.getMessage());
            }
        });
    }

    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // The whole body is loaded into the buffer first.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // The clone is read so the underlying buffer is left as it was; the text is decoded as
        // UTF-8 regardless of the declared charset.
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }
}
