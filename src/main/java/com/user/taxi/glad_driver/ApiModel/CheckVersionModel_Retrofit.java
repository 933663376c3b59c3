/*
 * Compares the installed app's version with the one the server reports, and tells a
 * CheckVersionCallBack which case applies. requestVersion first checks the token-expired flag,
 * then sends one Retrofit GET and sorts the reply by status code: server error, client error
 * (token expired, no record, other) or success. On success the JSON result is copied into a string
 * map, which getAppVersion compares with the installed version code. getResponseData turns either
 * the error body or the success body into a UTF-8 string for parsing.
 */
package com.user.taxi.glad_driver.ApiModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.CheckVersionCallBack;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TakeAKPVision;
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

public class CheckVersionModel_Retrofit implements ICheckVersionModel {

    /**
     * Supplies IP, the base URL for the Retrofit instance built in requestVersion.
     */
    private UrlManage urlManage = new UrlManage();
    /**
     * Used only to read the installed version code in getAppVersion.
     */
    private Context context;
    /**
     * Holds the token-expired flag. It is checked before sending and set when a 4xx body reports
     * an expired token, so later calls return early without a request.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public CheckVersionModel_Retrofit(Context context, TokenExpiredHandler tokenExpiredHandler) {
        this.context = context;
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    @Override
    public void requestVersion(CheckVersionCallBack checkVersionCallBack) {

        // An already expired token ends the call here with no network request, and
        // RequstVersionProcessEnd is not called on this path.
        if (tokenExpiredHandler.getTokenIsExpired()) {

            checkVersionCallBack.getVersionTokenExpired();
            return;
        }

        // A new Retrofit instance is built on each call. The Gson converter is registered, but the
        // call asks for a raw ResponseBody, which is parsed by hand below.
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Call<ResponseBody> call = retrofit.create(GetRequest_Interface.class).getDriverVersion();

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Status codes are tested from the top: 500 and above is a server error, 400
                    // to 499 is a client error, and anything lower, such as 200 or 304, falls to
                    // the success branch; for example 404 takes the second branch.
                    if (response.code() >= 500) {

                        String responseData = getResponseData(response.errorBody());
                        checkVersionCallBack.getVersionServerError(responseData);

                    } else if (response.code() >= 400) {

                        String responseData = getResponseData(response.errorBody());

                        // An expired-token body sets the flag before the callback runs, so the
                        // next requestVersion returns at its first check.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {

                            tokenExpiredHandler.setTokenExpired();
                            checkVersionCallBack.getVersionTokenExpired();

                        } else {

                            // Reads error.message from the body; a body without that shape throws
                            // JSONException and ends in the catch below.
                            JSONObject jsonObjectMessage = new JSONObject(responseData);
                            JSONObject jsonObjectError = jsonObjectMessage.getJSONObject("error");
                            String message = jsonObjectError.getString("message");

                            //提取司機APP版本資料失敗--特殊狀況，後台沒有紀錄資料
                            if (message.equals("提取司機 APP 版本資料失敗(002)")) {
                                checkVersionCallBack.NotHaveInformation();
                            } else {
                                checkVersionCallBack.getVersionError(new ResponseErrorData(responseData, jsonObjectError.getString("message")));
                            }

                        }
                    }else {

                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);

                        JSONObject jsonObjectMessage = new JSONObject(responseData);
                        JSONObject jsonObjectResult = jsonObjectMessage.getJSONObject("result");
                        // The map keys, including the spelling VersonCode, must match the keys
                        // getAppVersion reads back. lastForce is read as an int and stored as a
                        // string, so 1 becomes "1"; a missing or non-numeric field throws into the
                        // catch.
                        HashMap<String, String> result = new HashMap<>();
                        //判斷版本需要
                        result.put("VersonCode", jsonObjectResult.getString("versionCode"));
                        //是否強制更新
                        result.put("LastForce", String.valueOf(jsonObjectResult.getInt("lastForce")));
                        //更新內容
                        result.put("upgradeinfo", jsonObjectResult.getString("upgradeInfo"));
                        //詳細更新內容
                        result.put("upgradeDetail", jsonObjectResult.getString("upgradeDetail"));
                        Timber.i(jsonObjectResult.getString("versionCode"));

                        getAppVersion(result, checkVersionCallBack);
                    }
                } catch (Exception e) {

                    // Any exception in the branches above, such as a missing JSON key or a null
                    // body, is reported as a version error. When the exception has no message, a
                    // fixed text is sent instead.
                    e.printStackTrace();
                    checkVersionCallBack.getVersionError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }

                // Runs after every outcome of a received response, including the catch, so it is
                // the last callback on that path.
                checkVersionCallBack.RequstVersionProcessEnd();
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {

                // Any transport failure is reported as a timeout, then the process-end callback
                // follows, as on the response path.
                checkVersionCallBack.internetTimeOut();
                checkVersionCallBack.RequstVersionProcessEnd();
            }
        });

    }

    /**
     * Compares the installed version code with the server's. Installed 12 against server 13 asks
     * for an update, while installed 13 against server 12 or 13 counts as the same, since the test
     * is >=. A VersonCode that is not an integer makes parseInt throw, which reports
     * checkVersionError.
     */
    private void getAppVersion(HashMap<String, String> result, CheckVersionCallBack checkVersionCallBack) {

        int vision = TakeAKPVision.getVersion(context);
        Timber.i("VISION: " + String.valueOf(vision));
        Timber.i("VISION: " + result);
        try {
            int versionCode = Integer.parseInt(result.get("VersonCode"));

            if (vision >= versionCode) {

                //check same;
                Timber.i("版本號相同" + ": 新版本: " + versionCode + "," + "舊版本: " + vision);
                checkVersionCallBack.checkVersionSame();

            } else {

                Timber.i("版本號不同" + ": 新版本: " + versionCode + "," + "舊版本: " + vision);
                // LastForce is passed on as the string stored in the map, not as an int.
                checkVersionCallBack.showNeedToUpdate(result.get("upgradeinfo"), result.get("upgradeDetail"), result.get("LastForce"));

            }
        }catch (Exception e) {

            e.printStackTrace();
            checkVersionCallBack.checkVersionError();
        }
    }

    /**
     * Reads the whole body into a string: request(Long.MAX_VALUE) buffers all of it, and reading
     * from a clone leaves the source buffer unconsumed. The bytes are always decoded as UTF-8,
     * whatever charset the response declares.
     */
    private String getResponseData(ResponseBody response) throws IOException {

        BufferedSource source = response.source();
        source.request(Long.MAX_VALUE);

        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        String backResponse = buffer.clone().readString(charset);

        return backResponse;
    }
}
