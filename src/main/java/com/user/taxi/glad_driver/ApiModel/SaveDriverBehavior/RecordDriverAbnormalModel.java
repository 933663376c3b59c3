/*
 * Sends a driver mode change, as an old and a new mode, to the backend as a PUT and relays the
 * outcome to a RecordDriverAbnormalListener. The public trigger reads the stored token and hands
 * off to the private request. That request stops early if the shared TokenExpiredHandler already
 * marks the token expired. Otherwise the response is routed by status code: 5xx to onServerError,
 * 4xx to token expiry or onError, and everything else to onSuccess with the body's result field.
 */
package com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecordDriverAbnormalModel {
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Shared with the caller, so an expiry detected here also stops other requests that use the
     * same handler.
     */
    private TokenExpiredHandler tokenExpiredHandler;
    private UrlManage urlManager = new UrlManage();
    
    public RecordDriverAbnormalModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
    }
    
    /**
     * Only the token comes from storage; oldMode and newMode are forwarded unchanged.
     */
    public void triggerRecordDriverAbnormal(String oldMode, String newMode, RecordDriverAbnormalListener listener) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestRecordDriverAbnormal(oldMode, newMode, token, listener);
    }
    
    private  void requestRecordDriverAbnormal(String oldMode, String newMode, String token, RecordDriverAbnormalListener recordDriverAbnormalListener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            recordDriverAbnormalListener.onTokenExpired();
            return;
        }
        // A new Retrofit instance is built on each call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManager.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PutRequest_Interface request = retrofit.create(PutRequest_Interface.class);
        Call<ResponseBody> call = request.recordAbnormal(oldMode, newMode, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String errorResponse = getResponseData(response.errorBody());
                        recordDriverAbnormalListener.onServerError(errorResponse);
                        return;
                    }

                    if (response.code() >= 400) {
                        String responseDetail = getResponseData(response.errorBody());

                        // The shared flag is set before notifying, so the next call returns early
                        // at the check above.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseDetail)) {
                            tokenExpiredHandler.setTokenExpired();
                            recordDriverAbnormalListener.onTokenExpired();
                            return;
                        }

                        String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(responseDetail);
                        ResponseErrorData errorData = new ResponseErrorData(responseDetail, errorMessage);
                        recordDriverAbnormalListener.onError(errorData);
                        return;
                    }

                    // No success flag is checked here: any response below 400 whose body has a
                    // result field goes to onSuccess, and a missing result throws into the catch
                    // below.
                    String jsonData = getResponseData(response.body());
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String result = jsonObject.getString("result");
                    recordDriverAbnormalListener.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions are reported through onError; a null exception message is
                    // replaced by a fixed Chinese text about failing to convert the Response.
                    recordDriverAbnormalListener.onError(
                            new ResponseErrorData(
                                    e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),
                                    ""
                            )
                    );
                }

            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Any request failure is reported as a timeout, whatever the Throwable.
                recordDriverAbnormalListener.onTimeOut();
            }
        });
    }

    /**
     * Buffers the full body and reads a clone as UTF-8, which leaves the original buffer
     * unconsumed; a null body throws inside the caller's try block.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
