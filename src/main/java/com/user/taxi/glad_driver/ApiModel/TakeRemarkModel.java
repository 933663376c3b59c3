/*
 * Asks the server for the driver's ratings and turns the reply into rows for the list. The shared
 * expired-token flag is checked before any network work; if it is not set, a Retrofit is built and
 * the GET is enqueued. The reply is sorted by status code: 5xx goes to onServerError with the raw
 * body, and 4xx either marks the token expired or goes to onError with a parsed message. Anything
 * lower is parsed by parseRemarks, and getRatingText and getText normalise each field to text. Any
 * exception thrown while handling the reply ends in onError.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.Navigation.RemarkListener;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Fetches the passengers' ratings of the driver, GET /app/api/driverevaluation.
 *
 * A success body is {result:[{passenagerEvaluation, passenagerAdvice, finishTime}, ...]}. Each
 * entry becomes a map with those three keys as text, which is what RemardAdapter shows; an empty
 * list, or a text result (a "not found" message), means there are no ratings. Every finished
 * request ends with setHideProgress, before the result callback.
 */
public class TakeRemarkModel {

    /**
     * It is read at the start of every request and set when a 4xx reply says the token expired.
     * After one such reply, later requests stop before sending.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public TakeRemarkModel(TokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    public void takeRemarkRequest(String account, String token, String teamCode, RemarkListener listener) {
        // No request goes out in this case, but setHideProgress is still called so that the
        // progress indicator the caller opened gets closed.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.setHideProgress();
            listener.onTokenExpired();
            return;
        }

        // A new Retrofit is built on every call; nothing is kept between requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new UrlManage().IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);
        // The interface takes account, team code, token in that order, which differs from this
        // method's own parameter order.
        Call<ResponseBody> call = request.getRemark(account, teamCode, token);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                listener.setHideProgress();
                try {
                    // The 5xx branch must come first, since every 5xx code would also pass the 400
                    // test.
                    if (response.code() >= 500) {
                        // The error body is passed on raw, without parsing; a failure while
                        // reading it ends in the catch below.
                        listener.onServerError(getResponseData(response.errorBody()));
                    } else if (response.code() >= 400) {
                        String errorResult = getResponseData(response.errorBody());
                        // The expired-token check runs before any other 4xx handling. Setting the
                        // flag makes the next takeRemarkRequest stop at the check at the top.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onTokenExpired();
                        } else {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            // Both the raw body and the message parsed from it are kept, so the
                            // listener can show either one.
                            listener.onError(new ResponseErrorData(errorResult, errorMessage));
                        }
                    } else {
                        // A null success body makes getResponseData throw, and the catch turns
                        // that into onError.
                        String result = getResponseData(response.body());
                        Timber.i("takeRemarkRequest: " + result);
                        ArrayList<Map<String, Object>> remarks = parseRemarks(result);
                        // Empty covers "result":[], a text or null result, and a list in which no
                        // entry is an object.
                        if (remarks.isEmpty()) {
                            listener.setShowNoData();
                        } else {
                            listener.setShowRemark(remarks);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The parsed-message part is "" because no server message exists here. A null
                    // exception message gets the fixed fallback text.
                    listener.onError(new ResponseErrorData(
                            e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure also closes the progress indicator before reporting.
                listener.setHideProgress();
                listener.onFailure(t.getMessage() == null ? t.toString() : t.getMessage());
            }
        });
    }

    /**
     * A body that is not JSON, or has no "result", throws. A "result" that is not a list (such as
     * a not-found text) gives an empty list.
     */
    private ArrayList<Map<String, Object>> parseRemarks(String body) throws Exception {
        JSONObject object = new JSONObject(body);
        // has is also true when result is JSON null; optJSONArray then gives null and the list
        // comes back empty.
        if (!object.has("result")) {
            throw new IllegalArgumentException("評價資料缺少 result");
        }
        ArrayList<Map<String, Object>> remarks = new ArrayList<>();
        // optJSONArray returns null for a non-list value instead of throwing.
        JSONArray array = object.optJSONArray("result");
        if (array == null) {
            return remarks;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object entries are skipped, so the list can be shorter than the array.
            if (item == null) {
                continue;
            }
            Map<String, Object> remark = new HashMap<>();
            // Stored as text: the adapter casts every value to String and parses the rating.
            remark.put("passenagerEvaluation", getRatingText(item));
            remark.put("passenagerAdvice", getText(item, "passenagerAdvice"));
            remark.put("finishTime", getText(item, "finishTime"));
            remarks.add(remark);
        }
        return remarks;
    }

    /**
     * The adapter parses the rating as an integer, so a whole number sent as 5.0 becomes "5".
     */
    private String getRatingText(JSONObject item) {
        // Examples: "5.0" gives "5", "4.5" stays "4.5", and "" or any other non-number text makes
        // parseDouble throw, so the text is returned unchanged.
        String rating = getText(item, "passenagerEvaluation");
        try {
            double value = Double.parseDouble(rating);
            // NaN never equals itself and so stays as text. Infinity equals its own rint, so it is
            // excluded here; otherwise the long cast would turn it into Long.MAX_VALUE.
            if (value == Math.rint(value) && !Double.isInfinite(value)) {
                return String.valueOf((long) value);
            }
        } catch (NumberFormatException ignored) {
        }
        return rating;
    }

    private String getText(JSONObject item, String key) {
        // Without the isNull check, optString would return the text "null" for a JSON null; a
        // missing key also gives "".
        return item.isNull(key) ? "" : item.optString(key, "");
    }

    private String getResponseData(ResponseBody responseBody) throws IOException {
        // request(Long.MAX_VALUE) loads the whole body into the buffer before it is read.
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // Reading a clone leaves the source buffer unconsumed. The text is decoded as UTF-8
        // whatever charset the reply declares.
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }
}
