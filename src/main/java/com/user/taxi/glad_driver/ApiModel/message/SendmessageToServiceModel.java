/*
 * Posts a chat message for the current order to the server and reports the result through
 * PostMessageCallBack. triggerSendMessage reads the token and order ID from local storage.
 * postMessage then checks the shared TokenExpiredHandler before building the Retrofit call, so no
 * request is sent once the token is known to be expired. The asynchronous response is sorted by
 * status code: 5xx goes to onServerError with the raw body, and 4xx is checked for token expiry or
 * else parsed into an error message. Codes below 400 are logged and treated as success, and
 * request failures map to onInternetTimeOut.
 */
package com.user.taxi.glad_driver.ApiModel.message;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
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

public class SendmessageToServiceModel implements ISendMessageToServiceModel {

    private SavePassengerInfoInApp savePassengerInfoInApp; //取得order id
    private SaveDriverInfoInApp saveDriverInfoInApp; //取得 Token
    private TokenExpiredHandler tokenExpiredHandler;
    private UrlManage urlManage = new UrlManage();
    private Retrofit retrofit;

    public SendmessageToServiceModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        this.savePassengerInfoInApp = new SavePassengerInfoInApp(context);
        this.saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        // One Retrofit instance per model, with its base URL taken from UrlManage.IP. The Gson
        // converter is registered, but this call returns a raw ResponseBody that is read by hand
        // below.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public void triggerSendMessage(String message, PostMessageCallBack callBack) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        // A missing or non-numeric orderID makes parseInt throw NumberFormatException here, before
        // any request or callback, so the caller gets the exception instead of onError.
        int orderId = Integer.parseInt(savePassengerInfoInApp.getPassengerInfo("orderID"));
        postMessage(orderId, message, 2, token, callBack);
    }

    private void postMessage(int order_id, String message, int message_type, String token, PostMessageCallBack callBack) {
        // Once any caller has marked the token expired, every later send ends here at once without
        // contacting the server.
        if(tokenExpiredHandler.getTokenIsExpired()){
            callBack.onTokenExpired();
            return;
        }

        // The service proxy is rebuilt on every send from the shared Retrofit instance.
        PostRequest_Interface service = retrofit.create(PostRequest_Interface.class);
        Call<ResponseBody> responseBodyCall = service.sendMessage(order_id, message, message_type, token);
        responseBodyCall.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For example, 503 goes to onServerError. A 401 whose body ErrorMessageParser
                    // sees as token expiry marks the handler and calls onTokenExpired, and any
                    // other 4xx such as 404 calls onError with both the raw body and the parsed
                    // message. 200 and any 3xx fall through to the success branch.
                    if(response.code() >= 500){
                        String errorData = getResponseData(response.errorBody());
                        callBack.onServerError(errorData);
                    }else if(response.code() >=400){
                        String errorData = getResponseData(response.errorBody());
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorData)){
                            // The expired flag is set before the callback, so a send made from
                            // inside onTokenExpired is already short-circuited by the check at the
                            // top.
                            tokenExpiredHandler.setTokenExpired();
                            callBack.onTokenExpired();
                        }else{
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorData);
                            callBack.onError(new ResponseErrorData(errorData, errorMessage));
                        }

                    }else{
                        // If body() is null, reading it throws, and the catch below reports that
                        // through onError instead of onSuccess.
                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        callBack.onSuccess();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Uses the exception message, or a fixed fallback text when it is null, as the
                    // raw error data, with an empty parsed message.
                    callBack.onError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Every failure that ResponseHandler passes here is reported as onInternetTimeOut,
                // whatever the actual cause.
                callBack.onInternetTimeOut();
            }
        });
    }

    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // 请求整个响应
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        // Reading from a clone leaves the original buffer unconsumed, and the body is decoded as
        // UTF-8 whatever charset the response declares.
        return buffer.clone().readString(charset);
    }
}
