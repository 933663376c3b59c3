/*
 * Sends an order's payable fare, toll and mileage to the server as a JSON PUT body, then turns the
 * reply into callback events. Both public methods hand off to one private routine, which differs
 * only in the endpoint it calls. A shared token-expiry handler is checked before any request is
 * built. It is set when a 4xx body reports an expired token, so later uploads stop early. Replies
 * of 500 and up go to the server-error callback, 400 to 499 go to token expiry or a parsed error,
 * and lower codes are read as JSON whose success flag chooses success or error. Transport failures
 * go to the failure callback.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.order_transportation;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

import java.io.IOException;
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

public class UploadOrderTransportationDataApiService implements IUploadOrderTransportationDataApiService {

    /**
     * Shared expiry flag: it is read before every upload and set when the server rejects the
     * token.
     */
    private ITokenExpiredHandler tokenExpiredHandler;

    public UploadOrderTransportationDataApiService(ITokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    @Override
    public void uploadInstantOrderTransportationData(String orderId, int resolveFare, double totalMileage, int toll, String token, UploadTransportationDataCallback callback) {
        uploadTransportationData(orderId, resolveFare, totalMileage, toll, token, callback, true);
    }

    @Override
    public void uploadReservationOrderTransportationData(String orderId, int resolveFare, double totalMileage, int toll, String token, UploadTransportationDataCallback callback) {
        uploadTransportationData(orderId, resolveFare, totalMileage, toll, token, callback, false);
    }

    private void uploadTransportationData(String orderId, int resolveFare, double totalMileage, int toll, String token, UploadTransportationDataCallback callback, boolean isInstantOrder) {
        // Returns before any network work, and the callback fires synchronously on the caller's
        // thread.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            callback.onUploadTransportationTokenExpired();
            return;
        }
        UrlManage urlManage = new UrlManage();
        // A new Retrofit client is built for each upload, using the base address from UrlManage.
        PutRequest_Interface putRequest_interface = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PutRequest_Interface.class);

        // For example, fare 350, mileage 12.4 and toll 40 become an object with payableFare 350,
        // toll 40 and mileage 12.4.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), convertTransportationData(resolveFare, totalMileage, toll));
        Call<ResponseBody> call;
        // The flag set by the public entry point picks the endpoint, while the body and token are
        // the same for both.
        if (isInstantOrder) {
            call = putRequest_interface.updateInstantOrderTransportation(orderId, body, token);
        } else {
            call = putRequest_interface.updateReservationOrderTransportation(orderId, body, token);
        }

        // Asynchronous: this method returns at once, and the outcome arrives later through one of
        // the ResponseHandler methods below.
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                try {
                    // Checked from the top down, so a 503 lands here and only codes 400 to 499
                    // reach the next branch.
                    if (code >= 500) {
                        String data = getResponseData(response.errorBody());
                        callback.onUploadTransportationServerError(data);
                    } else if (code >= 400) {
                        String data = getResponseData(response.errorBody());
                        // The shared flag is set before the callback runs, so any later upload
                        // fails fast at the expiry check above.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(data)) {
                            tokenExpiredHandler.setTokenExpired();
                            callback.onUploadTransportationTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(data);
                            callback.onUploadTransportationError(new ResponseErrorData(data, message));
                        }
                    } else {
                        // Any code below 400, such as 200, is parsed as JSON. A missing success
                        // key counts as false, and a missing event or message becomes an empty
                        // string.
                        String data = getResponseData(response.body());
                        JSONObject jsonObject = new JSONObject(data);
                        String event = jsonObject.optString("event", "");
                        String message = jsonObject.optString("message", "");
                        boolean isSuccess = jsonObject.optBoolean("success", false);
                        if (isSuccess) {
                            callback.onUploadTransportationSuccess(event, message);
                        } else {
                            callback.onUploadTransportationError(new ResponseErrorData(data, message));
                        }
                    }
                } catch (Exception e) {
                    // Reading or JSON-parsing failures land here, including a 2xx body that is not
                    // JSON, with empty data and the exception's message.
                    callback.onUploadTransportationError(new ResponseErrorData("", e.getMessage()));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response was obtained, and only the throwable's message is
                // passed on.
                callback.onUploadTransportationFailure(t.getMessage());
            }
        });
    }

    /**
     * The fare parameter is sent under the key payableFare. Put exceptions are swallowed, and
     * whatever was added is still serialized.
     */
    private String convertTransportationData(int resolveFare, double totalMileage, int toll) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("payableFare", resolveFare);
            postData.put("toll", toll);
            postData.put("mileage", totalMileage);

        } catch (Exception e) {

        }
        return postData.toString();
    }

    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");

        // Reading from a clone leaves the original buffered bytes unconsumed, and the text is
        // always decoded as UTF-8 whatever the response declares.
        return buffer.clone().readString(charset);
    }
}
