/*
 * Sends a change to a driver's signing information through PutRequest_Interface.modifySigningInfo
 * and reports the outcome to a ModifySIgningInfoCallback. The constructor builds one Retrofit
 * client on the enterprise API URL, and every request reuses it. modifySingingInfo adds the stored
 * token and calls requestModifySingingInfo. That method checks the shared TokenExpiredHandler
 * before sending and sets it on a 4xx token-expiry reply. A reply below 400 is judged by its JSON
 * success field.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.BuildConfig;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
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

import timber.log.Timber;

public class ModifySigningInfoModel {

    /**
     * Base URL from the build configuration; Retrofit requires it to end with a slash.
     */
    private String IP = BuildConfig.Enterprsie_API_URL;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private Retrofit retrofit;
    private TokenExpiredHandler tokenExpiredHandler;

    public ModifySigningInfoModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        retrofit  = new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }


    /**
     * Only the token comes from storage. The private method takes token before signingAddNickname,
     * while the interface call takes signingAddNickname first.
     */
    public void modifySingingInfo(String driverId, String enterpriseCode, String nameSigning, String signingValue,String signingAddNickname, ModifySIgningInfoCallback modifySIgningInfoCallback){
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestModifySingingInfo(driverId,enterpriseCode, nameSigning, signingValue,token,signingAddNickname, modifySIgningInfoCallback);
    }

    private void requestModifySingingInfo(String driverId, String enterpriseCode, String nameSigning, String signingValue, String token,String signingAddNickname, ModifySIgningInfoCallback modifySIgningInfoCallback){
        Timber.i("XXXX==="+driverId+","+enterpriseCode+","+nameSigning+","+signingValue);
        // With expiry already recorded, the callback fires synchronously and nothing is sent.
        if (tokenExpiredHandler.getTokenIsExpired()){
            modifySIgningInfoCallback.onModifySigningTokenExpired();
            return;
        }
        PutRequest_Interface putRequest_interface = retrofit.create(PutRequest_Interface.class);
        Call<ResponseBody> call = putRequest_interface.modifySigningInfo(driverId, enterpriseCode, nameSigning, signingValue,signingAddNickname, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 500 and up reports the raw error body; 400 to 499 is either expiry, which
                    // also sets the handler, or a parsed error.
                    if (response.code() >= 500){
                        String errorResult = getResponseData(response.errorBody());
                        modifySIgningInfoCallback.onModifySigningServerError(errorResult);
                    }else if (response.code() >= 400){
                        String responseResult = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseResult)){
                            // Set before notifying, so a retry from inside the callback already
                            // stops at the expiry check.
                            tokenExpiredHandler.setTokenExpired();
                            modifySIgningInfoCallback.onModifySigningTokenExpired();
                        }else {
                            String errorMsg = ErrorMessageParser.INSTANCE.parseErrorMessage(responseResult);
                            ResponseErrorData responseErrorData = new ResponseErrorData(responseResult, errorMsg);
                            modifySIgningInfoCallback.onModifySigningError(responseErrorData);
                        }
                    }else {
                        String result = getResponseData(response.body());
                        Timber.i("requestModifySingingInfo"+result);
                        JSONObject jsonO = new JSONObject(result);
                        // Both success and result must exist, or the catch reports an error. Only
                        // the text "true" means finished; otherwise ResponseErrorData pairs the
                        // raw body with the server's result message.
                        String success = jsonO.getString("success");
                        String resultMsg = jsonO.getString("result");
                        if (success.equals("true")){
                            modifySIgningInfoCallback.onModifySigningFinish();
                        }else {
                            ResponseErrorData responseErrorData = new ResponseErrorData(result, resultMsg);
                            modifySIgningInfoCallback.onModifySigningError(responseErrorData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Uses a fixed fallback text when getMessage() is null; the parsed-message
                    // field stays empty.
                    String errorMsg = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(errorMsg, "");
                    modifySIgningInfoCallback.onModifySigningError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures reach the callback without details.
                modifySIgningInfoCallback.onModifySigningFailure();
            }
        });
    }
    /**
     * Buffers the whole body and decodes a clone as UTF-8; a null body throws into the caller's
     * catch.
     */
    private String getResponseData(ResponseBody errorBody) throws IOException {
        BufferedSource source = errorBody.source();
        source.request(Long.MAX_VALUE); // request the entire body.
        Buffer buffer = source.buffer();
        Charset UTF8 = Charset.forName("UTF-8");
        return buffer.clone().readString(UTF8);
    }
}
