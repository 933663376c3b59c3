/*
 * Drives the road-hail payment flow against the backend: creating a road hail that returns a QR
 * code URL, requesting a payment QR code, and querying an order's payment state. Each public
 * trigger reads the stored token from SaveDriverInfoInApp, and for road hail also the type and GPS
 * position, then hands off to a private request method. That method stops early if the shared
 * TokenExpiredHandler already marks the token expired; otherwise it enqueues a Retrofit call.
 * Responses are sorted by status code into the matching callback interface, and every body is read
 * as UTF-8 text through getResponseData.
 */
package com.user.taxi.glad_driver.ApiModel.RoadHailPayModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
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

public class RoadHailPayModel {
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Supplied by the caller so the expired flag is shared: once any response marks the token
     * expired, later requests through the same handler stop before reaching the network.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    /**
     * Supplies the base URL IP used for every Retrofit instance built below.
     */
    UrlManage urlManage = new UrlManage();

    public RoadHailPayModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Token, type and the saved GPS latitude and longitude are read and converted here,
     * synchronously, so any conversion failure is thrown to the caller instead of reaching
     * roadHailCallBack.
     */
    public void triggerRoadHail(int orderId, RoadHailCallBack roadHailCallBack) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        int type = Integer.valueOf(saveDriverInfoInApp.getDriverInfo("type"));
        double lat = Double.valueOf(saveDriverInfoInApp.getDriverLat("gps_lat"));
        double lng = Double.valueOf(saveDriverInfoInApp.getDriverLng("gps_lng"));
        requestRoadHail(orderId, type, lat, lng, token, roadHailCallBack);
    }

    /**
     * Only the token comes from storage; orderId, paymentType and amount pass straight through to
     * the request.
     */
    public void triggerPostQrcode(int orderId, String paymentType, int amount, QrcodeCallBack qrcodeCallBack) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestPaymentQrcode(orderId, paymentType, amount, token, qrcodeCallBack);
    }

    /**
     * Each call issues one state query, and its result arrives asynchronously through
     * paymentCallBack.
     */
    public void triggerCheckState(int orderId, String paymentType, PaymentCallBack paymentCallBack) {
        String token = saveDriverInfoInApp.getDriverInfo("token");
        requestCheckOrderState(orderId, paymentType, token, paymentCallBack);
    }

    private void requestRoadHail(int orderId, int type, Double lat, Double lng, String token, RoadHailCallBack roadHailCallBack) {
        // Returns at once, with no request, when an earlier response has already flagged the token
        // as expired.
        if(tokenExpiredHandler.getTokenIsExpired()) {
            roadHailCallBack.onTokenExpired();
            return;
        }
        // A new Retrofit instance is built for every call; Gson is registered, but responses are
        // read raw as ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)  // 設定網域名稱
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);
        Call<ResponseBody> call = request.createRoadHail(orderId, type, lat, lng, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Status checks run from most to least severe: 5xx goes to onServerError, 4xx to
                // token expiry or onError, and any code below 400 is parsed as the success body.
                try {
                    if (response.code() >= 500) {
                        String errorResponse = getResponseData(response.errorBody());
                        roadHailCallBack.onServerError(errorResponse);
                        return;
                    }

                    if (response.code() >= 400) {
                        String responseDetail = getResponseData(response.errorBody());

                        // Token expiry is detected only from 4xx bodies; the shared flag is set
                        // before notifying so that later calls stop at the check at the top.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseDetail)) {
                            tokenExpiredHandler.setTokenExpired();
                            roadHailCallBack.onTokenExpired();
                            return;
                        }

                        String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(responseDetail);
                        // Keeps the raw body together with the message that ErrorMessageParser
                        // extracts from it.
                        ResponseErrorData errorData = new ResponseErrorData(responseDetail, errorMessage);
                        roadHailCallBack.onError(errorData);
                        return;
                    }

                    String jsonData = getResponseData(response.body());
                    Timber.i(jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // getBoolean throws if success is missing, which lands in the catch below and
                    // is reported through onError.
                    boolean is_success = jsonObject.getBoolean("success");
                    if (is_success) {
                        // getString yields the JSON text of result whether it arrives as a nested
                        // object or a string, and that text is parsed again to read qrCodeUrl and
                        // orderId.
                        String result = jsonObject.getString("result");
                        JSONObject dataObject = new JSONObject(result);
                        String qrCodeUrl = dataObject.getString("qrCodeUrl");
                        // The orderId returned by the server hides the method parameter of the
                        // same name, and it is this value that the callback receives.
                        int orderId = dataObject.getInt("orderId");
                        roadHailCallBack.onSuccess(qrCodeUrl, orderId);

                        return;
                    }

                    // When success is false, the whole body is passed as the error detail with an
                    // empty message.
                    roadHailCallBack.onError(new ResponseErrorData(jsonData, ""));

                } catch (Exception e) {
                    e.printStackTrace();

                    // Any read or parse failure is reported through onError; when the exception
                    // has no message, a fixed Chinese text saying the app hit an exception
                    // converting the Response is used instead.
                    roadHailCallBack.onError(
                        new ResponseErrorData(
                            e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),
                            ""
                        )

                    );
                }


            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Every transport failure, not only a timeout, is reported as onTimeOut; the
                // Throwable is not inspected.
                roadHailCallBack.onTimeOut();
            }
        });
    }

    /**
     * Follows the same status-code routing as requestRoadHail, but on success the result field is
     * itself the QR code URL and is passed on without further parsing.
     */
    private void requestPaymentQrcode(int orderId, String paymentType, int paymentMethod, String token, QrcodeCallBack qrcodeCallBack) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            qrcodeCallBack.onGetQrCodeTokenExpired();
            return;
        }

        Timber.i("requestPaymentQrcode:" + orderId + "," + paymentType + "," + paymentMethod);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)  // 設定網域名稱
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);
        // paymentMethod here holds the amount passed from triggerPostQrcode and fills the third
        // argument of postQrcode.
        Call<ResponseBody> call = request.postQrcode(orderId, paymentType, paymentMethod, token);
        call.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String errorResponse = getResponseData(response.errorBody());
                        qrcodeCallBack.onGetQrCodeServerError(errorResponse);
                        return;
                    }

                    if (response.code() >= 400) {
                        String responseDetail = getResponseData(response.errorBody());

                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseDetail)) {
                            tokenExpiredHandler.setTokenExpired();
                            qrcodeCallBack.onGetQrCodeTokenExpired();
                            return;
                        }

                        String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(responseDetail);
                        ResponseErrorData errorData = new ResponseErrorData(responseDetail, errorMessage);
                        qrcodeCallBack.onGetQrCodeError(errorData);
                        return;
                    }

                    String jsonData = getResponseData(response.body());
                    Timber.i("requestPaymentQrcode" + jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    boolean is_success = jsonObject.getBoolean("success");
                    if (is_success) {
                        String qrcodeUrl = jsonObject.getString("result");
                        qrcodeCallBack.onGetQrcodeSuccess(qrcodeUrl);
                        return;
                    }

                    qrcodeCallBack.onGetQrCodeError(new ResponseErrorData(jsonData, ""));
                } catch (Exception e) {
                    e.printStackTrace();

                    qrcodeCallBack.onGetQrCodeError(
                            new ResponseErrorData(
                                    e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),
                                    ""
                            )

                    );
                }


            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // As in requestRoadHail, any request failure is surfaced as a timeout.
                qrcodeCallBack.onGetQrcodeTimeOut();
            }
        });
    }

    /**
     * Queries the payment state with a GET; unlike the other two requests, a 4xx that is not a
     * token expiry is reported with an empty message rather than a parsed one.
     */
    private void requestCheckOrderState(int orderId, String paymentType, String token, PaymentCallBack paymentCallBack) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            paymentCallBack.onTokenExpired();
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)  // 設定網域名稱
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call = request.checkOrderState(orderId, paymentType, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String errorResponse = getResponseData(response.errorBody());
                        paymentCallBack.onPaymentServerError(errorResponse);
                        return;
                    }

                    if (response.code() >= 400) {
                        String responseDetail = getResponseData(response.errorBody());

                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseDetail)) {
                            tokenExpiredHandler.setTokenExpired();
                            paymentCallBack.onTokenExpired();
                            return;
                        }

                        paymentCallBack.onPaymentError(
                                new ResponseErrorData(responseDetail, "")
                        );
                        return;
                    }
                    
                    String jsonData = getResponseData(response.body());
                    Timber.i(jsonData);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // The success flags are nested: the outer one says the query worked, and
                    // result.success says whether the payment has completed.
                    boolean is_success = jsonObject.getBoolean("success");
                    if (is_success) {
                        String result = jsonObject.getString("result");
                        JSONObject dataObject = new JSONObject(result);
                        boolean isPaymentSuccess = dataObject.getBoolean("success");
                        if (isPaymentSuccess) {
                            String paymentMethod;
                            // Maps the numeric method to a display label: 1 gives 信用卡 (credit
                            // card), 2 gives Line pay, and any other value, such as 0 or 3, falls
                            // to 企業簽單結帳 (corporate signed-bill checkout).
                            if (dataObject.getInt("paymentMethod") == 1) {
                                paymentMethod = "信用卡";
                            } else if (dataObject.getInt("paymentMethod") == 2) {
                                paymentMethod = "Line pay";
                            } else {
                                paymentMethod = "企業簽單結帳";
                            }
                            // amount is read from the same result object; if it is missing, getInt
                            // throws and the catch reports onPaymentError.
                            paymentCallBack.onPaySuccess(dataObject.getInt("amount"), paymentMethod);
                        } else {
                            // Parses result a second time, giving the same content as dataObject,
                            // to take its message for onPayNonFinish.
                            String result2 = jsonObject.getString("result");
                            JSONObject dataObject2 = new JSONObject(result2);
                            String message = dataObject2.getString("message");
                            paymentCallBack.onPayNonFinish(message);
                        }
                    } else {
                        // When the outer success is false, result is passed raw to
                        // onPaymentFailure.
                        String result = jsonObject.getString("result");
                        paymentCallBack.onPaymentFailure(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions go to onPaymentError, the same hook used for 4xx responses.
                    paymentCallBack.onPaymentError(
                            new ResponseErrorData(
                                    e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),
                                    ""
                            )
                    );
                }


            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                paymentCallBack.onTimeOut();
            }
        });
    }

    /**
     * Reads the whole body as UTF-8 text: request(Long.MAX_VALUE) asks the source to buffer
     * everything, and reading from a clone leaves the buffer itself unconsumed. A null body makes
     * source() throw a NullPointerException, which the callers' catch blocks turn into their error
     * callback.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
