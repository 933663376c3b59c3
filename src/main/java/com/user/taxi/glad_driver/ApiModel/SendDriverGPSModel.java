/*
 * Uploads the driver's GPS position to one of two endpoints: dispatch, or record (which adds
 * speed). A single Retrofit client is built in the constructor and reused. Each send checks the
 * shared expiry flag, builds a JSON body and posts it with the token. The response is mapped to
 * exactly one SendGpsCallBack method: 5xx gives severDisConnect, a 4xx whose "message" is "jwt
 * expired" marks the token expired and calls onTokenExpired, any other or unreadable 4xx gives
 * onSendError, codes below 400 give onSent, and transport failure gives onSendFailure.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class SendDriverGPSModel implements ISendDriverGPSModel {
    private ITokenExpiredHandler tokenExpiredHandler;
    /**
     * Built once per model instance on UrlManage's IP, so the base URL is fixed at construction.
     */
    private Retrofit retrofit;

    public SendDriverGPSModel(ITokenExpiredHandler tokenExpiredHandler) {
        UrlManage urlManage = new UrlManage();
        this.tokenExpiredHandler = tokenExpiredHandler;
        retrofit = new
                Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public void saveDriverGpsForDispatch(Double lat, Double lng, int plan, int status, int taxiSort, int angle, String jwtToken, SendGpsCallBack sendGpsCallBack) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            sendGpsCallBack.onTokenExpired();
            return;
        }
        // The request interface is created anew from the shared client on every send.
        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);

        // The latitude, longitude, plan, status, taxiSort and angle values go into the JSON body,
        // while the token travels as a separate argument to saveDriverGpsForDispatch.
        JSONObject sendObject = convertDriverGpsForDispatch(lat, lng, plan, status, taxiSort, angle);

        Call<ResponseBody> call = request.saveDriverGpsForDispatch(RequestBody.create(MediaType.parse("application/json"), sendObject.toString()), jwtToken);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Checked before the 4xx branch because every 5xx code is also >= 400.
                if (response.code() >= 500) {
                    sendGpsCallBack.severDisConnect();
                } else if (response.code() >= 400) {
                    try {
                        BufferedSource source = response.errorBody().source();
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        Charset charset = Charset.forName("UTF-8");
                        String responseResult = buffer.clone().readString(charset);
                        Timber.i(responseResult);
                        JSONObject serverReturn = new JSONObject(responseResult);
                        // getString throws when "message" is absent, so such a 4xx ends in
                        // onSendError.
                        String errMessage = serverReturn.getString("message");

                        // Only this exact text marks the shared handler expired, which makes later
                        // sends stop before any request.
                        if (errMessage.equals("jwt expired")) {
                            tokenExpiredHandler.setTokenExpired();
                            sendGpsCallBack.onTokenExpired();
                        }else{
                            sendGpsCallBack.onSendError();
                        }
                    } catch (Exception e) {
                        sendGpsCallBack.onSendError();
                    }

                } else {
                    // Every code below 400 counts as sent, and the body is not read.
                    sendGpsCallBack.onSent();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                sendGpsCallBack.onSendFailure();
            }
        });
    }

    /**
     * Note that angle is sent under the key "degrees". Exceptions from put are swallowed, so the
     * returned object may hold fewer keys than requested.
     */
    private JSONObject convertDriverGpsForDispatch(Double lat, Double lng, int plan, int status, int taxiSort, int angle) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("plan", plan);
            jsonObject.put("status", status);
            jsonObject.put("taxiSort", taxiSort);
            jsonObject.put("degrees", angle);

        } catch (Exception e) {

        }
        return jsonObject;
    }

    @Override
    public void saveDriverGpsForRecord(Double lat, Double lng, int plan, int status, int taxiSort, int angle, int speed, String jwtToken, SendGpsCallBack sendGpsCallBack) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            sendGpsCallBack.onTokenExpired();
            return;
        }
        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);

        JSONObject sendObject = convertDriverGpsForRecord(lat, lng, plan, status, taxiSort, angle, speed);

        Call<ResponseBody> call = request.saveDriverGpsForRecord(RequestBody.create(MediaType.parse("application/json"), sendObject.toString()), jwtToken);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()>= 500) {
                    sendGpsCallBack.severDisConnect();
                } else if (response.code() >= 400) {
                    try {
                        // Same error-body handling as the dispatch upload: a missing "message" or
                        // unparsable JSON gives onSendError.
                        BufferedSource source = response.errorBody().source();
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        Charset charset = Charset.forName("UTF-8");
                        String responseResult = buffer.clone().readString(charset);
                        Timber.i(responseResult);
                        JSONObject serverReturn = new JSONObject(responseResult);
                        String errMessage = serverReturn.getString("message");

                        if (errMessage.equals("jwt expired")) {
                            tokenExpiredHandler.setTokenExpired();
                            sendGpsCallBack.onTokenExpired();
                        }else{
                            sendGpsCallBack.onSendError();
                        }

                    } catch (Exception e) {
                        sendGpsCallBack.onSendError();
                    }

                } else {
                    sendGpsCallBack.onSent();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                sendGpsCallBack.onSendFailure();
            }
        });


    }

    /**
     * Builds the same keys as the dispatch body plus "speed", with angle again stored as
     * "degrees".
     */
    private JSONObject convertDriverGpsForRecord(Double lat, Double lng, int plan, int status, int taxiSort, int angle, int speed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("plan", plan);
            jsonObject.put("status", status);
            jsonObject.put("taxiSort", taxiSort);
            jsonObject.put("degrees", angle);
            jsonObject.put("speed", speed);
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
