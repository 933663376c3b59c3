/*
 * Fetches one page of mobile-pay records between two dates and reports the outcome through a
 * MobilePayListener. takeMobilePayList reads the stored token and hands off to getMobilePayList.
 * That method first consults the shared TokenExpiredHandler and skips the network if the handler
 * already reports expiry. Otherwise it enqueues an asynchronous GET and sorts the reply by status
 * code: 5xx, 4xx (split into an expired token or a parsed error), and everything lower, which is
 * parsed as the list. getResponseData turns each body into a UTF-8 string for these branches.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.InternetJsonParase.MobilePayJsonParse;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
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

public class MobilePayModel {
    /**
     * Built once in the constructor; getMobilePayList creates a new GetRequest_Interface proxy
     * from it on every call.
     */
    private Retrofit retrofit;
    private UrlManage urlManage;
    private MobilePayJsonParse mobilePayJsonParse;
    private SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * Shared expiry flag supplied by the caller: read before each request and set when a 4xx body
     * is recognised as an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public MobilePayModel(Context contex,TokenExpiredHandler tokenExpiredHandler){
        urlManage= new UrlManage();
        saveDriverInfoInApp=new SaveDriverInfoInApp(contex);
        this.tokenExpiredHandler=tokenExpiredHandler;
        mobilePayJsonParse=new MobilePayJsonParse();
        retrofit= new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The token is read from local storage on every call rather than cached, so a token saved
     * after construction is used on the next request; dates and page are forwarded unchanged.
     */
    public void takeMobilePayList(String startDate,String enddate,int page,MobilePayListener mobilepayListener){
        Timber.i("takeMobilePayList"+startDate+","+enddate+","+page);
        getMobilePayList(startDate,enddate,page, saveDriverInfoInApp.getDriverInfo("token"),mobilepayListener);
    }

    private void getMobilePayList(String startDate, String enddate, int page, String token, MobilePayListener mobilePayListener){
        // Returns with no network traffic when expiry is already flagged, so the listener gets
        // onMobilePayListTokenExpired synchronously, on the caller's thread.
        if (tokenExpiredHandler.getTokenIsExpired()){
            mobilePayListener.onMobilePayListTokenExpired();
            return;
        }
        GetRequest_Interface request_interface=retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call=request_interface.getMobilePayList(startDate,enddate,page,token);

        call.enqueue(new ResponseHandler(){

            @Override
            public void ReceiveResponse(Call<ResponseBody> responseCall, Response<ResponseBody> response) {
                try {
                    // The >=500 test runs first, so the >=400 branch only sees 400–499 and every
                    // code below 400 falls through to the body parse.
                    if (response.code()>=500){
                        String errorResult=getResponseData(response.errorBody());
                        mobilePayListener.onMobilePayListServerError(errorResult);
                    }else if (response.code()>=400){
                        String errorResult=getResponseData(response.errorBody());

                        // Expired-token replies flag the shared handler before notifying, and skip
                        // the error-message parse.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)){

                            tokenExpiredHandler.setTokenExpired();
                            mobilePayListener.onMobilePayListTokenExpired();


                        }else{
                            // Other client errors carry both the raw body and the parsed message.
                            String parseResult = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);

                            mobilePayListener.onMobilePayListError(new ResponseErrorData(errorResult,parseResult));
                        }
                    }else{
                            // Retrofit gives no body for non-2xx codes, so such a reply throws
                            // inside getResponseData and is reported through the catch.
                            String result= getResponseData(response.body());
                            Timber.i("getMobilePayList"+result);


                        // getString renders a JSON boolean as text, so both true and "true" pass.
                        // A missing key throws into the catch. Any other value, such as false,
                        // returns the whole body with an empty parsed message.
                        if(new JSONObject(result).getString("success").equals("true")){
                            mobilePayListener.onMobilePayListSuccess(mobilePayJsonParse.parseMobileListData(result));
                        }else{
                            mobilePayListener.onMobilePayListError(new ResponseErrorData(result,""));
                        }
                    }
                }
                catch (Exception exception){
                    // Catches JSON, IO and null-body errors. It also catches anything the listener
                    // throws from a callback made inside the try, and that listener then receives
                    // onMobilePayListError as well. A message-less exception is replaced by a
                    // fixed fallback text.
                    exception.printStackTrace();
                    mobilePayListener.onMobilePayListError(
                            new ResponseErrorData(exception.getMessage()==null?"App \u5728\u8f49\u63dbResponse \u767c\u751f Exception":exception.getMessage(),""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> responseCall, Throwable throwable){
                // Transport failure: no status or body exists, and the throwable is not passed on.
                mobilePayListener.onMobilePayListFailure();
            }
        });
    }

    /**
     * request(Long.MAX_VALUE) loads the whole body into the source's buffer, and reading from a
     * clone leaves that buffer unconsumed. The text is decoded as UTF-8 whatever charset is
     * declared, and the argument must not be null.
     */
    private String getResponseData(ResponseBody error_body) throws IOException {
        BufferedSource source;
        source = error_body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
