/*
 * Fetches a driver's statistics for one year and month over Retrofit and turns the reply into a
 * map for a StaticsticsCallBack. triggerRequest pulls the stored token and hands off to
 * requestStaticstics, which stops early when the shared TokenExpiredHandler already reports expiry
 * and otherwise enqueues an asynchronous call. The reply is sorted by status code into server
 * error, token expiry, client error or success, with bodies read as UTF-8 text by getResponseData.
 */
package com.user.taxi.glad_driver.ApiModel.Staticstics;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class StaticsticsModel implements IStaticstics {
        /**
         * Source of the IP base URL, read once when the constructor builds the Retrofit client
         * that every request reuses.
         */
        UrlManage urlManage = new UrlManage();
    private Context context;
    private Retrofit retrofit;
    private Call<ResponseBody> call;
    /**
     * Shared expiry flag: checked before each request and set here when a 4xx body is recognised
     * as token expiry.
     */
    private TokenExpiredHandler tokenExpiredHandler;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    public StaticsticsModel(Context context, TokenExpiredHandler tokenExpiredHandler){
        this.context= context;
        this.saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        retrofit = new Retrofit.Builder().baseUrl(urlManage.IP).addConverterFactory(GsonConverterFactory.create()).build();
    }
    @Override
    public void triggerRequest(String statisticsYear, String statisticsMonth, StaticsticsCallBack staticsticsCallBack) {
        // The token is read from storage on each call, so a newly saved token is used by the next
        // request.
        requestStaticstics(statisticsYear, statisticsMonth, saveDriverInfoInApp.getDriverInfo("token"), staticsticsCallBack);
    }

    private void requestStaticstics(String statisticsYear, String statisticsMonth, String token, StaticsticsCallBack staticsticsCallBack) {
        // Skips the network entirely once expiry has been flagged, reporting onTokenExpired
        // instead.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            staticsticsCallBack.onTokenExpired();
            return;
        }
        GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);

        Call<ResponseBody> statisticsCall = getRequest_interface.getStatistics(statisticsYear, statisticsMonth, token);

        statisticsCall.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Order matters because 5xx codes also pass the 400 test: 503 goes to
                    // onServerError, 404 to the next branch, and anything below 400 to parsing.
                    if (response.code() >= 500) {
                        String message = getResponseData(response.errorBody());
                        staticsticsCallBack.onServerError(message);
                    } else if (response.code() >= 400) {
                        String errorMessage = getResponseData(response.errorBody());
                        // Expiry is flagged on the shared handler before notifying; any other 4xx
                        // is passed on with both the raw body and its parsed message.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorMessage)){
                            tokenExpiredHandler.setTokenExpired();
                            staticsticsCallBack.onTokenExpired();
                        } else {
                            String parsedErrorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorMessage);
                            staticsticsCallBack.onError(new ResponseErrorData(errorMessage, parsedErrorMessage));
                        }
                    } else {
                        String stringResponse = getResponseData(response.body());
                        Timber.i(stringResponse);
                        JSONObject responseJson = new JSONObject(stringResponse);
                        // On Android getString also turns a nested object into its JSON text, so
                        // result may be an object or an encoded string.
                        String result = responseJson.getString("result");
                        JSONObject jsonObject = new JSONObject(result);
                        HashMap hashMap = new HashMap();
                        // Year and month are echoed from the request arguments; each other value
                        // is copied as sent, and a missing key throws JSONException, ending in
                        // onError.
                        hashMap.put("statisticsYear", statisticsYear);
                        hashMap.put("statisticsMonth", statisticsMonth);
                        hashMap.put("transactionCount", jsonObject.get("transactionCount"));
                        hashMap.put("transactionSuccessCount", jsonObject.get("transactionSuccessCount"));
                        hashMap.put("reservationCount", jsonObject.get("reservationCount"));
                        hashMap.put("reservationSuccessCount", jsonObject.get("reservationSuccessCount"));
                        hashMap.put("linePayCount", jsonObject.get("linePayCount"));
                        hashMap.put("creditCardCount", jsonObject.get("creditCardCount"));
                        hashMap.put("linePayAmount", jsonObject.get("linePayAmount"));
                        hashMap.put("creditCardAmount", jsonObject.get("creditCardAmount"));
                        hashMap.put("mobilePayAmount", jsonObject.get("mobilePayAmount"));
                        hashMap.put("roadPayTotal", jsonObject.get("roadPayTotal"));
                        hashMap.put("roadPaySuccess", jsonObject.get("roadPaySuccess"));
                        staticsticsCallBack.onSuccess(hashMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON, missing keys or an unreadable body all become onError, using
                    // fixed fallback text when the exception has no message.
                    staticsticsCallBack.onError(new ResponseErrorData(e.getMessage()==null?"App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures carry no details to the callback.
                staticsticsCallBack.onFailure();
            }
        });
    }

    private String getResponseData(ResponseBody data) throws IOException {
        BufferedSource source = data.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset UTF8 = Charset.forName("UTF-8");

        // Reading a clone leaves the source's buffer intact; the text is always decoded as UTF-8
        // whatever charset the server declares.
        return buffer.clone().readString(UTF8);
    }
}
