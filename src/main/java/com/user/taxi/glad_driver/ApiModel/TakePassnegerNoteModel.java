/*
 * Fetches the passenger note for one order and reports it through TransactionNoteListener. A token
 * already marked expired stops the call early; otherwise a Retrofit GET is enqueued. Status codes
 * are split into server error, client error (with token-expiry detection that sets the shared
 * flag) and success. On success, "result" is either a fixed not-found text or a JSON object
 * carrying "note".
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.TransactionNoteListener;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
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

/**
 * The only state is the injected TokenExpiredHandler, which is read before the request and set
 * when a 400–499 body reports an expired token.
 */
public class TakePassnegerNoteModel { //取回乘客備註
    private TokenExpiredHandler tokenExpiredHandler;

    public TakePassnegerNoteModel(TokenExpiredHandler tokenExpiredHandler){
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Every outcome, including an expired token, a transport failure and each response path, calls
     * hideLoading before any other listener method.
     */
    public void TransactionPassengerNoteRequest(int orderId, String tokenData, TransactionNoteListener listener){

        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.hideLoading();
            listener.showTokenExpired();
            return;
        }
        UrlManage mUrlManage = new UrlManage();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mUrlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //取得 retrofit Service 物件
        GetRequest_Interface service = retrofit.create(GetRequest_Interface.class);
        //透過retrofit Call的Json物件取回Json 產生retrofit.Call物件
        retrofit2.Call<ResponseBody> observable  = service.getTransactionPassengerNote(orderId,tokenData);
        //執行Call,創建線程
        observable.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 執行在主線程
                listener.hideLoading();
                // hideLoading is called before this try, so loading is cleared even when reading
                // or parsing the body throws.
                try {
                    if (response.code() >= 500){
                        String errorResult = getResponseData(response.errorBody());
                        listener.showServerError(errorResult);
                    }
                    else if (response.code() >= 400)
                    {
                        String errorResult = getResponseData(response.errorBody());
                        // The flag is set before showTokenExpired, so any call the listener makes
                        // next already sees the expired state.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult))
                        {
                            tokenExpiredHandler.setTokenExpired();
                            listener.showTokenExpired();
                        }
                        else
                        {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            ResponseErrorData error = new ResponseErrorData(errorResult, errorMessage);
                            listener.showError(error);
                        }
                    }
                    else{
                        // A successful body must be an object with a "result" value, otherwise the
                        // catch reports an error.
                        String successResult = getResponseData(response.body());
                        Timber.i(successResult);
                        JSONObject jsonObject = new JSONObject(successResult);
                        String result = jsonObject.getString("result");
                        // Only this exact text counts as "no order found". Any other text is
                        // parsed as an object, and a missing "note" key throws into the catch,
                        // which calls showError.
                        if (result.equals("找不到該訂單資料")){
                            listener.showFailureNote();
                        }
                        else{
                            JSONObject resultData = new JSONObject(result);
                            String textNote = resultData.getString("note");
                            listener.showPassengerNote(textNote);
                        }

                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // The exception text, or a fixed fallback when it has none, fills the first
                    // slot and the second is left empty.
                    ResponseErrorData error = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),"");
                    listener.showError(error);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                listener.hideLoading();
                // Reached only when no HTTP response arrived; only the throwable's message is
                // forwarded.
                listener.showFailure(t.getMessage());
            }
        });
    }

    /**
     * Buffers the entire body, then reads a clone as UTF-8 so the source buffer stays intact. A
     * null body throws into the caller's catch.
     */
    private String getResponseData(ResponseBody response) throws IOException {
        BufferedSource source = response.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        okio.Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
