/*
 * Wraps the driver app's reservation endpoints: listing, detail, grabbing, state updates,
 * un-grabbed detail, cancelling and the driver reply. Each request method first reads the shared
 * token-expired flag and, if it is set, reports expiry without touching the network. Otherwise it
 * builds a call from the one Retrofit instance made in the constructor, enqueues it, and sorts the
 * reply by status code. Codes of 500 and up go to a server-error callback with the raw body. Codes
 * from 400 to 499 are checked for token expiry, which sets the shared flag, and otherwise become a
 * parsed error. Anything lower is read as success and parsed, and exceptions thrown while reading
 * or parsing become an error carrying the exception message.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.InternetJsonParase.ReservationJsonParase;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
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

/**
 * Keeps one Retrofit instance for its whole life, and each request method creates its request
 * interface from it.
 */
public class ReservationApiService implements IReservationApiService {
    /**
     * Local store read by key; this class reads the "token" and "callNumber" entries.
     */
    private ISaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Shared expiry flag: read before every request and set when a 4xx body is recognised as an
     * expired token, so later calls on any method stop early.
     */
    private ITokenExpiredHandler tokenExpiredHandler;
    /**
     * Supplies the base URL through its IP field, which is read once in the constructor.
     */
    UrlManage urlManage = new UrlManage();
    private Retrofit retrofit;
    /**
     * A connect or read that takes longer than 6 seconds fails the call instead of waiting on.
     */
    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(6, TimeUnit.SECONDS)
            .connectTimeout(6, TimeUnit.SECONDS)
            .build();
    /**
     * Turns response JSON into the list, detail and un-grabbed detail models handed to listeners.
     */
    private ReservationJsonParase reservationJsonParase = new ReservationJsonParase();
    private Call<ResponseBody> call;

