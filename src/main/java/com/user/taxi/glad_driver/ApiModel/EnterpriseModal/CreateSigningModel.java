/*
 * Submits a new signing record built from a caller-supplied map and reports the created sign id.
 * createSigningV2 reads the stored token. triggerCreateSigningV2 checks the shared
 * TokenExpiredHandler, picks fields out of the map, converts the two id fields to integers and
 * enqueues an asynchronous POST. The reply is split by status code. A body below 400 must hold a
 * success boolean plus a "result" object carrying "signId". Every outcome, including the transport
 * failure message, reaches CreateSigningListener.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.BuildConfig;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class CreateSigningModel {
    /**
     * Enterprise base URL from build config; field initializers run before the constructor body,
     * so the builder below sees it.
     */
    public String IP=BuildConfig.Enterprsie_API_URL;
    private int id;
    private Retrofit retrofit;
    private UrlManage urlManage =new UrlManage();
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;


    public CreateSigningModel(Context contex,TokenExpiredHandler tokenExpiredHandler){
        saveDriverInfoInApp=new SaveDriverInfoInApp(contex);
        this.tokenExpiredHandler=tokenExpiredHandler;
        retrofit=new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void createSigningV2(HashMap<String,String> createSigningData, CreateSigningListener createSigningListener){
        // The token is read from local storage on each call, so the latest stored value is sent.
        String token=saveDriverInfoInApp.getDriverInfo("token");
        triggerCreateSigningV2(createSigningData,token, createSigningListener);
    }

    private void triggerCreateSigningV2(HashMap<String, String> createSigningData, String token, CreateSigningListener createSigningListener) {

        // An already-flagged expiry is reported synchronously and no request is built.
        if (tokenExpiredHandler.getTokenIsExpired()){
            createSigningListener.onCreateTokenExpired ();
            return;
        }

        PostRequest_Interface request_interface =retrofit.create(PostRequest_Interface.class);
        // Map keys are fixed: onAddress, offAddress, type, actualFare, note, enterpriseId and id.
        // An absent key gives null, which the string fields pass on as is.
        String onAddressLocation=createSigningData.get("onAddress");
        String offAddressLocation=createSigningData.get("offAddress");
        String type =createSigningData.get("type");
        String jobPrice =createSigningData.get("actualFare");
        String customername =createSigningData.get("note");
        String enterpriseId = createSigningData.get("enterpriseId");
        String employeeId = createSigningData.get("id");
        // The driver id comes from local storage, not from the map.
        String fleetDriverId=saveDriverInfoInApp.getDriverInfo("driverID");

        // range is fixed at 1
        int range = Integer.valueOf("1");

        // Logs the whole input map before the call is built.
        Timber.i("triggerCreateSigningV2"+createSigningData);
        // Integer.valueOf needs both ids as decimal integer strings:
        // {"enterpriseId":"12","id":"34"} sends 12 and 34. A null, empty or non-numeric value
        // throws NumberFormatException out of createSigningV2 before anything is enqueued, and the
        // listener is not called.
        Call<ResponseBody> call =request_interface.createSigning(
                Integer.valueOf(enterpriseId),
                fleetDriverId,
                onAddressLocation,
                offAddressLocation,
                type,
                jobPrice,
                Integer.valueOf(employeeId),
                customername,
                range,
                "",token);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> responseCall, Response<ResponseBody> response) {

                try {
                    // 500 and above is tested first, so the next branch sees only 400–499 and
                    // lower codes are parsed as success.
                    if (response.code()>=500){
                        String errorResult=getResponseData(response.errorBody());
                        createSigningListener.onCreateServerError(errorResult);
                    }else if (response.code()>=400){

                        String errorResult=getResponseData(response.errorBody());

                        // Expired token: the shared handler is flagged first, then the listener is
                        // told; no message parse happens.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)){

                            tokenExpiredHandler.setTokenExpired();
                            createSigningListener.onCreateTokenExpired();


                        }else{
                            // Other client errors keep the raw body together with the parsed
                            // message.
                            String parseResult = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);

                            createSigningListener.onCreateError(new ResponseErrorData(errorResult,parseResult));
                        }
                    }else{
                        String result=getResponseData(response.body());
                        Timber.i("triggerCreateSigningV2"+result);
                        // getBoolean accepts true, false or their string forms. "result" is read
                        // before the branch, so a false reply without "result" lands in the catch.
                        Boolean resultSuccess = new JSONObject(result).getBoolean("success");
                        String resultmessage = new JSONObject(result).getString("result");

                        if(resultSuccess) {
                            // Example: {"success":true,"result":{"signId":88}} gives "88", since
                            // getString renders the number as text; a missing signId throws into
                            // the catch.
                            String authInfo = new JSONObject(resultmessage).getString("signId");
                            createSigningListener.onCreateSuccess(authInfo);
                        } else {

                            // A false flag sends the raw body and the "result" text as the error
                            // pair.
                            createSigningListener.onCreateError(new ResponseErrorData( result, resultmessage ));
                        }
                    }
                }

                catch (Exception exception){
                    exception.printStackTrace();
                    // Catches parse, IO and null-body errors, and anything a listener callback
                    // inside the try throws. A message-less exception becomes a fixed fallback
                    // text.
                    createSigningListener.onCreateError(new ResponseErrorData(exception.getMessage()==null?"App \u5728\u8f49\u63dbResponse \u767c\u751f Exception":exception.getMessage(),""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> responseCall, Throwable throwable) {
                // Passes the throwable's message, or an empty string when the throwable is null;
                // getMessage itself may still return null.
                createSigningListener.onCreateFailure(throwable==null?"":throwable.getMessage());
            }
        });
    }

    /**
     * request(Long.MAX_VALUE) buffers the entire body, and reading a clone as UTF-8 leaves that
     * buffer unconsumed; a null body throws.
     */
    private  String getResponseData(ResponseBody error_body )throws IOException {
        BufferedSource source;
        source = error_body .source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source .buffer();
        Charset charset = Charset.forName( "UTF-8");
        return buffer.clone().readString(charset);
    }
}
