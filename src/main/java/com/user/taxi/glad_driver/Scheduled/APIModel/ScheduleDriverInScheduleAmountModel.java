/*
 * Fetches per-shift-area counts from the server with the stored driver token and hands them to a
 * ScheduledAllAreaCallBack. takeDriverInScheduleAmount reads the token and calls
 * getDriverInScheduleAreaAmount, which checks the shared TokenExpiredHandler, enqueues the
 * Retrofit call and, on success, turns the result array into ShiftAreaCountPara items. Every
 * outcome (list, no data, expired token, client error, server error, timeout) reaches the listener
 * through its own method.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Bean.ShiftAreaCountPara;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Scheduled.Tool.ScheduledAllAreaCallBack;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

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

public class ScheduleDriverInScheduleAmountModel implements ISchedualAllAreaModel {

    /**
     * Expired-token flag supplied by the caller: read before each request and set when a 4xx body
     * is recognised as an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;
    private Context context;
    private Retrofit retrofit;
    private Call<ResponseBody> call;
    UrlManage urlManage = new UrlManage();
    private SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Builds one Retrofit client on the UrlManage.IP base with a Gson converter; the request
     * interface is created from it on each call.
     */
    public ScheduleDriverInScheduleAmountModel(Context context, TokenExpiredHandler tokenExpiredHandler){

        this.context = context;
        this.tokenExpiredHandler = tokenExpiredHandler;
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    @Override
    public void takeDriverInScheduleAmount(ScheduledAllAreaCallBack listener) {
        // The token is read from stored driver info under the key token on every call, so a token
        // stored after construction is picked up.
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        String token = saveDriverInfoInApp.getDriverInfo("token");
        getDriverInScheduleAreaAmount(token,listener);
    }
    private void getDriverInScheduleAreaAmount(String token, ScheduledAllAreaCallBack listener) {
       if(tokenExpiredHandler.getTokenIsExpired()){//token 已過期則不呼叫 Api
           listener.setTokenExpired();
          return ;
       }
        final GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);
        //呼叫函式
        getRequest_interface.getShiftAllCount(token).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Status split: 500 and above is a server error, 400 to 499 is checked for an
                    // expired token, and anything below 400 is parsed as success. For example, 404
                    // goes to the 4xx branch, while 304 goes to the parsing branch.
                    if(response.code() >= 500){
                        String serverErrorMessage = getResponseData(response.errorBody());
                        listener.setServerError(serverErrorMessage);
                    }else if(response.code()>= 400){//InternetConnect error Code 400
                        String InternetConnectMessage = getResponseData(response.errorBody());
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(InternetConnectMessage))  {
                            // Setting the flag before notifying makes later calls through this
                            // handler stop at the early check without sending a request.
                            tokenExpiredHandler.setTokenExpired();
                            listener.setTokenExpired();
                        }else {//一般的 400 Error 不 return server error

                            String error= ErrorMessageParser.INSTANCE.parseErrorMessage(InternetConnectMessage);
                            ResponseErrorData responseErrorData= new ResponseErrorData(InternetConnectMessage,error);
                            listener.setError(responseErrorData);
                        }
                    }else{
                        String result = getResponseData(response.body());
                        Timber.i(result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optJSONArray yields null when result is absent or not an array; the
                            // length() call then throws and the inner catch reports
                            // setNonScheduledData, as it also does for any entry missing count or
                            // shiftAreaName.
                            JSONArray jsonArray = jsonObject.optJSONArray("result");
                            ArrayList<ShiftAreaCountPara> shiftAreaNumbers = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ShiftAreaCountPara shiftSortPara = new ShiftAreaCountPara();
                                shiftSortPara.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                shiftSortPara.setShiftAreaName(jsonArray.getJSONObject(i).getString("shiftAreaName"));
                                shiftAreaNumbers.add(shiftSortPara);
                            }
                            // Called once with the whole list; an empty result array gives an
                            // empty list, not the no-data callback.
                            listener.setSuccessTakeData(shiftAreaNumbers);

                        } catch (Exception e) {
                           e.printStackTrace();
                           listener.setNonScheduledData();//目前沒有排班資料
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Reached by throws outside the inner parse, such as reading the body; a null
                    // exception message is replaced by a fixed text and the parsed-message part is
                    // left empty.
                    String catchMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(catchMessage,"");
                    listener.setError(responseErrorData);
                }


            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable Throwable) {
               // Any failure of the call itself is reported only as a timeout, whatever the
               // Throwable is.
               listener.setSchedualAllAreaTimeOut();
            }
        });

    }

    /**
     * Reads the whole body as UTF-8 text whatever charset the response declares; reading from a
     * clone leaves the buffered bytes in the source.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset utf8 = Charset.forName("UTF-8");
       return buffer.clone().readString(utf8);
    }


}
