/*
 * Sends two DELETE requests, each carrying the stored token, through one Retrofit instance built
 * in the constructor against the UrlManage host. Each trigger method reads the stored token and
 * passes it to the matching request method. requestRemove reports nothing to its caller; its only
 * effect is setting the shared TokenExpiredHandler flag on a token-expired 4xx.
 * requestRemoveTransactionRecord maps each reply to one RemoveTransactionRecordCallback method.
 * Both skip the network once the expiry flag is set.
 */
package com.user.taxi.glad_driver.ApiModel.RemoveDispatch;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.DeleteRequest_Interface;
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

public class RemoveDispatchModel implements IRemoveDispatch {
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;
    /**
     * Built once per model in the constructor and reused by both requests.
     */
    private Retrofit retrofit;
    private UrlManage urlManage;

    public RemoveDispatchModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        // The token store is created here from the context rather than passed in; the expiry
        // handler is passed in and so can be shared with other models.
        this.saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        this.urlManage = new UrlManage();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public void triggerRemoveDispatch() {
        // The token is read when the method is called, so a token saved after construction is
        // still used.
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestRemove(token);
    }

    @Override
    public void triggerRemoveTransactionRecord(RemoveTransactionRecordCallback callback) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestRemoveTransactionRecord(token, callback);
    }

    /**
     * Fire-and-forget. When the expiry flag is set it returns silently. Otherwise only a 4xx whose
     * body the parser flags as token expiry has an effect, setting the flag. A 2xx body is only
     * logged, and 5xx, other codes, exceptions and transport failures are all dropped.
     */
    public void requestRemove(String token) {
        if(tokenExpiredHandler.getTokenIsExpired()){
            return;
        }

        DeleteRequest_Interface request_interface = retrofit.create(DeleteRequest_Interface.class);
        Call<ResponseBody> call = request_interface.removeDispatch(token);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result;
                    if (response.code() >= 500) {

                    } else if (response.code() >= 400) {
                        //有Error
                        result = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(result)) {
                            //token 過期
                            tokenExpiredHandler.setTokenExpired();
                        }
                    } else if (response.code() >= 200 && response.code() < 300) {
                        result = getResponseData(response.body());
                        Timber.i(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Every path ends in one callback. With the expiry flag set it calls onTokenExpired and sends
     * nothing. A 5xx calls onServerError. A 4xx sets the flag and calls onTokenExpired, or calls
     * onError. Any code below 400 calls onSuccess, a failed read calls onError, and a transport
     * failure calls onFailure.
     */
    public void requestRemoveTransactionRecord(String token, RemoveTransactionRecordCallback callback) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            callback.onTokenExpired();
            return;
        }

        DeleteRequest_Interface request_interface = retrofit.create(DeleteRequest_Interface.class);
        Call<ResponseBody> call = request_interface.removeTransactionRecord(token);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String message;
                    if (response.code() >= 500) {
                        callback.onServerError();
                    } else if (response.code() >= 400) {
                        //有Error
                        message = getResponseData(response.errorBody());
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(message);
                        if (isTokenExpired) {
                            //token 過期
                            tokenExpiredHandler.setTokenExpired();
                            callback.onTokenExpired();
                        } else {
                            callback.onError();
                        }
                    } else {
                        // A reply with no body still counts as success; the body is read only to
                        // log it.
                        if (response.body() != null) {
                            message = getResponseData(response.body());
                            Timber.i(message);
                        }
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when reading a 4xx error body throws, so a failed read counts
                    // as a plain error, not token expiry.
                    callback.onError();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Reads the whole body as UTF-8 by buffering all of it, then reading a clone so the source's
     * buffer stays unread.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
