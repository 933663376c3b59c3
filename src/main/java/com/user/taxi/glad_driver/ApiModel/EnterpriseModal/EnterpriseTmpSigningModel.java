/*
 * Fetches the temporary enterprise signing details for the current driver and reports them to an
 * EnterpriseTmpSigningListener. The constructor builds one Retrofit client on urlManage.IP, and
 * every request from the instance reuses it. requestTmpEnterpriseInfo reads the driver ID and
 * token from SaveDriverInfoInApp and hands them to getTmpEnterpriseInfo. That method checks the
 * shared TokenExpiredHandler first. On a 4xx token-expiry reply it marks the handler expired, so
 * later calls stop before the network. getResponseData reads each body and then closes it.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.Enterprise.EnterpriseTmpSigningListener;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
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

public class EnterpriseTmpSigningModel {
    private  UrlManage urlManage =  new UrlManage();
    private SavePassengerInfoInApp savePassengerInfoInApp;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;
    /**
     * Built once in the constructor and reused by every request from this instance.
     */
    private Retrofit retrofit;
    public EnterpriseTmpSigningModel(Context context, TokenExpiredHandler tokenExpiredHandler){
        savePassengerInfoInApp = new SavePassengerInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
    public void requestTmpEnterpriseInfo(String enterpriseCode, EnterpriseTmpSigningListener enterpriseTmpSigningListener){
        // Values are read under the keys driverID and token and passed on unchecked.
        String driverId = saveDriverInfoInApp.getDriverInfo("driverID");
        String driverToken = saveDriverInfoInApp.getDriverInfo("token");
        getTmpEnterpriseInfo(enterpriseCode,driverId, driverToken, enterpriseTmpSigningListener);
    }
    private void getTmpEnterpriseInfo(String enterpriseCode, String driverId, String token, EnterpriseTmpSigningListener enterpriseTmpSigningListener){
        // Once expiry has been recorded, the listener is told synchronously on the calling thread
        // and no request is sent.
        if (tokenExpiredHandler.getTokenIsExpired()){
            enterpriseTmpSigningListener.onTmpEnterpriseTokenExpired();
            return;
        }
        GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call = getRequest_interface.getEnterpriseSigning(enterpriseCode, driverId, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 500 and up reports a server error with the raw body, 400 to 499 is either
                    // expiry or a parsed error, and anything lower is parsed as data.
                    if (response.code() >= 500){
                        String errorResult = getResponseData(response.errorBody());
                        enterpriseTmpSigningListener.onTmpEnterpriseServerError(errorResult);
                    }else if (response.code() >= 400){
                        String errorResult = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)){
                            // The flag is set before the listener is notified, so a retry made
                            // from inside the callback already stops at the expiry check.
                            tokenExpiredHandler.setTokenExpired();
                            enterpriseTmpSigningListener.onTmpEnterpriseTokenExpired();
                        }else {
                            String result = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            ResponseErrorData responseErrorData = new ResponseErrorData(errorResult, result);
                            enterpriseTmpSigningListener.onTmpEnterpriseError(responseErrorData);
                        }
                    }else {
                        String result = getResponseData(response.body());
                        Timber.i("requestTmpEnterpriseInfo"+result);
                        // The top-level result value is parsed again as an object, and its six
                        // fields are copied into a flat string map.
                        JSONObject jsonO = new JSONObject(result);
                        String resultData = jsonO.getString("result");
                        JSONObject jsonO2 = new JSONObject(resultData);
                        HashMap<String,String>signingInfo = new HashMap<>();
                        // Each getString throws on a missing key, so a partial reply reaches
                        // onTmpEnterpriseError and never a half-filled map.
                        signingInfo.put("temporaryOnLocation",jsonO2.getString("temporaryOnLocation"));
                        signingInfo.put("temporaryOffLocation",jsonO2.getString("temporaryOffLocation"));
                        signingInfo.put("temporaryNote",jsonO2.getString("temporaryNote"));
                        signingInfo.put("temporaryAmount",jsonO2.getString("temporaryAmount"));
                        signingInfo.put("driverId",jsonO2.getString("driverId"));
                        signingInfo.put("verificationCode",jsonO2.getString("verificationCode"));
                        enterpriseTmpSigningListener.onTmpEnterpriseSuccess(signingInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to a fixed text when getMessage() is null; the parsed-message
                    // field stays empty.
                    String errorMsg = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(errorMsg, "");
                    enterpriseTmpSigningListener.onTmpEnterpriseError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no response arrived at all; the Throwable is dropped.
                enterpriseTmpSigningListener.onTmpEnterpriseFailure();
            }
        });
    }
    /**
     * Buffers the whole body and decodes a clone as UTF-8, then closes the body in finally so it
     * is released even when reading throws.
     */
    private String getResponseData(ResponseBody errorBody) throws IOException {
        BufferedSource source = errorBody.source();
        try {
            source.request(Long.MAX_VALUE); // request the entire body.
            Buffer buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            return buffer.clone().readString(UTF8);
        } finally {
            errorBody.close();
        }
    }

}
