/*
 * Fetches an order's condition from the server with Retrofit and reports it to one of two callback
 * types. getOrderCondition takes the order ID from local passenger storage, while
 * getOrderConditionInjectOrderId takes it from a caller-supplied map that is passed back on
 * success; both use the stored driver token. Each request first checks the token-expired flag,
 * then sorts the reply by status code. A 5xx code is a server error, a 4xx code is either
 * token-expired or a parsed error message, and anything else is read as JSON whose success flag
 * selects result or error. getResponseData turns a body into a UTF-8 string.
 */
package com.user.taxi.glad_driver.ApiModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.GetOrderConditionCallBack;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.SavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;
import com.user.taxi.glad_driver.View.TakePassenger.GetOrderConditionInjectHashCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class GetOrderConditionModel implements IGetOrderCondition {

    /**
     * Supplies IP, the base URL set once in the constructor.
     */
    UrlManage urlManage = new UrlManage();
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private SavePassengerInfoInApp savePassengerInfoInApp;
    /**
     * Built once per model and reused for every request, though a new service proxy is still
     * created per request.
     */
    private Retrofit retrofit;
    private OkHttpClient client;
    private Call<ResponseBody> call;
    /**
     * Created from the same driver store that supplies the token. Its flag is checked before each
     * request and set when a 4xx body reports an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;


    public GetOrderConditionModel(Context context) {

        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        savePassengerInfoInApp = new SavePassengerInfoInApp(context);
        tokenExpiredHandler = new TokenExpiredHandler(saveDriverInfoInApp);

        retrofit = new Retrofit.Builder()
                    .baseUrl(urlManage.IP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
    }

    @Override
    public void getOrderCondition(GetOrderConditionCallBack getOrderConditionCallBack) {

        Timber.i(savePassengerInfoInApp.getPassengerInfo("orderID"));

        // With no stored order ID nothing is sent and no callback is made. A stored ID that is not
        // an integer makes parseInt throw NumberFormatException here, before the request, out to
        // the caller.
        if (savePassengerInfoInApp.getPassengerInfo("orderID") != null) {
            requestOrderCondition(Integer.parseInt(savePassengerInfoInApp.getPassengerInfo("orderID")), saveDriverInfoInApp.getDriverInfo("token"), getOrderConditionCallBack);
        }
    }

    @Override
    public void getOrderConditionInjectOrderId(HashMap hashMap, GetOrderConditionInjectHashCallback getOrderConditionCallBack) {

        // Only a non-null orderID value triggers the request; otherwise no callback is made.
        if (hashMap.get("orderID") != null) {
            requestOrderConditionInjectHash(hashMap, saveDriverInfoInApp.getDriverInfo("token"), getOrderConditionCallBack);
        }
    }

    /**
     * Public, so it can also be called directly with any order ID and token instead of the stored
     * ones.
     */
    public void requestOrderCondition(final int orderId, String token, final GetOrderConditionCallBack getOrderConditionCallBack) {

        // An expired token returns before any request, so no network call is made.
        if (tokenExpiredHandler.getTokenIsExpired()) {

            getOrderConditionCallBack.getConditionTokenExpired();
            return;
        }

        Call<ResponseBody> call = retrofit.create(GetRequest_Interface.class).getOrderCondition(orderId, token);

        call.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Same ranges as in the other request: 500 and up is a server error, 400 to
                    // 499 is a client error, and lower codes are parsed as success; for example
                    // 403 goes to the second branch.
                    if (response.code() >= 500) {

                        String responseData = getResponseData(response.errorBody());
                        getOrderConditionCallBack.getConditionServerError(responseData);

                    } else if (response.code() >= 400) {

                        String responseData = getResponseData(response.errorBody());

                        // An expired-token body sets the flag before reporting, so the next
                        // request of either kind returns at its first check.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {

                            tokenExpiredHandler.setTokenExpired();
                            getOrderConditionCallBack.getConditionTokenExpired();

                        } else {

                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            getOrderConditionCallBack.getConditionError(new ResponseErrorData(responseData, message));
                        }

                    } else {

                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A 2xx reply can still carry success false, which is reported as an error
                        // with the whole body and an empty message. A missing success key throws
                        // into the catch.
                        boolean success = jsonObject.getBoolean("success");

                        if (success) {

                            String result = jsonObject.getString("result");
                            // The result is handed over as a raw string, together with the order
                            // ID it was requested for.
                            getOrderConditionCallBack.getConditionSuccess(result, orderId);

                        } else {

                            getOrderConditionCallBack.getConditionError(new ResponseErrorData(responseData, ""));
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    // Any exception, such as a missing key or a non-JSON body, becomes a condition
                    // error. A null exception message is replaced with a fixed text.
                    getOrderConditionCallBack.getConditionError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reaches the callback with no detail.
                getOrderConditionCallBack.getConditionFailure();
            }
        });
    }

    /**
     * Same flow as requestOrderCondition, except the order ID is parsed from the map's orderID
     * entry and the whole map is returned on success. A non-integer orderID throws
     * NumberFormatException before enqueue, outside the response handler, so it reaches the caller
     * rather than a callback.
     */
    public void requestOrderConditionInjectHash(final HashMap<String, String> hashMap, String token, final GetOrderConditionInjectHashCallback getOrderConditionCallBack) {

        if (tokenExpiredHandler.getTokenIsExpired()) {

            getOrderConditionCallBack.getConditionTokenExpired();
            return;
        }

        Call<ResponseBody> call = retrofit.create(GetRequest_Interface.class).getOrderCondition(Integer.parseInt(hashMap.get("orderID")), token);

        call.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.code() >= 500) {

                        String responseData = getResponseData(response.errorBody());
                        getOrderConditionCallBack.getConditionServerError(responseData);

                    } else if (response.code() >= 400) {

                        String responseData = getResponseData(response.errorBody());

                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {

                            tokenExpiredHandler.setTokenExpired();
                            getOrderConditionCallBack.getConditionTokenExpired();

                        } else {

                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            getOrderConditionCallBack.getConditionError(new ResponseErrorData(responseData, message));
                        }
                    } else {

                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        boolean success = jsonObject.getBoolean("success");

                        if (success) {

                            String result = jsonObject.getString("result");
                            // The map is returned as given, so any extra entries the caller stored
                            // travel with the result.
                            getOrderConditionCallBack.getConditionHashMapSuccess(result, hashMap);

                        } else {

                            getOrderConditionCallBack.getConditionError(new ResponseErrorData(responseData, ""));
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    getOrderConditionCallBack.getConditionError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                getOrderConditionCallBack.getConditionFailure();
            }
        });
    }

    /**
     * Buffers the entire body with request(Long.MAX_VALUE) and reads a clone, which leaves the
     * underlying buffer intact; decoding is always UTF-8.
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
