/*
 * Base Retrofit callback that runs shared bookkeeping before handing results to subclasses. For
 * every reply with status 400 or above, it records the request URL, error text and code through
 * ApiErrorMessageRecorder, and it notifies LoginMultipleTimeHandler when the error text signals a
 * multiple login. On transport failure it records the URL and throwable message through
 * ApiTimeoutMessageRecorder. Then ReceiveResponse or ReceiveRequestFailure runs. Exceptions in the
 * bookkeeping are swallowed, so the subclass hook is always reached.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiErrorMessageRecorder;
import com.user.taxi.glad_driver.ApiModel.Utils.ApiTimeoutMessageRecorder;
import com.user.taxi.glad_driver.ApiModel.Utils.LoginMultipleTimeHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseHandler implements Callback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Bookkeeping runs first, so subclasses read an error body whose source has already been
        // buffered here.
        HandleResponse(response);
        ReceiveResponse(call,response);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        HandleFailure(call,t);
        ReceiveRequestFailure(call,t);
    }

    private void HandleResponse(Response<ResponseBody> response){
        try {
            int responseCode = response.code();
            if(responseCode >= 400){
                // Reading through a clone leaves the buffered error body intact for the subclass's
                // own read.
                String errorMessage = getResponseData(response.errorBody());
                if(ErrorMessageParser.INSTANCE.checkIsLoginMultipleTime(errorMessage)){
                    // 執行多重登入時的執行動作
                    LoginMultipleTimeHandler.notifyObserver();
                }

                ApiErrorMessageRecorder.record(response.raw().request().url().toString(),errorMessage,responseCode);
            }
        }catch (Exception ignore){
        }

    }

    private void HandleFailure(Call<ResponseBody> call,Throwable t){
        try {
            ApiTimeoutMessageRecorder.record(call.request().url().toString(),t.getMessage());
        }catch (Exception ignore){
        }

    }

    public abstract void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response);
    public abstract void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t);

    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        // request(Long.MAX_VALUE) pulls the whole body into the buffer, and readString on the
        // clone does not consume the original.
        return buffer.clone().readString(charset);
    }
}
