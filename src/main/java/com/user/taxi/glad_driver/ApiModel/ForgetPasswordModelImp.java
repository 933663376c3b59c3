/*
 * Implements the forgotten-password requests with OkHttp: sendForgetAskMessage POSTs the account,
 * and modifyPasswordAsk PUTs the account, verification number and new password. Each response body
 * is parsed as JSON, and its result string is compared with a fixed success text. Any other text,
 * an unparseable body or a body with only an err key ends in a failure callback. Transport
 * failures are reported as an internet-connection problem. The two calls share no state, and
 * nothing here enforces calling them in order.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.InternetConnect.OkHttpManager;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.ForgetPasswordPresenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ForgetPasswordModelImp implements ForgetPasswordModel{

    /**
     * Supplies the two endpoint URLs used below.
     */
    private UrlManage urlManage = new UrlManage();
    private String responseURL = null;
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void sendForgetAskMessage(final String account, final ForgetPasswordPresenter forgetPasswordPresenter) {

        Timber.i("account:" + account);

        FormBody requestBody = new FormBody.Builder()
                .add("account", account)
                .build();

        // Sent without a token argument, unlike the PUT used for the driver count.
        OkHttpManager.postEnqueueAsync(urlManage.DriverforgetpasswordMessagePOST, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                forgetPasswordPresenter.setShowInternetConnect();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The status code is not checked here; only the JSON content decides the outcome.
                String responseData = response.body().string();
                Timber.i("result" + responseData);

                try {

                    JSONObject jsonObject = new JSONObject(responseData);
                    String result = jsonObject.getString("result");

                    // Success requires this exact text. Any other result string, including an
                    // empty one, is passed to onMessage unchanged.
                    if (result.equals("密碼驗證傳送成功")) {
                        forgetPasswordPresenter.onSendMessageSuccess();
                    } else {
                        //密碼驗證傳送失敗
                        forgetPasswordPresenter.onMessage(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body has no "result" key or is not JSON. An "err" key
                    // reports failure. If that key is missing too, failure is still reported.
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        String err = jsonObject.getString("err");
                        forgetPasswordPresenter.onSendMessagFalse();

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        forgetPasswordPresenter.onSendMessagFalse();
                    }
                }
            }
        });
    }

    @Override
    public void modifyPasswordAsk(String account, String verificationNumber, final String password, final ForgetPasswordPresenter forgetPasswordPresenter) {

        FormBody requestBody = new FormBody.Builder()
                .add("account", account)
                .add("verificationNumber", verificationNumber)
                .add("password", password)
                .build();

        OkHttpManager.putEnqueueAsync(urlManage.DriverforgetpasswordPUT, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The progress indicator is hidden before reporting, on both the failure path and
                // the response path.
                forgetPasswordPresenter.onHideProgress();
                forgetPasswordPresenter.setShowInternetConnect();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Hidden first, whatever the body turns out to contain.
                forgetPasswordPresenter.onHideProgress();
                String result = response.body().string();

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String modifyResult = jsonObject.getString("result");

                    // Only this exact text counts as success. Any other result string reports
                    // onModifyFalse with no detail, unlike sendForgetAskMessage, which forwards
                    // the text.
                    if (modifyResult.equals("更改密碼成功")) {
                        //修改密碼成功
                        forgetPasswordPresenter.onModifySuccess();
                    } else {
                        forgetPasswordPresenter.onModifyFalse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Same fallback as above: an "err" key reports failure, otherwise failure is
                    // still reported.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String error = jsonObject.getString("err");
                        forgetPasswordPresenter.onModifyFalse();

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        forgetPasswordPresenter.onModifyFalse();
                    }
                }

            }

        });

    }
}