    public ReservationApiService(ISaveDriverInfoInApp saveDriverInfoInApp,
                                 ITokenExpiredHandler tokenExpiredHandler) {
        this.saveDriverInfoInApp = saveDriverInfoInApp;
        this.tokenExpiredHandler = tokenExpiredHandler;
        // The base URL is fixed here, so a later change to urlManage.IP does not affect this
        // instance.
        retrofit = new Retrofit.Builder().baseUrl(urlManage.IP)
                .client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Sends the driver reply with no listener, so the caller learns nothing of the outcome. The
     * stored "token" value is passed as the second argument.
     */
    public void triggerDriverReply(int id) {
        Timber.i("=======id");
        putReservationDriverReply(id, saveDriverInfoInApp.getDriverInfo("token"));
    }

    @Override
    public void getReservationList(int page, int pageSize, String status, String carType, ReservationListener.ReservationGetList listener) {
        // Short-circuits on a known expired token, so no request is sent and only the expiry
        // callback fires.
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onGetListTokenExpired();
            return;
        }
        GetRequest_Interface getRequestInterface = retrofit.create(GetRequest_Interface.class);
        // page, pageSize, status and carType are passed through unchanged to the request
        // interface.
        Call<ResponseBody> call = getRequestInterface.getReservationList(page, pageSize, status, carType);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The 500 check comes first, so the next branch only sees 400–499. For
                    // example, 503 goes to onGetListServerError and 404 is checked for token
                    // expiry. Every code below 400 falls to the success branch.
                    if (response.code() >= 500) {
                        // errorBody is read here because Retrofit leaves body() null for
                        // non-success codes.
                        String responseData = getResponseData(response.errorBody());
                        listener.onGetListServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        // Only an expired-token body sets the shared flag. Other 4xx bodies become
                        // an error holding the raw body and the message parsed from it.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onGetListTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onGetListError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        // If body() is null, getResponseData throws, and the catch below turns
                        // that into an error instead of a crash.
                        String responseData = getResponseData(response.body());
                        Timber.i("getReservationList" + responseData);
                        // The driver's stored call number is handed to the parser together with
                        // the list JSON.
                        String driverCallNumber = saveDriverInfoInApp.getDriverInfo("callNumber");
                        listener.onGetListSuccess(reservationJsonParase.reservationListData(responseData, driverCallNumber));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to a fixed message when the exception has none, and the second
                    // field of ResponseErrorData is left empty.
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onGetListError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Request failures reach the listener without the throwable or its message.
                listener.onGetListFailure();
            }
        });
    }

    /**
     * Follows the same status-code split as getReservationList; the success body is parsed into a
     * detail model.
     */
    @Override
    public void getReservationDetail(int dID, String callNumber, ReservationListener.ReservationGetDetail listener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onGetDetailTokenExpired();
            return;
        }
        GetRequest_Interface getRequestInterface = retrofit.create(GetRequest_Interface.class);
        Timber.i(String.valueOf(dID));
        Call<ResponseBody> call = getRequestInterface.getReservationDetail(dID, callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        listener.onGetDetailServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onGetDetailTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onGetDetailError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        Timber.i("=====getReservationDetail:" + responseData);
                        listener.onGetDetailSuccess(reservationJsonParase.reservationDetailData(responseData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onGetDetailError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                listener.onGetDetailFailure();
            }
        });
    }

    /**
     * Here a 2xx reply is not enough. The "result" field in the body decides between grab success
     * and grab failure.
     */
    @Override
    public void putReservationGrab(int dID, String callNumber, ReservationListener.ReservationGrab listener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onGrabTokenExpired();
            return;
        }
        // Logs the ID and call number joined by "+".
        Timber.i(dID + "+" + callNumber);
        PutRequest_Interface putRequestInterface = retrofit.create(PutRequest_Interface.class);
        Call<ResponseBody> call = putRequestInterface.updateDriverReservationGrab(dID, callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        listener.onGrabServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onGrabTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onGrabError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        JSONObject jsonObject = new JSONObject(responseData);
                        // Only a JSON boolean true counts, because equals compares against
                        // Boolean.TRUE. For example, {"result":true} calls onGrabSuccess, and
                        // {"result":"x"} calls onGrabFailure("x"). If "result" is missing, get
                        // throws, and the catch reports onGrabError.
                        if (jsonObject.get("result").equals(true)) {
                            listener.onGrabSuccess();
                        } else {
                            listener.onGrabFailure(jsonObject.getString("result"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onGrabError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Passes the throwable's message, which may be null.
                listener.onGrabTimeout(t.getMessage());
            }
        });
    }

    /**
     * Sends a JSON body instead of path or query values: reservationId and task always, plus
     * driverPosition in one case only.
     */
    @Override
    public void putReservationState(int id, String status, LatLng position, String callNumber, ReservationListener.ReservationState listener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onUpdateStateTokenExpired();
            return;
        }
        PutRequest_Interface putRequestInterface = retrofit.create(PutRequest_Interface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reservationId", id);
            jsonObject.put("task", status);
            // driverPosition is added only for the "finishreservation" task with a non-null
            // position. For example, id 12 with position (25.0, 121.5) gives
            // {"reservationId":12,"task":"finishreservation","driverPosition":{"latitude":25.0,"longitude":121.5}}.
            if (status.equals("finishreservation") && position != null) {
                JSONObject driverPosition = new JSONObject();
                driverPosition.put("latitude", position.latitude);
                driverPosition.put("longitude", position.longitude);
                jsonObject.put("driverPosition", driverPosition);
            }
        } catch (Exception ignored) {

        }
        // The body is sent even if a put above threw, carrying whatever fields were added before
        // it.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> call = putRequestInterface.updateDriverReservationState(body, callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        listener.onUpdateStateServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onUpdateStateTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onUpdateStateError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        // This local jsonObject parses the reply and shadows the request body
                        // built above.
                        JSONObject jsonObject = new JSONObject(responseData);
                        Timber.i(jsonObject.getString("result"));
                        // Success forwards "result" as a string whatever its JSON type, since
                        // getString converts non-string values. If it is missing, getString throws
                        // into the catch.
                        listener.onUpdateStateSuccess(jsonObject.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onUpdateStateError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                listener.onUpdateStateFailure();
            }
        });
    }

    /**
     * Every path calls onUngrabHideLoading before the outcome callback: early token expiry, a
     * response, or a failure.
     */
    @Override
    public void getUnGrabReservationDetail(int id, String callNumber, ReservationListener.ReservationUngrabDetail listener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onUngrabHideLoading();
            listener.onUngrabDetailTokenExpired();
            return;
        }
        GetRequest_Interface getRequestInterface = retrofit.create(GetRequest_Interface.class);
        Timber.i(String.valueOf(id));
        Call<ResponseBody> call = getRequestInterface.getReservationUngrabDetail(id, callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hiding the loading state before the try means it is dismissed even when parsing
                // throws.
                listener.onUngrabHideLoading();
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        listener.onUngrabDetailServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onUngrabDetailTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onUngrabDetailError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        listener.onUngrabDetailSuccess(reservationJsonParase.ReservationUngrabDetailData(responseData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onUngrabDetailError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                listener.onUngrabHideLoading();
                listener.onUngrabDetailFailure();
                Timber.i("onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * The reservation ID is sent as a string, and the stored "token" value is passed as the second
     * argument.
     */
    @Override
    public void cancelApply(int id, ReservationListener.CancelApplyReservation listener) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            listener.onTokenExpired();
            return;
        }
        String callNumber = saveDriverInfoInApp.getDriverInfo("token");
        Timber.i("==================" + id);
        PutRequest_Interface putRequestInterface = retrofit.create(PutRequest_Interface.class);
        Call<ResponseBody> call = putRequestInterface.cancelApplyReservation(String.valueOf(id), callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        listener.serverError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onTokenExpired();
                        } else {
                            String message = ErrorMessageParser.INSTANCE.parseErrorMessage(responseData);
                            listener.onError(new ResponseErrorData(responseData, message));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        // The key "result" must be present, because the log line below calls
                        // getString on it. If it is missing, a JSONException sends control to
                        // onError through the catch.
                        JSONObject jsonObject = new JSONObject(responseData);
                        Timber.i(jsonObject.getString("result"));
                        // The boolean "success" field decides the outcome. When it is false,
                        // "result" becomes the error message and the raw body is kept as the data.
                        if (jsonObject.getBoolean("success")) {
                            listener.onSuccess();
                        } else {
                            listener.onError(new ResponseErrorData(responseData, jsonObject.getString("result")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    listener.onError(new ResponseErrorData(errorMessage, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Any request failure is reported through timeOut with the throwable's message.
                listener.timeOut(t.getMessage());
            }
        });
    }

    /**
     * Fire-and-forget update. It is skipped when the token is known to be expired, and its only
     * effect on shared state is setting the expiry flag.
     */
    public void putReservationDriverReply(int id, String callNumber) {
        if(tokenExpiredHandler.getTokenIsExpired()) {
            return;
        }
        PutRequest_Interface putRequestInterface = retrofit.create(PutRequest_Interface.class);
        Call<ResponseBody> call = putRequestInterface.updateDriverReservationReply(id, callNumber);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The code range is checked explicitly because 5xx codes and codes outside
                    // 200–299 and 400–499 are ignored here.
                    if (response.code() < 500 && response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                        }
                    } else if (response.code() >= 200 && response.code() < 300) {
                        String responseData = getResponseData(response.body());
                        JSONObject jsonObject = new JSONObject(responseData);
                        Timber.i(jsonObject.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request failures are deliberately left without handling or reporting.
            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the whole body as a UTF-8 string, whatever charset the response declares. A null
     * responseBody throws here, and each caller catches that.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // Buffer the entire body.
        source.request(Long.MAX_VALUE);
        // source.request above has already pulled the whole body into this buffer.
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        // Reading from a clone leaves the source buffer unconsumed, so the same body could still
        // be read again.
        return buffer.clone().readString(charset);
    }
}
