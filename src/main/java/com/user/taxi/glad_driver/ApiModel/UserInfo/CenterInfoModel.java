/*
 * Fetches a team's call-center information and reports the outcome through an IConnectCenter
 * listener. centerInfo first asks the shared TokenExpiredHandler whether the token is already
 * marked expired, and if so reports that without making any request. Otherwise it enqueues an
 * asynchronous GET and sorts the reply by status code into server failure, client error or
 * success. A client error whose body signals token expiry sets the shared flag, so later calls
 * that use the same handler return early. A successful body is converted by TeamInfoJsonConverter
 * and passed straight to the listener.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.JsonConverter.TeamInfoJsonConverter;
import com.user.taxi.glad_driver.Presenter.Navigation.IConnectCenter;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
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

public class CenterInfoModel {
    /**
     * Expiry flag shared with whoever built this model; it is read before each request and set
     * when the server reports an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public CenterInfoModel(TokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    // 取得呼叫中心資訊
    public void centerInfo(String CallNumber, String TeamCode,String token, final IConnectCenter listener) {
        // Checked before any Retrofit setup, so a token already known to be expired never reaches
        // the network.
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.setCenterInfoTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();
        // A new Retrofit is built on every call from UrlManage.IP; the reply is still read as a
        // raw ResponseBody rather than through the Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create()).build();

        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call_centerInfo = request.getCenterInfo(token,TeamCode);
        call_centerInfo.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Codes of 500 and above go to setServerDisconnect with the raw error text,
                    // 400 to 499 are client errors, and anything lower counts as success. For
                    // example, 503 reports a server disconnect, 404 goes to the error branch and
                    // 200 reaches the converter.
                    if (response.code() >= 500) {
                        String resString = getResponseData(response.errorBody());
                        listener.setServerDisconnect(resString);
                    } else if (response.code() >= 400) {
                        String resString = getResponseData(response.errorBody());
                        // Expiry is tested before general error parsing, so an expired token is
                        // reported through setCenterInfoTokenExpired rather than as a plain error,
                        // and the flag it sets makes later calls stop at the early check.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(resString)){
                            tokenExpiredHandler.setTokenExpired();
                            listener.setCenterInfoTokenExpired();
                            return;
                        }

                        String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(resString);
                        // The listener gets both the raw error text and the message parsed from
                        // it.
                        listener.setError(new ResponseErrorData(resString, errorMessage));
                    } else {
                        String resString = getResponseData(response.body());
                        Timber.i("=======" + resString);
                        doCenterInfoResult(resString, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from reading the body, converting it or calling the listener
                    // ends up here. A null exception message is replaced by a fixed fallback text,
                    // and the parsed-message part is left empty.
                    listener.setError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Reached only when no HTTP response arrived at all; every such case is reported
                // as a lost internet connection.
                listener.setInternetDisconnect();
            }
        });
    }

    // 解析呼叫中心資訊
    private void doCenterInfoResult(String resString, IConnectCenter listener) {
        listener.setShowCenterInfo(new TeamInfoJsonConverter().convertJson(resString));
    }

    /**
     * Asking for Long.MAX_VALUE bytes makes okio load the whole body into its buffer. Reading from
     * a clone leaves the original buffer unconsumed. The text is always decoded as UTF-8, whatever
     * charset the response declares.
     */
    private String getResponseData(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = body.source();
        bufferedSource.request(Long.MAX_VALUE);
        Buffer buffer = bufferedSource.buffer();
        Charset charset = Charset.forName("UTF-8");
        String resString = buffer.clone().readString(charset);
        return resString;
    }
}
