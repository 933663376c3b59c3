/*
 * Sends an enterprise employee login through PostRequest_Interface.enterpriseLogin and reports the
 * outcome to a GetEnterpriseLoginCallBack. triggerRegion forwards to requestEnterpriseLogin, which
 * builds a Retrofit client and enqueues the call, so results arrive later through the callback.
 * The reply is sorted first by HTTP status, then by the JSON success flag, then by the nested
 * state and result texts. getResponseData turns each body into a UTF-8 string, and any exception
 * thrown while reading or parsing becomes onError.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.BuildConfig;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;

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

public class EmployeeLoginModel implements ILogin {
    UrlManage urlManage = new UrlManage();
    /**
     * Base URL for the login request, taken from the build configuration; Retrofit rejects a base
     * URL that does not end with a slash.
     */
    public String IP = BuildConfig.Enterprsie_API_URL;

    /**
     * Returns at once; the login result is delivered only through the callback.
     */
    @Override
    public void triggerRegion(String enterpriseCode, String account, String password, GetEnterpriseLoginCallBack getEnterpriseLoginCallBack) {
        requestEnterpriseLogin(enterpriseCode, account, password, getEnterpriseLoginCallBack);
    }




    /**
     * The Retrofit instance is built per call and then discarded, so nothing is cached between
     * logins.
     */
    private void requestEnterpriseLogin(String enterpriseCode, String account, String password, GetEnterpriseLoginCallBack getEnterpriseLoginCallBack) {
        Timber.i("=====>"+urlManage.IP);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create()).build();
        PostRequest_Interface postRequest_interface = retrofit.create(PostRequest_Interface.class);
        Call<ResponseBody> call = postRequest_interface.enterpriseLogin(enterpriseCode, account, password);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Checks run from the top down: a 503 goes to onServerError with the raw error
                    // body, a 401 falls into the 4xx branch, and any code below 400 is parsed as a
                    // normal body.
                    if (response.code() >= 500) {
                        String errorResult = getResponseData(response.errorBody());
                        getEnterpriseLoginCallBack.onServerError(errorResult);
                    } else if (response.code() >= 400) {
                        String errorResult = getResponseData(response.errorBody());
                        // Token expiry is checked before message parsing; otherwise
                        // ResponseErrorData keeps both the raw body and the parsed message.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)) {
                            getEnterpriseLoginCallBack.onTokenExpired();
                        } else {
                            String result = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            ResponseErrorData responseErrorData = new ResponseErrorData(errorResult, result);
                            getEnterpriseLoginCallBack.onError(responseErrorData);
                        }
                    } else {
                        String result = getResponseData(response.body());
                        Timber.i(result);
                        JSONObject jsonObject = new JSONObject(result);
                        // success is read as text and compared with "false"; a missing key throws
                        // and ends in onError, and any other value goes on to the login result.
                        String success = jsonObject.getString("success");
                        if (success.equals("false")) {
                            String errorResult = jsonObject.getString("result");
                            getEnterpriseLoginCallBack.onCheckError(errorResult);
                        } else {
                            String loginResult = jsonObject.getString("result");
                            //將System code和中文訊息取出
                            JSONObject needUseResult = new JSONObject(loginResult);
                            String loginState = needUseResult.getString("state");
                            // Only this exact state text counts as a successful login; any other
                            // state falls through to the result text check.
                            if (loginState.equals("可以使用電子簽單")) {
                                String loginSuccessInfo = needUseResult.getString("info");
                                JSONObject callSuccessInfo = new JSONObject(loginSuccessInfo);
                                // The map carries exactly four keys copied from info; if any is
                                // missing, getString throws and the callback gets onError instead
                                // of onLoginSuccess.
                                HashMap<String, String> signingDriverInfo = new HashMap<>();
                                signingDriverInfo.put("employeeId", callSuccessInfo.getString("employeeId"));
                                signingDriverInfo.put("name", callSuccessInfo.getString("name"));
                                signingDriverInfo.put("enterpriseId", callSuccessInfo.getString("enterpriseId"));
                                signingDriverInfo.put("enterpriseName", callSuccessInfo.getString("enterpriseName"));
                                getEnterpriseLoginCallBack.onLoginSuccess(signingDriverInfo);
                            } else {
                                String errorLoginState = needUseResult.getString("result");
                                // Within a non-success state, the wrong-password text maps to
                                // onPasswordWrong and every other result text is passed unchanged
                                // to onOtherCondition.
                                if (errorLoginState.equals("密碼錯誤")) {
                                    getEnterpriseLoginCallBack.onPasswordWrong();
                                } else {
                                    String otherState = needUseResult.getString("result");
                                    getEnterpriseLoginCallBack.onOtherCondition(otherState);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getMessage() may be null, so a fixed fallback text is used; the
                    // parsed-message field stays empty because nothing was parsed.
                    String errorMsg = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(errorMsg, "");
                    getEnterpriseLoginCallBack.onError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Every transport failure, where no response arrived, is reported as onTimeout,
                // and the Throwable is not passed on.
                getEnterpriseLoginCallBack.onTimeout();
            }
        });
    }

    /**
     * Requests the whole body into okio's buffer and decodes a clone as UTF-8, leaving the
     * buffered bytes unconsumed; a null body throws and is reported by the caller's catch.
     */
    private String getResponseData(ResponseBody errorBody) throws IOException {
        BufferedSource source = errorBody.source();
        source.request(Long.MAX_VALUE); // request the entire body.
        Buffer buffer = source.buffer();
        Charset UTF8 = Charset.forName("UTF-8");
        return buffer.clone().readString(UTF8);
    }
}
