/*
 * Sends a PUT carrying the driver's team code to the driver-count URL for the stored account, and
 * reports success or failure through a DriverZeroActionCallBack. countZeroTrigger reads teamCode,
 * account and token from local driver storage. If a team code exists, it hands them to
 * deductCountToZero, which builds a form body and issues the request from a new thread through
 * OkHttpManager.
 */
package com.user.taxi.glad_driver.ApiModel;

import android.content.Context;

import com.user.taxi.glad_driver.InternetConnect.OkHttpManager;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.DriverZeroActionCallBack;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DriverCountModel implements IDriverCount{

    private UrlManage urlManage = new UrlManage();
    private final OkHttpClient client = new OkHttpClient();
    private Context context;
    private SaveDriverInfoInApp saveDriverInfoInApp;

    public DriverCountModel(Context context) {
        // Driver info is read from this store at each countZeroTrigger call, not cached at
        // construction.
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.context = context;
    }

    @Override
    public void countZeroTrigger(final DriverZeroActionCallBack driverZeroActionCallBack) {

        final String teamCode = saveDriverInfoInApp.getDriverInfo("teamCode");
        final String account = saveDriverInfoInApp.getDriverInfo("account");
        final String token = saveDriverInfoInApp.getDriverInfo("token");

        // With no stored team code nothing is sent and the callback is never called. Account and
        // token are not checked and are passed on even if null.
        if (teamCode == null) {
            return;
        } else {
            deductCountToZero(teamCode, account, token, driverZeroActionCallBack);
        }
    }

    @Override
    public void deductCountToZero(final String teamCode, final String account, final String token, final DriverZeroActionCallBack driverZeroActionCallBack) {

        final UrlManage urlManager = new UrlManage();

        // The request is issued from a new thread on every call, so the caller returns at once.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                FormBody requestBody = new FormBody.Builder()
                        .add("teamCode", teamCode)
                        .build();

                // The account is appended to the Drivercount path, so account A01 gives
                // Drivercount + "A01"; the token is passed to OkHttpManager separately.
                OkHttpManager.putEnqueueAsync(urlManager.Drivercount + account, requestBody, token, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // A connection or I/O failure maps to the same onFailure as a non-success
                        // status, so the callback cannot tell them apart.
                        driverZeroActionCallBack.onFailure();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // Only a response with a successful status code counts as success. The
                        // body is read only to consume it.
                        String result = response.body().string();
                        if (response.isSuccessful()) {
                            driverZeroActionCallBack.onSuccess();
                        } else {
                            driverZeroActionCallBack.onFailure();
                        }
                    }
                });
            }
        });
        thread.start();
    }
}
