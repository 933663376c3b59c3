/*
 * Sends shift requests for the driver and keeps a few shift-related values in local storage. The
 * requests assign the driver to a shift area, remove the stored shift and fetch queue positions,
 * all over one Retrofit instance built in the constructor. Each public trigger reads the token and
 * other stored values, then passes them to a private method. That method first checks
 * tokenExpiredHandler: if the token is already marked expired it reports this and sends nothing,
 * otherwise it enqueues an asynchronous call. Each response handler sorts the HTTP status into
 * three cases: server error (500 and up), client error (400–499, where a token-expired body also
 * marks the token expired) and success. Bodies are read as text through getResponseData and parsed
 * with org.json.
 */
package com.user.taxi.glad_driver.ApiModel.ScheduleModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Local.ISavePassengerInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.DeleteRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Scheduled.APIModel.IScheduleModel;
import com.user.taxi.glad_driver.Tool.IDriverStatusManager;
import com.user.taxi.glad_driver.Tool.ISaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ScheduleModel implements IScheduleModel {

    UrlManage urlManage = new UrlManage();
    private IDriverStatusManager driverStatusManager;
    private ISavePassengerInfoInApp savePassengerInfoInApp;
    private ISaveDriverInfoInApp saveDriverInfoInApp;
    private ITokenExpiredHandler tokenExpiredHandler;
    private ISaveDriverRecordUtils saveDriverRecordUtils;
    /**
     * Built once in the constructor and shared by every request method; each request creates its
     * own service proxy from it.
     */
    private Retrofit retrofit;
    private retrofit2.Call<ResponseBody> call;

    public ScheduleModel(ISaveDriverInfoInApp saveDriverInfoInApp,
                         ISavePassengerInfoInApp savePassengerInfoInApp,
                         IDriverStatusManager driverStatusManager,
                         ISaveDriverRecordUtils logUtils,
                         ITokenExpiredHandler tokenExpiredHandler) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.savePassengerInfoInApp = savePassengerInfoInApp;
        this.driverStatusManager = driverStatusManager;
        this.tokenExpiredHandler = tokenExpiredHandler;
        // All four timeouts are 60 seconds, and callTimeout also caps the whole call, so a stalled
        // request fails after at most a minute.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // The base URL comes from UrlManage.IP; the handlers below read the raw ResponseBody text
        // themselves rather than relying on the Gson converter.
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // The logUtils argument is kept as saveDriverRecordUtils and used for the debug behavior
        // entries.
        this.saveDriverRecordUtils = logUtils;
    }

    @Override
    public void setIsPassengerCancel(Boolean isCancel) {
        saveDriverInfoInApp.putIsCancel(isCancel);
    }

    @Override
    public void setDriverStatus(int driverStatus) {
        driverStatusManager.putDriverStatus(driverStatus);

    }

    @Override
    public Boolean getIsPassengerCancel() {
        return saveDriverInfoInApp.getIsCancel();
    }

    @Override
    public void setShiftAreaName(String posAreaName) {
        saveDriverInfoInApp.putShiftAreaName(posAreaName);
    }

    /**
     * Reads the "shiftName" entry, the same entry removeScheduleTrigger and getShiftNumberTrigger
     * read to decide whether a request is made.
     */
    @Override
    public String getShiftAreaName() {
        return saveDriverInfoInApp.getDriverInfo("shiftName");
    }

    @Override
    public void removeShiftAreaName() {
        saveDriverInfoInApp.removeValue("shiftName");
    }

    @Override
    public void removeSameShiftAreaNameOrder(String shiftNameAreaName) {
        savePassengerInfoInApp.removeShiftDateWithShiftName(shiftNameAreaName);
    }

    @Override
    public void postDriverAssignScheduleArea(String routeCode, AssignShiftCallback callback) {
        // Coordinates and token are read at call time, so the request carries whatever values were
        // last stored.
        String gps_lat = saveDriverInfoInApp.getDriverLat("gps_lat");
        String gps_lng = saveDriverInfoInApp.getDriverLng("gps_lng");
        String token = saveDriverInfoInApp.getDriverInfo("token");
        Timber.i("=======>postDriverAssignScheduleArea" + routeCode);
        // Logs the route code and coordinates before the request is sent; a null coordinate shows
        // up as "null" in the text.
        saveDriverRecordUtils.saveDebugBehavior("排班(" + routeCode + ")- " + gps_lat + "," + gps_lng);
        assignScheduleArea(routeCode, gps_lat, gps_lng, token, callback);
    }

    @Override
    public void removeScheduleTrigger(RemoveShiftCallback callback, int flag) {

        String token = saveDriverInfoInApp.getDriverInfo("token");
        String shiftName = saveDriverInfoInApp.getDriverInfo("shiftName");
        Timber.i("=======>removeScheduleTrigger" + shiftName);
        // With no stored shift name no request is sent, but onRemoveShiftProcessEnd still fires
        // after onShiftNameNotFound, so callers waiting for the end callback still get it.
        if (shiftName == null) {
            callback.onShiftNameNotFound();
            callback.onRemoveShiftProcessEnd();
        } else {
            removeShift(shiftName, flag, token, callback);
        }
    }

    @Override
    public void getShiftNumberTrigger(GetScheduledPositionCallback callback) {

        String token = saveDriverInfoInApp.getDriverInfo("token");
        String account = saveDriverInfoInApp.getDriverInfo("account");
        String shiftName = saveDriverInfoInApp.getDriverInfo("shiftName");
        Timber.i("getScheduledPosition-ShiftNumber: " + shiftName);
        // Unlike removeScheduleTrigger, a missing shift name returns with no callback at all.
        if (shiftName == null) {
            return;
        }
        getShiftNumber(account, shiftName, token, callback);
    }


    private void assignScheduleArea(String routeCode, String driverLat, String driverLng, String token, AssignShiftCallback callback) {
        Timber.i(routeCode + "," + driverLat + "," + driverLng);
        // An expired token stops the request here, with the same callback order as the response
        // path: closeAssignDialog first, then onAssignTokenExpired.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            callback.closeAssignDialog();
            callback.onAssignTokenExpired();
            return;
        }

        PostRequest_Interface request_interface = retrofit.create(PostRequest_Interface.class);
        retrofit2.Call<ResponseBody> call = request_interface.assignShiftArea(routeCode, driverLat, driverLng, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                // closeAssignDialog runs before any branch, so it fires once on every response,
                // including responses whose parsing later throws.
                callback.closeAssignDialog();
                try {
                    // Status ranges are checked top-down: 500 and above is a server error, 400–499
                    // a client error, and any code below 400 is parsed as a success body.
                    if (code >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        callback.serverError(responseData);
                    } else if (code >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        // A token-expired body marks the token expired through
                        // tokenExpiredHandler, the same handler every request method in this class
                        // checks before sending.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            callback.onAssignTokenExpired();
                        } else {
                            String parsedErrorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            // The error carries both the raw body text and the parser's message.
                            ResponseErrorData responseErrorData = new ResponseErrorData(responseData, parsedErrorMessage);
                            callback.onAssignError(responseErrorData);
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        Timber.i("======排班車:" + responseData);
                        // A success body without "message" or "result" keys makes getString throw
                        // JSONException, which the catch below turns into onAssignError.
                        JSONObject jsonObject = new JSONObject(responseData);
                        String message = jsonObject.getString("message");
                        String result = jsonObject.getString("result");
                        callback.onAssign(result, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // e.getMessage() can be null, so a fixed fallback text becomes the raw data,
                    // with an empty parsed message.
                    ResponseErrorData errorData = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), "");
                    callback.onAssignError(errorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // A request failure is logged, then the dialog is closed, and it is reported as
                // onInternetTimeOut whatever its cause.
                saveDriverRecordUtils.saveDebugBehavior("排班失敗- timeout");
                callback.closeAssignDialog();
                callback.onInternetTimeOut();
            }
        });
    }

    //排班區註銷
    private void removeShift(String shiftName, int flag, String token, RemoveShiftCallback removeShiftCallback) {
        // Like every other path of this request, ends with onRemoveShiftProcessEnd.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            removeShiftCallback.onRemoveShiftTokenExpired();
            removeShiftCallback.onRemoveShiftProcessEnd();
            return;
        }
        DeleteRequest_Interface deleteRequest_interface = retrofit.create(DeleteRequest_Interface.class);
        retrofit2.Call<ResponseBody> call = deleteRequest_interface.removeShiftArea(shiftName, flag, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        removeShiftCallback.serverError(responseData);

                    } else if (response.code() >= 400) {
                        String error = getResponseData(response.errorBody());

                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(error)) {
                            tokenExpiredHandler.setTokenExpired();
                            removeShiftCallback.onRemoveShiftTokenExpired();
                        } else {
                            // Non-token client errors are expected as {"error":{"message":...}};
                            // any other body throws JSONException and reaches onRemoveShiftError
                            // with the exception text instead.
                            JSONObject jsonObject = new JSONObject(error);
                            String errorStr = jsonObject.getJSONObject("error").getString("message");
                            removeShiftCallback.onRemoveShiftError(errorStr);
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        Timber.i("=========*" + responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        String message = jsonObject.getString("result");
                        // Passes the server's "result" string along with the shiftName captured
                        // when the request was made, even if the stored entry changed since.
                        removeShiftCallback.onRemoveShift(message, shiftName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    // The exception message is passed as it is, so it may be null.
                    removeShiftCallback.onRemoveShiftError(errorMessage);
                }
                // Placed after the try/catch so it runs once on every response outcome, after the
                // outcome-specific callback.
                removeShiftCallback.onRemoveShiftProcessEnd();

            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // On a request failure the timeout callback fires, then the end callback.
                removeShiftCallback.onRemoveTimeOut();
                removeShiftCallback.onRemoveShiftProcessEnd();
            }
        });
    }


    private void getShiftNumber(String account, String shiftName, String token, GetScheduledPositionCallback getScheduledPositionCallback) {
        // With an expired token only onTokenExpired fires; no error or timeout callback follows.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            getScheduledPositionCallback.onTokenExpired();
            return;
        }
        GetRequest_Interface getJsonFormWebsite = retrofit.create(GetRequest_Interface.class);
        retrofit2.Call<ResponseBody> call = getJsonFormWebsite.getShiftPosition(shiftName, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        getScheduledPositionCallback.onShiftSortServerError(responseData);

                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            getScheduledPositionCallback.onTokenExpired();
                        } else {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // When "err" matches either fixed no-schedule text, the driver is
                            // reported as not queued. The generic error callback below still fires
                            // for every non-token 4xx, so these cases produce two callbacks.
                            if (!jsonObject.isNull("err")) {
                                if (jsonObject.getString("err").equals("目前無排班資料") || jsonObject.getString("err").equals("查無排班紀錄")) {
                                    getScheduledPositionCallback.onDriverInSecheduled(false, shiftName);
                                }
                            }
                            ResponseErrorData errorData = new ResponseErrorData(responseData, "");
                            getScheduledPositionCallback.onShiftSortNumberError(errorData);
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        // The account and shiftName from the trigger are passed along so the list
                        // can be matched against this driver.
                        triggerGetShiftNumberSuccessAction(responseData, getScheduledPositionCallback, shiftName, account);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The same fallback as the assign path covers an exception with a null
                    // message, including a JSONException thrown by the success parsing.
                    ResponseErrorData errorData = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), "");
                    getScheduledPositionCallback.onShiftSortNumberError(errorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // The text passed is the shift name joined with a tag and the failure message:
                // shift "A1" and message "timeout" give "A1GetShiftNumber:timeout".
                getScheduledPositionCallback.onShiftSortTimeOut(shiftName + "GetShiftNumber:" + t.getMessage());
            }
        });
    }

    /**
     * A JSONException goes to the caller's catch, which reports it through onShiftSortNumberError;
     * callbacks already fired in the loop before the throw still stand.
     */
    private void triggerGetShiftNumberSuccessAction(String responseData, GetScheduledPositionCallback getScheduledPositionCallback, String shiftName, String account) throws JSONException {

        JSONObject jsonObject = new JSONObject(responseData);

        // A "result" equal to either fixed no-schedule text means the driver is not queued.
        // Otherwise "result" is read as an array of entries, each with account, callNumber and
        // sortNumber.
        if (jsonObject.getString("result").equals("目前無排班資料") || jsonObject.getString("result").equals("查無排班紀錄")) {
            getScheduledPositionCallback.onDriverInSecheduled(false, shiftName);
        } else {

            JSONArray jsonArray = jsonObject.getJSONArray("result");
            ArrayList<ShiftSortPara> shiftSortParaArrayList = new ArrayList<>();
            int resetCount = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                ShiftSortPara shiftSortPara = new ShiftSortPara();
                // A matching entry reports the driver's own sortNumber and queued status at once;
                // if the account appears twice, both callbacks fire twice.
                if (account.equals(jsonArray.getJSONObject(i).getString("account"))) {
                    getScheduledPositionCallback.onShiftSortNumber(jsonArray.getJSONObject(i).getInt("sortNumber"));
                    getScheduledPositionCallback.onDriverInSecheduled(true, shiftName);
                } else {
                    resetCount += 1;
                }
                // Every entry, the driver's own included, goes into the list passed to
                // onShiftSort.
                shiftSortPara.setCallNumber(jsonArray.getJSONObject(i).getString("callNumber"));
                shiftSortPara.setSortNumber(jsonArray.getJSONObject(i).getInt("sortNumber"));
                shiftSortParaArrayList.add(shiftSortPara);
            }
            // resetCount equals the length only when no entry matched. Three entries with no match
            // give 3 == 3 and report number 0 and not queued; an empty array gives 0 == 0 with the
            // same result. With the driver at one of three entries, resetCount is 2 and the full
            // list is sent.
            if (resetCount == jsonArray.length()) {
                getScheduledPositionCallback.onShiftSortNumber(0);
                getScheduledPositionCallback.onDriverInSecheduled(false, shiftName);
            } else {
                getScheduledPositionCallback.onShiftSort(shiftSortParaArrayList);
            }
        }
    }


    /**
     * Buffers the whole body and decodes a clone of the buffer as UTF-8, leaving the buffered
     * bytes unread. Used for both success and error bodies. A null body, which Retrofit gives for
     * 204 responses, throws NullPointerException here, and the handlers' catch blocks report it.
     */
    private String getResponseData(ResponseBody errorBody) throws IOException {
        BufferedSource source = errorBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }

}
