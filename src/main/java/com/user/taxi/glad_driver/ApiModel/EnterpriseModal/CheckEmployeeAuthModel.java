/*
 * Asks the enterprise server whether a scanned QR result, with enterprise id, employee id and
 * signature, passes its employee auth check, and returns the confirmed fields as a map.
 * triggerCheckEmployeeAuth gathers the stored token and driver id. checkEmployeeAuth then checks
 * the shared TokenExpiredHandler before enqueueing an asynchronous GET. The reply is classified by
 * status code. A body below 400 must carry a success boolean and a "result" object whose fields
 * are copied into the map. All outcomes arrive through CheckEmployeeAuthListener.
 */
package com.user.taxi.glad_driver.ApiModel.EnterpriseModal;

import com.user.taxi.glad_driver.BuildConfig;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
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

public class CheckEmployeeAuthModel {
    /**
     * Enterprise base URL from build config; the field initializer runs before the constructor
     * body, so the Retrofit builder sees it.
     */
    public String IP=BuildConfig.Enterprsie_API_URL;
    private int id;
    private Retrofit retrofit;
    private SaveDriverInfoInApp saveDriverInfoInApp;
    private TokenExpiredHandler tokenExpiredHandler;


    public CheckEmployeeAuthModel(Context contex,TokenExpiredHandler tokenExpiredHandler){
        saveDriverInfoInApp=new SaveDriverInfoInApp(contex);
        this.tokenExpiredHandler=tokenExpiredHandler;
        retrofit=new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void triggerCheckEmployeeAuth(String qrcodeScanResult,String enterpriseId,String employeeId,String signature,
                                         CheckEmployeeAuthListener checkEmployeeAuthListener){
        // Both values are read fresh from local storage on each call; the driver id is not taken
        // from the caller.
        String token=saveDriverInfoInApp.getDriverInfo("token");
        String driverId=saveDriverInfoInApp.getDriverInfo("driverID");

        // Argument order changes here: driverId moves to second place, matching the private
        // method's signature.
        checkEmployeeAuth(qrcodeScanResult,driverId,enterpriseId,employeeId,signature,token,checkEmployeeAuthListener);
    }

    private void checkEmployeeAuth(String qrcodeScanResult,String driverId,String enterpriseId,String employeeId,String signature,
                                   String token,CheckEmployeeAuthListener checkEmployeeAuthListener){

        // An already-flagged expiry reaches the listener synchronously and sends nothing.
        if (tokenExpiredHandler.getTokenIsExpired()){
            checkEmployeeAuthListener.onAuthTokenExpired();
            return;
        }

        GetRequest_Interface request_interface =retrofit.create(GetRequest_Interface.class);

        // The request takes driverId, enterpriseId, the scan result, employeeId, signature and
        // token, in that order.
        Call<ResponseBody> call =request_interface.checkEmployeeQrcodeAuth(driverId,enterpriseId,qrcodeScanResult,employeeId,signature,token);

        call.enqueue(new ResponseHandler(){

            @Override
            public void ReceiveResponse(Call<ResponseBody> responseCall, Response<ResponseBody> response) {
                try {
                    // Status ranges: 500 and above first, then 400–499, then everything lower is
                    // parsed as a success body.
                    if (response.code()>=500){
                        String errorResult=getResponseData(response.errorBody());
                        checkEmployeeAuthListener.onAuthServerError(errorResult);
                        Timber.i("errorResult"+errorResult);
                    }else if (response.code()>=400){

                        String errorResult=getResponseData(response.errorBody());

                        // Expired token: the shared handler is flagged before the listener hears
                        // of it, and the message parse is skipped.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)){

                            tokenExpiredHandler.setTokenExpired();
                            checkEmployeeAuthListener.onAuthTokenExpired();

                        }else{
                            // Any other 4xx keeps the raw body alongside the parsed message.
                            String parseResult = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            checkEmployeeAuthListener.onAuthError(new ResponseErrorData(errorResult,parseResult));
                        }
                    }else{
                        String result=getResponseData(response.body());

                        Timber.i("checkEmployeeAuth"+result);
                        // getBoolean accepts a JSON boolean or the strings "true"/"false"; a
                        // missing key or any other value throws into the catch.
                        Boolean resultSuccess= new JSONObject(result).getBoolean("success");

                        // Read before the success check, so a reply with success false but no
                        // "result" key ends in the catch instead of the else branch. When "result"
                        // holds an object, getString returns its JSON text, which is parsed again
                        // below.
                        String resultmessage = new JSONObject(result).getString("result");

                        Timber.i("======"+resultmessage);
                        if(resultSuccess){
                            // Example: result
                            // {"enterpriseId":7,"employeeId":3,"employeeName":"x","signature":"s","reason":"r"}
                            // yields a map holding "7" and "3" as strings. Any absent key throws,
                            // and the listener gets onAuthError instead.
                            String authInfo = new JSONObject(resultmessage).getString("enterpriseId");
                            String authInfo_1 = new JSONObject(resultmessage).getString("employeeId");
                            String authInfo_2 = new JSONObject(resultmessage).getString("employeeName");
                            String authInfo_3 = new JSONObject(resultmessage).getString("signature");

                            HashMap<String ,String> checkEmployeeResult= new HashMap<>();
                            checkEmployeeResult.put("enterpriseId",authInfo);
                            checkEmployeeResult.put("employeeId",authInfo_1);
                            checkEmployeeResult.put("employeeName",authInfo_2);
                            checkEmployeeResult.put("signature",authInfo_3);
                            checkEmployeeResult.put("reason",new JSONObject(resultmessage).getString("reason"));
                            checkEmployeeAuthListener.onAuthSuccess(checkEmployeeResult);
                        }else{
                            // On a false success flag, the raw body and the "result" text go out
                            // as the error pair.
                            checkEmployeeAuthListener.onAuthError(new ResponseErrorData(result,resultmessage));
                        }
                    }
                }
                catch (Exception exception){
                    exception.printStackTrace();
                    // Catches parse, IO and null-body errors, and anything a listener callback
                    // inside the try throws. A message-less exception becomes a fixed fallback
                    // text.
                    checkEmployeeAuthListener.onAuthError(new ResponseErrorData(
                            exception.getMessage()==null?"App \u5728\u8f49\u63dbResponse \u767c\u751f Exception":exception.getMessage(),""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> responseCall, Throwable throwable) {

                // Transport failure: the throwable is dropped.
                checkEmployeeAuthListener.onAuthFailure();
            }
        });
    }

    /**
     * Loads the whole body via request(Long.MAX_VALUE), then decodes a clone as UTF-8 so the
     * buffer stays unconsumed; the body must be non-null.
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
