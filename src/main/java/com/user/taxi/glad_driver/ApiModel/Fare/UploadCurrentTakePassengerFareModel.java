/*
 * Uploads fare data to two backend endpoints over Retrofit and turns each HTTP reply into a
 * callback call. uploadFirebaseFareRecord posts a flat JSON fare record to the BuildConfig.API_URL
 * host and makes no token check. uploadFareRecord first reads the shared TokenExpiredHandler, then
 * creates an order by POST or updates one by PUT against the UrlManage host, sending the stored
 * token. Both methods split replies at 500 and 400: a server error, a client error, and any code
 * below 400 read as a body to parse. A 4xx that the parser flags as token expiry sets the shared
 * flag, so later uploadFareRecord calls stop before sending anything.
 */
package com.user.taxi.glad_driver.ApiModel.Fare;

import com.user.taxi.glad_driver.BuildConfig;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderCreateData;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderRequestData;
import com.user.taxi.glad_driver.Bean.RoadHailData.RoadHailOrderUpdateData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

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

public class UploadCurrentTakePassengerFareModel implements IUploadCurrentTakePassengerFareModel{

    /**
     * Holds the stored driver info that uploadFareRecord reads its token from on each call.
     */
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Shared expiry flag: uploadFareRecord reads it before sending anything and sets it when a 4xx
     * reply is parsed as an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public UploadCurrentTakePassengerFareModel(SaveDriverInfoInApp saveDriverInfoInApp, TokenExpiredHandler tokenExpiredHandler) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Posts the fare record with no token and no expiry check. A 5xx passes the trimmed error body
     * to onUploadServerError. A 4xx wraps it in ResponseErrorData with an empty second field. Any
     * other code is read as JSON whose success flag chooses onUploadSuccess or onUploadError. A
     * transport failure goes to onUploadFailure as a fixed prefix plus the throwable's message.
     */
    @Override
    public void uploadFirebaseFareRecord(int fee, int driverId, String driverAccount, String driverName, String vehicleName, String teamCode, String pickupAt, UploadCurrentTakePassengerFirebaseFareRecordCallback callback) {

        // A new Retrofit instance is built on every call, against the BuildConfig.API_URL host
        // rather than the UrlManage host that uploadFareRecord uses.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        PostRequest_Interface request = retrofit.create(PostRequest_Interface.class);

        String content = getContent(fee,driverId,driverAccount,driverName,vehicleName,teamCode,pickupAt);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

        request.uploadCurrentTakePassengerFare(body).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int responseCode = response.code();
                // Used when an exception has no message, so the first field of the
                // ResponseErrorData built in the catch blocks is never null.
                String defaultMessage = "App 在轉換Response 發生 Exception";
                if (responseCode >= 500) {
                    try {
                        // If reading the error body throws, the catch below reports onUploadError
                        // with the exception text instead of calling onUploadServerError.
                        String uploadFailureMessage = response.errorBody().string().trim();
                        callback.onUploadServerError(uploadFailureMessage);
                    } catch (Exception e) {
                        String errorMessage = e.getMessage() != null ? e.getMessage() : defaultMessage;
                        ResponseErrorData responseErrorData = new ResponseErrorData(errorMessage, "");
                        callback.onUploadError(responseErrorData);
                    }
                } else if (responseCode >= 400) {
                    try {
                        String uploadFailureMessage = response.errorBody().string().trim();
                        ResponseErrorData responseErrorData = new ResponseErrorData(uploadFailureMessage, "");
                        callback.onUploadError(responseErrorData);
                    } catch (Exception e) {
                        String errorMessage = e.getMessage() != null ? e.getMessage() : defaultMessage;
                        ResponseErrorData responseErrorData = new ResponseErrorData(errorMessage, "");
                        callback.onUploadError(responseErrorData);
                    }
                } else {
                    // Codes below 400, including 3xx, land here. The body must be a JSON object
                    // with a boolean success field, so {"success":true} gives onUploadSuccess. A
                    // missing field or a non-JSON body makes the parse throw, and the catch
                    // reports onUploadError.
                    try {
                        String responseString = response.body().string().trim();
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getBoolean("success")) {
                            callback.onUploadSuccess("傳送成功");
                        } else {
                            // The raw reply text goes in the first field and a fixed failure
                            // message in the second.
                            ResponseErrorData responseErrorData = new ResponseErrorData(responseString, "傳送失敗");
                            callback.onUploadError(responseErrorData);
                        }
                    } catch (Exception e) {
                        String errorMessage = e.getMessage() != null ? e.getMessage() : defaultMessage;
                        ResponseErrorData responseErrorData = new ResponseErrorData(errorMessage, "傳送失敗" + e.getMessage());
                        callback.onUploadError(responseErrorData);
                    }
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP reply arrived at all, so no status code or body is
                // available.
                callback.onUploadFailure("傳送金額逾時" + t.getMessage());
            }
        });
    }

    /**
     * Maps each argument to one JSON key as written below, including driverAccount to callNumber
     * and vehicleName to driverAccount. If put throws, the exception is swallowed and the keys
     * added so far are still returned.
     */
    private String getContent(int fee, int driverId, String driverAccount,String driverName,String vehicleName,String teamCode ,String pickupAt){
        JSONObject params = new JSONObject();
        try {
            params.put("fare",fee);
            params.put("driverId",driverId);
            params.put("callNumber",driverAccount);
            params.put("driverName",driverName);
            params.put("driverAccount",vehicleName);
            params.put("teamCode",teamCode);
            params.put("pickUpTime",pickupAt);
        } catch (Exception e) {}
        return params.toString();
    }

    /**
     * Sends the order and reports one outcome: onUploadSuccess with the orderId from the reply's
     * result object, server error text, token expiry, a parsed client error, or a transport
     * failure message. Any exception while reading or parsing, such as a reply without
     * result.orderId, ends in onUploadError with an empty first field and the exception's message.
     */
    @Override
    public void uploadFareRecord(RoadHailOrderRequestData requestData, UploadCurrentTakePassengerFareRecordCallback callBack) {
        // Once any earlier call has set the expiry flag, no request is built and only
        // onUploadTokenExpired fires.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            callBack.onUploadTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();
        // Built on every call, against the UrlManage host.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String orderData = convertCurrentTakePassengerOrderData(requestData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), orderData);
        // The token is read from storage on each upload and passed as its own argument to the
        // request interface.
        String token = saveDriverInfoInApp.getDriverInfo("token");

        Call<ResponseBody> call;

        // Only RoadHailOrderCreateData is POSTed as a new order. Every other request type goes out
        // as a PUT update, including one that is neither create nor update data; its body is then
        // {}.
        if (requestData instanceof RoadHailOrderCreateData){
            PostRequest_Interface request_interface = retrofit.create(PostRequest_Interface.class);

            call = request_interface.createCurrentTakePassengerOrder(body, token);
        }
        else{
            PutRequest_Interface request_interface = retrofit.create(PutRequest_Interface.class);
            call = request_interface.updateCurrentTakePassengerOrder(body, token);
        }
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int responseCode = response.code();
                try {
                    String errorBody;
                    String responseJsonString;
                    // Codes of 500 and above go to onUploadServerError with the raw error body,
                    // with no token check.
                    if (responseCode >= 500){
                        errorBody = getResponseData(response.errorBody());
                        callBack.onUploadServerError(errorBody);
                    }
                    else if(responseCode >= 400){
                        errorBody = getResponseData(response.errorBody());
                        // A 4xx body is checked for token expiry first. On a match the shared flag
                        // is set, so later uploads stop at the check at the top of this method.
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorBody);
                        if (isTokenExpired) {
                            tokenExpiredHandler.setTokenExpired();
                            callBack.onUploadTokenExpired();
                        } else {
                            // Otherwise both the raw body and the message the parser pulls out of
                            // it are passed to the caller.
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(errorBody);
                            ResponseErrorData errorData = new ResponseErrorData(errorBody, message);
                            callBack.onUploadError(errorData);
                        }
                    }
                    else{
                        // Every code below 400 is parsed here. A body like
                        // {"result":{"orderId":42}} yields onUploadSuccess(42). A missing key or a
                        // non-JSON body throws into the catch below.
                        responseJsonString = getResponseData(response.body());
                        JSONObject rootObj = new JSONObject(responseJsonString);
                        JSONObject resultObj = rootObj.getJSONObject("result");
                        int orderId = resultObj.getInt("orderId");
                        callBack.onUploadSuccess(orderId);
                    }
                } catch (Exception e) {
                    // A null body handed to getResponseData also throws and ends here, so such
                    // replies reach onUploadError rather than escaping the handler.
                    callBack.onUploadError(new ResponseErrorData("", e.getMessage()));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Only the throwable's message is passed on, which can be null.
                callBack.onUploadFailure(t.getMessage());
            }
        });
    }

    /**
     * Builds the JSON body by subtype. Create data gives only onLat and onLng. Update data gives
     * orderId, the four amount fields, offLat and offLng. Any other subtype gives {}.
     */
    private String convertCurrentTakePassengerOrderData(RoadHailOrderRequestData requestData){
        JSONObject params = new JSONObject();
        try {
            if (requestData instanceof RoadHailOrderCreateData){
                params.put("onLat",((RoadHailOrderCreateData) requestData).onLat);
                params.put("onLng",((RoadHailOrderCreateData) requestData).onLng);
            }
            if (requestData instanceof RoadHailOrderUpdateData){
                params.put("orderId",((RoadHailOrderUpdateData) requestData).orderId);
                // -1 marks an amount with no value. Putting null in org.json removes the key, so
                // toll == -1 leaves toll out of the body while toll == 0 sends 0. The same rule
                // holds for actualPrice, payableFare and mileage.
                if (((RoadHailOrderUpdateData) requestData).actualPrice == -1){
                    params.put("actualPrice",null);
                }
                else{
                    params.put("actualPrice",((RoadHailOrderUpdateData) requestData).actualPrice);
                }
                if (((RoadHailOrderUpdateData) requestData).payableFare == -1){
                    params.put("payableFare",null);
                }
                else{
                    params.put("payableFare",((RoadHailOrderUpdateData) requestData).payableFare);
                }
                if (((RoadHailOrderUpdateData) requestData).toll == -1){
                    params.put("toll",null);
                }
                else{
                    params.put("toll",((RoadHailOrderUpdateData) requestData).toll);
                }
                if (((RoadHailOrderUpdateData) requestData).mileage == -1){
                    params.put("mileage",null);
                }
                else{
                    params.put("mileage",((RoadHailOrderUpdateData) requestData).mileage);
                }
                params.put("offLat",((RoadHailOrderUpdateData) requestData).offLat);
                params.put("offLng",((RoadHailOrderUpdateData) requestData).offLng);
            }
        } catch (Exception e) {}
        return params.toString();
    }

    /**
     * Reads a whole response body as UTF-8 text. request(Long.MAX_VALUE) buffers every byte, and
     * reading from a clone leaves the source's own buffer unread. A null body throws, and the
     * caller's catch handles it.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
