/*
 * Posts a driver behavior record to the backend without reporting any result to the caller: the
 * current app status, the old and new mode, and a device string. The Retrofit instance is built
 * once in the constructor and reused. triggerSaveDriverBehavior reads the token and the status
 * from DriverStatusManager, and saveDriverBehavior enqueues the call. A response has one side
 * effect: it sets the shared TokenExpiredHandler flag when a 4xx body says the token expired.
 * Success bodies are only logged.
 */
package com.user.taxi.glad_driver.ApiModel.SaveDriverBehavior;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Tool.DriverStatusManager;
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

public class SaveDriverBehaviorModel {
    private Retrofit retrofit;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private Call<ResponseBody> call;
    private DriverStatusManager driverStatusManager;
    private Context context;
    private TokenExpiredHandler tokenExpiredHandler;

    UrlManage urlManage = new UrlManage();

    public SaveDriverBehaviorModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        driverStatusManager = new DriverStatusManager(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        UrlManage urlManage = new UrlManage();
        // Built once here, unlike the per-request instances in the other models, so every save
        // reuses the same base URL and converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)  // 設定網域名稱
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void triggerSaveDriverBehavior(String oldMode, int newMode, String device) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        // When no token is stored, the save is skipped without any notice.
        if(token == null) {
            return;
        }
        // appMode is the value from getDriverStatusIncludeSuspendStatus turned into text; for
        // example, a status of 2 is sent as "2".
        saveDriverBehavior(String.valueOf(driverStatusManager.getDriverStatusIncludeSuspendStatus()), oldMode, newMode, device, token);
    }

    private void saveDriverBehavior(String appMode, String oldMode, int newMode, String device, String token) {
        // An already-expired token also drops the save without sending a request.
        if(tokenExpiredHandler.getTokenIsExpired()) {
            return;
        }

        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);
        Call<ResponseBody> call = request.saveBehavior(appMode, oldMode, newMode, device, token);
        call.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only 4xx bodies are inspected, and only to set the expired flag; 5xx and 3xx
                    // responses are dropped.
                    if (response.code() < 500 && response.code() >= 400) {
                        String responseDetail = getResponseData(response.errorBody());

                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseDetail)) {
                            tokenExpiredHandler.setTokenExpired();
                        }
                        return;
                    }

                    // 2xx bodies are read only for logging; nothing is parsed or returned.
                    if (response.code() < 300 && response.code() >= 200) {
                        String jsonData = getResponseData(response.body());
                        Timber.i(jsonData);
                    }

                } catch (Exception e) {
                    // Read and logging errors are printed and otherwise ignored.
                    e.printStackTrace();

                }
            }

            // Transport failures are ignored, so a failed save is neither retried nor reported.
            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
