/*
 * Requests the refresh data for one transaction and turns the JSON reply into a map for
 * RefreshTransactionListener. getResponseResult reads the body, or else the error body, into one
 * string before any checks run. The reply is then classified in this order: 5xx, unreadable reply,
 * token expiry, a JSON "result" object, an "err" field, a "message" field, a parser-extracted
 * message, and finally a generic failure. The map holds passengerNote, offLocation, a list of
 * default message strings and one of "register" or "platform". The shared TokenExpiredHandler is
 * checked before sending and set when expiry is detected.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.RefreshTransactionListener;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class RefreshTransactionModel {
    private TokenExpiredHandler tokenExpiredHandler;

    public RefreshTransactionModel(TokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * The three values are passed straight to getRefreshTransaction, and serialNumber is logged
     * before the call is enqueued.
     */
    public void getRefreshTransaction(int serialNumber, int companySerialNumber, String jwtToken, RefreshTransactionListener listener) {

        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.showTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);

        Call<ResponseBody> call = request.getRefreshTransaction(serialNumber, companySerialNumber, jwtToken);
        Timber.i(String.valueOf(serialNumber));
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The text is read before the try block so the catch below can still attach the
                // raw reply to its error.
                String responseResult = getResponseResult(response);
                try {

                    // Any 5xx goes to showServerError with the raw text, whatever the body
                    // contains.
                    if (response.code() >= 500) {
                        listener.showServerError(responseResult);
                    } else if (responseResult.equals("無法獲取 Response 訊息")) {
                        listener.showError(new ResponseErrorData("無法獲取 Response 訊息",""));
                    } else if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseResult)) {
                        tokenExpiredHandler.setTokenExpired();
                        listener.showTokenExpired();
                    } else {
                        JSONObject serverReturn = new JSONObject(responseResult);
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case falls through to the error fields.
                        if (!serverReturn.isNull("result")) {
                            JSONObject result = serverReturn.getJSONObject("result");
                            // getString throws when offLocation or passengerNote is missing, which
                            // sends the whole reply to the generic failure in the outer catch.
                            String offLocation = result.getString("offLocation");
                            String passengerNote = result.getString("passengerNote");
                            List<String> defaultMessageList = new ArrayList<>();
                            HashMap<String, Object> transactionRefreshInfoMap = new HashMap<>();
                            //判斷是否有成立資料
                            try {
                                // If "register" is missing or not an int, getInt throws and
                                // "platform" is stored instead. If both are missing, the second
                                // exception escapes into the outer catch. So the map never holds
                                // both keys; for example, {"platform":2} gives platform=2 with no
                                // register entry.
                                transactionRefreshInfoMap.put("register", result.getInt("register"));
                            } catch (Exception e) {
                                transactionRefreshInfoMap.put("platform", result.getInt("platform"));
                            }

                            JSONArray defaultMessage = new JSONArray();

                            // The field holds JSON array text inside a string, so it is parsed a
                            // second time. When it is absent or null, the empty array leaves the
                            // message list empty.
                            if (!result.isNull("default_driver_message")) {
                                String string = result.getString("default_driver_message");
                                defaultMessage = new JSONArray(string);
                            }

                            for (int i = 0; i < defaultMessage.length(); i++) {
                                // Each element must be an object with a "message" string. For
                                // example, [{"message":"A"},{"message":"B"}] yields the list [A,
                                // B], while a malformed element fails the whole reply.
                                String data = defaultMessage.getJSONObject(i).getString("message");
                                defaultMessageList.add(data);
                            }
                            transactionRefreshInfoMap.put("passengerNote", passengerNote);
                            transactionRefreshInfoMap.put("message", defaultMessageList);
                            transactionRefreshInfoMap.put("offLocation", offLocation);
                            Timber.i(String.valueOf(transactionRefreshInfoMap));
                            listener.getTransactionRefreshInfo(transactionRefreshInfoMap);
                        } else if(!serverReturn.isNull("err")){
                            String errorMessage = serverReturn.getString("err");
                            listener.showError(new ResponseErrorData(responseResult,errorMessage));
                        }else if (!serverReturn.isNull("message")) {
                            String errorMessage = serverReturn.getString("message");
                            listener.showError(new ResponseErrorData(responseResult,errorMessage));
                        } else if(!ErrorMessageParser.INSTANCE.parseErrorMessage(responseResult).isEmpty()){
                            String s = ErrorMessageParser.INSTANCE.parseErrorMessage(responseResult);
                            listener.showError(new ResponseErrorData(responseResult,s));
                        }else {
                            listener.showError(new ResponseErrorData(responseResult,"獲取訂單資料失敗"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or type error in the branches above is reported with the raw reply
                    // and the same fixed failure text.
                    listener.showError(new ResponseErrorData(responseResult,"獲取訂單資料失敗"));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("连接失败-------------------");
                listener.showFailure(t.getMessage());
            }
        });
    }


    /**
     * Prefers the success body and falls back to the error body. It returns the fixed default text
     * when both are null or when reading throws, because the empty catch leaves result unchanged.
     */
    private String getResponseResult(Response<ResponseBody> response) {
        String result = "無法獲取 Response 訊息";
        try {
            if (response.body() != null) {
                BufferedSource source = response.body().source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = Charset.forName("UTF-8");
                // Decoding a clone keeps the shared buffer intact for any other reader of this
                // body.
                result = buffer.clone().readString(charset);
            } else if (response.errorBody() != null) {
                BufferedSource source = response.errorBody().source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                Charset charset = Charset.forName("UTF-8");
                result = buffer.clone().readString(charset);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
