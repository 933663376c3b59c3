/*
 * Implements the login and token calls of IUser and ILogin against the remote API. Manual login,
 * automatic login and token refresh all post the same JSON credential body from
 * convertLoginRequestData to the driver login endpoint. They differ only in which
 * TakeTokenResponseHandler method interprets the reply. takeTokenTrigger reads the saved account,
 * password and team code from SaveDriverInfoInApp and runs takeToken with them. A separate GET
 * asks whether this device's app ID is the latest login. Every call is asynchronous, and results
 * arrive only through the listener or callback passed in.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.CheckLoginInMultipleDeviceCallback;
import com.user.taxi.glad_driver.Presenter.Login.LoginListener;
import com.user.taxi.glad_driver.Presenter.LogoListener;
import com.user.taxi.glad_driver.Presenter.TakeTokenListener;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Tool.DeviceIDManager;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.Tool.SystemUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserModel implements IUser, ILogin {
    private UrlManage urlManage = new UrlManage();
    /**
     * Built once per model and used by takeToken and checkAppLoginInMultipleDevice; the two login
     * methods build their own instances.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(urlManage.IP)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TakeTokenResponseHandler takeTokenResponseHandler;
    private DeviceIDManager deviceIDManager;

    /**
     * The context backs both the stored driver info and the device ID lookup, and the expiry
     * handler is handed to the response handler.
     */
    public UserModel(Context context, ITokenExpiredHandler tokenExpiredHandler) {
        this.saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.takeTokenResponseHandler = new TakeTokenResponseHandler(tokenExpiredHandler);
        this.deviceIDManager = new DeviceIDManager(context);
    }

    @Override
    public void takeTokenTrigger(TakeTokenListener listener) {
        // Values come from local storage under these keys, so a refresh resends whatever was last
        // saved there.
        final String account = saveDriverInfoInApp.getDriverInfo("account");
        final String password = saveDriverInfoInApp.getDriverInfo("password");
        final String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");

        takeToken(account,password, teamCode,listener);
    }

    //登入資訊
    @Override
    public void doDriverLoginModel(final String Account, final String Password, String TeamCode, final LoginListener listener) {
        UrlManage urlManage = new UrlManage();
        // 步驟1：創建Retrofit對象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // 步驟4:調用發送請求方法,返回一個Call對象
        JSONObject requestJsonObject = convertLoginRequestData(Account, Password, TeamCode);
        // The body is sent as raw JSON text with an application/json type rather than being
        // serialized by the Gson converter.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJsonObject.toString());
        retrofit.create(PostRequest_Interface.class).driverLogin(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Account and password are forwarded so the handler can attach them to the
                        // parsed driver info.
                        takeTokenResponseHandler.HandleLoginResponse(response, Account, Password, listener);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        takeTokenResponseHandler.HandleLoginFailure(listener);
                    }
                });
    }

    //自動登入資訊
    @Override
    public void doAutoDriverLoginModel(final String Account, final String Password, final String TeamCode, final LogoListener listener) {
        // Sends exactly the same request as manual login; only the handler and listener differ,
        // and the credentials are not passed on to the handler.
        UrlManage urlManage = new UrlManage();
        // 步驟1：創建Retrofit對象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // 步驟4:調用發送請求方法,返回一個Call對象
        JSONObject requestJsonObject = convertLoginRequestData(Account, Password, TeamCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJsonObject.toString());
        retrofit.create(PostRequest_Interface.class).driverLogin(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        takeTokenResponseHandler.HandleAutoDriverLoginResponse(response, listener);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        takeTokenResponseHandler.HandleAutoDriverLoginFailure(listener);
                    }
                });
    }

    //組成登入請求資料
    private JSONObject convertLoginRequestData(String Account, String Password, String TeamCode) {
        // Device details are read again on every login, so the request always reflects the current
        // device.
        String deviceBrand = SystemUtil.getDeviceBrand();
        String systemModel = SystemUtil.getSystemModel();
        String systemVersion = SystemUtil.getSystemVersion();
        String appID = deviceIDManager.getAppID();

        JSONObject sendJsonObject = new JSONObject();
        try {
            sendJsonObject.put("account", Account);
            sendJsonObject.put("password", Password);
            sendJsonObject.put("teamCode", TeamCode);
            // A fixed app version literal goes out with every login, token refresh included.
            sendJsonObject.put("appVersion", "1.3.45");
            sendJsonObject.put("deviceId",appID);
            // The model name is capped at 50 characters: a 62-character model string is sent as
            // its first 50, and shorter ones are sent unchanged.
            if(systemModel.length() > 50){
                sendJsonObject.put("mobileModelNumber", systemModel.substring(0, 50));

            }
            else
            {
                sendJsonObject.put("mobileModelNumber", systemModel);

            }
            sendJsonObject.put("mobileOsVersion",systemVersion);
            sendJsonObject.put("mobilePhoneBrand",deviceBrand);
        } catch (Exception e) {
        }

        // If a put throws, the empty catch drops the error, and the object returned holds only the
        // keys added before it.
        return sendJsonObject;
    }

    @Override
    public void checkAppLoginInMultipleDevice(String AppId, CheckLoginInMultipleDeviceCallback callback) {
        // Uses the shared Retrofit instance; the app ID is the only parameter.
        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call_DriverInfo = request.checkAppIsLoginInMultipleDevice(AppId);
        call_DriverInfo.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // 500 and above report onCheckServerError, 400 to 499 report onCheckError, and
                    // anything lower has its message inspected.
                    if (response.code() >= 500) {
                        callback.onCheckServerError();

                    } else if (response.code() >= 400) {
                        callback.onCheckError();

                    } else {
                        String resString = getResponseData(response.body());

                        JSONObject jsonObject = new JSONObject(resString);

                        String message = jsonObject.getString("message");

                        // Only this exact success message reports false. Any other text, including
                        // a reworded success message, reports true.
                        if(message.equals("該裝置帳號為最新登入，成功登入！")){
                            callback.onCheckSuccess(false);

                        }
                        else
                        {
                            callback.onCheckSuccess(true);

                        }

                    }
                } catch (Exception e) {
                    // A non-JSON body, a missing message key or a null body all end up here as
                    // onCheckError.
                    callback.onCheckError();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // No response of any kind is reported as a timeout.
                callback.onCheckTimeout();
            }
        });
    }

    @Override
    public void takeToken(String account, String password, String teamCode, TakeTokenListener listener) {
        // Reuses the shared instance, unlike the two login methods, but sends the same credential
        // body to the same endpoint.
        PostRequest_Interface pri = retrofit.create(PostRequest_Interface.class);
        JSONObject requestJsonObject = convertLoginRequestData(account, password, teamCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJsonObject.toString());
        pri.driverLogin(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        takeTokenResponseHandler.HandleTakeTokenResponse(response, listener);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        takeTokenResponseHandler.HandleTakeTokenFailure(listener);
                    }
                });
    }

    /**
     * Loads the whole body into okio's buffer and decodes a clone as UTF-8. A read failure or null
     * body throws here and is caught by the caller's try.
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
