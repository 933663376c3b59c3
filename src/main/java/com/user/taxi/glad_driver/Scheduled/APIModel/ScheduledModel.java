/*
 * Fetches a shift area's driver queue from the server and turns the reply into listener callbacks.
 * The constructor builds one Retrofit client on an OkHttp client with 60-second limits. Both
 * public triggers read the stored token and pass it, with an area name, to the same
 * getShiftPosition request. Replies are sorted by status: 500 and above go to serverError, 400 to
 * 499 are checked for an expired token or a known error message, and anything lower is parsed as
 * the queue. The caller's TokenExpiredHandler is read before each request and set when the server
 * reports expiry, so later calls return early while it stays set.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Bean.ShiftSortPara;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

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

public class ScheduledModel {

    private SaveDriverInfoInApp saveDriverInfoInApp;//把儲存的Token取出
    private Retrofit retrofit;
    /**
     * IP supplies the Retrofit base URL and is read only once, in the constructor.
     */
    UrlManage urlManage = new UrlManage();
    private Call<ResponseBody> call;
    /**
     * Supplied by the caller, so its expired flag is shared with every other holder of the same
     * instance.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public ScheduledModel(Context context, TokenExpiredHandler tokenExpiredHandler){
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        this.tokenExpiredHandler = tokenExpiredHandler;
        // callTimeout bounds the whole call, while the other three bound connecting, reading and
        // writing separately.
        OkHttpClient clientBuilder = new OkHttpClient().newBuilder().callTimeout(60,TimeUnit.SECONDS)
                .connectTimeout(60,TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .client(clientBuilder)
                .build();
    }


    //透過服務器取回目前的排班順序(ShiftAreaName)
    public void getShiftNumberTrigger(OnGetShiftNumberListener onGetShiftNumberListener){
        String token = saveDriverInfoInApp.getDriverInfo("token");
        String account = saveDriverInfoInApp.getDriverInfo("account");// 取得account
        String shiftAreaName  = saveDriverInfoInApp.getDriverInfo("shiftName");
        Timber.i("getScheduledPosition-ShiftNumber: " + shiftAreaName);
        // Only the shift name is checked; when nothing was saved under shiftName, the listener is
        // told and no request is made.
        if(shiftAreaName == null){
            onGetShiftNumberListener.onShiftAreaNameNull();
            return;
        }
        getShiftNumber(account,shiftAreaName,token,onGetShiftNumberListener);
    }

    /**
     * 班組長巡檢功能Trigger
     * @param shiftAreaName
     * @param onGetDriverShiftAndNumberListener
     */
    public void triggerTeamManagerInspect(String shiftAreaName, OnGetDriverShiftAndNumberListener onGetDriverShiftAndNumberListener){
        String token = saveDriverInfoInApp.getDriverInfo("token");// 取得登入後的token
        getTeamManagerInspect(shiftAreaName,token,onGetDriverShiftAndNumberListener);
    }


    /**
     * Queries the queue for shiftName and reports where account sits in it, returning before any
     * request when the token is already marked expired.
     */
    private void getShiftNumber(String account,String shiftName,String token,OnGetShiftNumberListener onGetShiftNumberListener) {

        if(tokenExpiredHandler.getTokenIsExpired()){
            onGetShiftNumberListener.onShiftSortTokenExpired();
            return;
        }

        GetRequest_Interface getRequest_interface = this.retrofit.create(GetRequest_Interface.class);

        getRequest_interface.getShiftPosition(shiftName, token).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // Tested from the top down so a 5xx never reaches the 4xx token and message
                    // handling; the error body is passed on as raw text.
                    if(response.code()>=500){//500分支先
                        String responseData = getResponseData(response.errorBody());
                        onGetShiftNumberListener.serverError(responseData);
                        return;
                    }else if(response.code()>=400) {
                        String responseData = getResponseData(response.errorBody());

                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)){
                            // Setting the shared flag makes the next call on either request stop
                            // at the expiry check above.
                            tokenExpiredHandler.setTokenExpired();
                            onGetShiftNumberListener.onShiftSortTokenExpired();
                        }else {
                            JSONObject jsonResponse = new JSONObject(responseData);
                            // For either no-schedule message the driver is first reported as
                            // outside the area and onShiftSortError still follows; any other 4xx
                            // gets only onShiftSortError. A body that is not JSON throws here and
                            // ends in the catch below.
                            if ((!jsonResponse.isNull("err")) && ((jsonResponse.getString("err").equals("目前無排班資料")) ||
                                    (jsonResponse.getString("err").equals("查無排班紀錄")))) {
                                onGetShiftNumberListener.onDriverInShiftAreaName(false,shiftName);
                            }
                            onGetShiftNumberListener.onShiftSortError(new ResponseErrorData(responseData, ""));
                        }
                        return;
                    }

                    // Below 400 the body is parsed as the queue; a null body or malformed JSON
                    // throws and is reported through onShiftSortError.
                    String responseData = getResponseData(response.body());
                    triggerGetShiftNumerSuccessAction(responseData,onGetShiftNumberListener,shiftName,account);

                }catch (Exception e){
                    // Falls back to a fixed text when the exception carries no message, so the
                    // listener always receives one.
                    onGetShiftNumberListener.onShiftSortError(new ResponseErrorData(e.getMessage()==null?"App 在轉換Response 發生 Exception":e.getMessage(),""));
                }

            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no response arrives; the text prefixes the area name and a tag
                // naming this request.
                onGetShiftNumberListener.onShiftSortTimeOut(shiftName + "GetShiftNumber:" + t.getMessage());
            }
        });

    }

    /**
     * result holds either a plain message or an array of entries carrying account, sortNumber and
     * callNumber.
     */
    private void triggerGetShiftNumerSuccessAction(String responseData,OnGetShiftNumberListener onGetShiftNumberListener,
                                                  String shiftName,String account) throws JSONException {

        JSONObject json = new JSONObject(responseData);
        //{"result":"目前無排班資料"}
        //{"result":"查無排班紀錄"}
        if(json.getString("result").equals("目前無排班資料") || json.getString("result").equals("查無排班紀錄")) {
            onGetShiftNumberListener.onDriverInShiftAreaName(false,shiftName);
            return;
        }

        JSONArray result = json.getJSONArray("result");
        ArrayList<ShiftSortPara> arrayList = new ArrayList<>();
        // Example: three entries with none for this account give notMatch 3, equal to length 3, so
        // sort number 0 and not-in-area are reported and the list is never delivered; an empty
        // array gives 0 == 0 and takes the same path.
        int notMatch = 0;//記錄不同於自己帳號的sort
        for(int i =0;i<result.length();i++){
            ShiftSortPara bean = new ShiftSortPara();

            String responseAccount = result.getJSONObject(i).getString("account");
            Timber.i(responseAccount+","+result.getJSONObject(i).getInt("sortNumber"));

            // Every matching entry fires both callbacks, so a duplicated account fires them twice.
            if(account.equals(responseAccount)){
                onGetShiftNumberListener.onShiftSortNumber(result.getJSONObject(i).getInt("sortNumber"));
                onGetShiftNumberListener.onDriverInShiftAreaName(true,shiftName);
            }else{
                notMatch++;
            }
            bean.setCallNumber(result.getJSONObject(i).getString("callNumber"));
            bean.setSortNumber(result.getJSONObject(i).getInt("sortNumber"));
            // All entries, the driver's own included, are kept in server order.
            arrayList.add(bean);
        }

        //當回應的司機順序都沒有自己，代表司機不在排班順序中
        if(notMatch == result.length()){
            onGetShiftNumberListener.onShiftSortNumber(0);
            onGetShiftNumberListener.onDriverInShiftAreaName(false,shiftName);
            return;
        }

        onGetShiftNumberListener.onShiftSort(arrayList);
    }

    /**
     * Same request as getShiftNumber but with no account, so it never reports the driver's own
     * place; 4xx failures other than token expiry, and parse errors, go to onShiftSortNumberError.
     */
    private void getTeamManagerInspect(String shiftName,String token,OnGetDriverShiftAndNumberListener onGetDriverShiftAndNumberListener){

        if(tokenExpiredHandler.getTokenIsExpired()){
            onGetDriverShiftAndNumberListener.onShiftSortTokenExpired();
            return;
        }

        GetRequest_Interface getRequest_interface = this.retrofit.create(GetRequest_Interface.class);

        getRequest_interface.getShiftPosition(shiftName, token).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()>=500){//500分支先
                        String responseData = getResponseData(response.errorBody());
                        onGetDriverShiftAndNumberListener.serverError(responseData);
                        return;
                    }else if(response.code()>=400) {
                        String responseData = getResponseData(response.errorBody());

                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)){
                            tokenExpiredHandler.setTokenExpired();
                            onGetDriverShiftAndNumberListener.onShiftSortTokenExpired();
                            return;
                        }else {
                            JSONObject jsonResponse = new JSONObject(responseData);
                            if ((!jsonResponse.isNull("err"))) {
                                // Only this message adds a second text naming the area; other err
                                // values and replies without err pass an empty one.
                                if(jsonResponse.getString("err").equals("目前無排班資料")){
                                    onGetDriverShiftAndNumberListener.onShiftSortNumberError(new ResponseErrorData(responseData,shiftName+ "目前無排班資料"));
                                }else{
                                    onGetDriverShiftAndNumberListener.onShiftSortNumberError(new ResponseErrorData(responseData,""));
                                }
                            }else{
                                onGetDriverShiftAndNumberListener.onShiftSortNumberError(new ResponseErrorData(responseData,""));
                            }
                            return;
                        }
                    }

                    String responseData = getResponseData(response.body());
                    triggerGetDriverShiftNumberSuccessAction(responseData,shiftName,onGetDriverShiftAndNumberListener);

                }catch (Exception e){
                    e.printStackTrace();
                    onGetDriverShiftAndNumberListener.onShiftSortNumberError(new ResponseErrorData(e.getMessage()==null?"App 在轉換Response 發生 Exception":e.getMessage(),""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                onGetDriverShiftAndNumberListener.onShiftSortTimeOut(shiftName + "GetShiftNumber:" + t.getMessage());
            }
        });

    }

    private void triggerGetDriverShiftNumberSuccessAction(String responseData,String shiftAreaName,OnGetDriverShiftAndNumberListener onGetDriverShiftAndNumberListener) throws JSONException {
        JSONObject json = new JSONObject(responseData);

        ArrayList<ShiftSortPara> arrayList = new ArrayList<>();

        // A plain message result has to be caught before getJSONArray, which throws on a string.
        if(json.getString("result").equals("目前無排班資料")) {
            onGetDriverShiftAndNumberListener.onShiftSortNumberError(new ResponseErrorData(responseData,shiftAreaName+"目前無排班資料"));
            return;
        }

        JSONArray result = json.getJSONArray("result");
        for(int i =0;i<result.length();i++){
            ShiftSortPara bean = new ShiftSortPara();
            Timber.i(result.getJSONObject(i).getString("account")+","+result.getJSONObject (i).getInt("sortNumber"));
            bean.setCallNumber(result.getJSONObject(i).getString("callNumber"));
            bean.setSortNumber(result.getJSONObject(i).getInt("sortNumber"));
            arrayList.add(bean);
        }
        // An empty queue reports sort number 0 instead of delivering an empty list.
        if(result.length()==0){
            onGetDriverShiftAndNumberListener.onShiftSortNumber(0);
            return;
        }
        onGetDriverShiftAndNumberListener.onShiftSort(arrayList);
    }

    /**
     * request(Long.MAX_VALUE) buffers the whole body, and reading a clone leaves that buffer
     * unconsumed; the text is always decoded as UTF-8, whatever charset the response declares.
     */
    private String getResponseData(ResponseBody response) throws IOException {
        BufferedSource source = response.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }

}
