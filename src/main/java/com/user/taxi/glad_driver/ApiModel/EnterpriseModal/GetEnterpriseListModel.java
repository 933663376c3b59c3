/*
 * Loads the enterprises available to the driver and delivers them to a GetEnterpriseListListener
 * as a list of string maps. The constructor builds one Retrofit client on the enterprise API URL,
 * and every request reuses it. triggerGetEntepriseList reads the stored token and calls
 * getEnterpriseList. That method returns early when the shared TokenExpiredHandler already reports
 * expiry. A 4xx token-expiry reply sets that handler, so later calls also stop before the network.
 * Any parsing error or missing field ends in onGetListError.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.BuildConfig;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class GetEnterpriseListModel {
    /**
     * Base URL from the build configuration; Retrofit rejects it unless it ends with a slash.
     */
    public String IP = BuildConfig.Enterprsie_API_URL;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;
    private Retrofit retrofit;
    private int id;


    public GetEnterpriseListModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        retrofit = new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Only the token, stored under the key token, is sent with this request.
     */
    public void triggerGetEntepriseList(GetEnterpriseListListener getEnterpriseListListener) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        getEnterpriseList(token, getEnterpriseListListener);
    }

    private void getEnterpriseList(String token, GetEnterpriseListListener getEnterpriseListListener) {
        // With expiry already recorded, the listener is told synchronously and no request is made.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            getEnterpriseListListener.onGetListTokenExpired();
            return;
        }
        GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call = getRequest_interface.getEnterpriseList(token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 500 and up reports the raw error body, 400 to 499 is either expiry or a
                    // parsed error, and anything lower is parsed as the list.
                    if (response.code() >= 500) {
                        String errorResult = getResponseData(response.errorBody());
                        getEnterpriseListListener.onGetListServerError(errorResult);
                        Timber.i("errorResult" + errorResult);
                    } else if (response.code() >= 400) {
                        String responseResult = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseResult)) {
                            // Recording expiry before notifying means any retry from the callback
                            // stops at the check above.
                            tokenExpiredHandler.setTokenExpired();
                            getEnterpriseListListener.onGetListTokenExpired();
                        } else {
                            String errorMsg = ErrorMessageParser.INSTANCE.parseErrorMessage(responseResult);
                            ResponseErrorData responseErrorData = new ResponseErrorData(responseResult, errorMsg);
                            getEnterpriseListListener.onGetListError(responseErrorData);
                        }
                    } else {
                        String result = getResponseData(response.body());
                        Timber.i("======" + result);
                        JSONObject jsonO = new JSONObject(result);
                        // result must be an object, since getJSONObject throws otherwise; its list
                        // value is read as text and parsed into an array.
                        JSONObject objectResult = jsonO.getJSONObject("result");
                        String list = objectResult.getString("list");
                        Timber.i("======list:" + list);
                        JSONArray jsonArray = new JSONArray(list);
                        List<Map<String, String>> enterpriseListInfo = new ArrayList<>();
                        // Builds one map per element, in array order; an empty array gives an
                        // empty list that still goes to onGetListSuccess.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each lookup parses the list text again and takes element i, which
                            // yields the same values as jsonArray.
                            String name = (new JSONArray(list)).getJSONObject(i).getString("name");
                            String enterpriseId = (new JSONArray(list)).getJSONObject(i).getString("enterpriseId");
                            // authProcess is read as an int and stored as decimal text, so 2
                            // becomes "2"; a value that cannot be read as an int throws and ends
                            // in onGetListError.
                            String authProcess = String.valueOf((new JSONArray(list)).getJSONObject(i).getInt("authProcess"));
                            Timber.d("authProcess" + authProcess);
                            Map<String, String> listInfo = new HashMap<>();
                            listInfo.put("name", name);
                            listInfo.put("enterpriseId", enterpriseId);
                            listInfo.put("authProcess", authProcess);
                            enterpriseListInfo.add(listInfo);
                        }
                        getEnterpriseListListener.onGetListSuccess(enterpriseListInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Uses a fixed fallback text when getMessage() is null; the parsed-message
                    // field stays empty.
                    String errorMsg = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(errorMsg, "");
                    getEnterpriseListListener.onGetListError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures reach the listener with no details.
                getEnterpriseListListener.onGetListFailure();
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
