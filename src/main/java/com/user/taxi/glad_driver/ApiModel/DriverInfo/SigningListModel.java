/*
 * Requests one page of enterprise signing records between two dates and reports the outcome
 * through a SigningListListener. takeSigningList pulls the stored token. getSigningList then
 * checks the shared TokenExpiredHandler and returns early if it already reports expiry. Otherwise
 * an asynchronous GET is enqueued against the enterprise base URL, and the reply is split by
 * status code. 5xx passes raw text, 4xx is sorted into an expired token or a parsed error, and
 * anything lower is parsed into the list. getResponseData decodes each body as UTF-8.
 */
package com.user.taxi.glad_driver.ApiModel.DriverInfo;

import com.user.taxi.glad_driver.BuildConfig;
import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetJsonParase.EnterpriseSigningJsonParse;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class SigningListModel {
    private Retrofit retrofit;

    private SaveDriverInfoInApp saveDriverInfoInApp;

    private EnterpriseSigningJsonParse enterpriseSigningJsonParse;

    private TokenExpiredHandler tokenExpiredHandler;

    /**
     * Enterprise base URL from build config; field initializers run before the constructor body,
     * so the builder below already sees it.
     */
    private String IP=BuildConfig.Enterprsie_API_URL;

    public SigningListModel(Context contex,TokenExpiredHandler tokenExpiredHandler){
        enterpriseSigningJsonParse=new EnterpriseSigningJsonParse();
        saveDriverInfoInApp=new SaveDriverInfoInApp(contex);
        this.tokenExpiredHandler=tokenExpiredHandler;
        // Reused for every request; a fresh GetRequest_Interface proxy is created from it per
        // call.
        retrofit= new Retrofit.Builder()
                .baseUrl(IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void  takeSigningList(String startDate,String endDate,int page, SigningListListener signingListListener){
        Timber.i("takesigning"+startDate+","+endDate+","+page);
        // The token is looked up on each call, so the latest stored value is sent.
        getSigningList(startDate,endDate,page,saveDriverInfoInApp.getDriverInfo("token"),signingListListener);
    }

    private void getSigningList(String startDate,String endDate,int page,String token,SigningListListener signingListListener){
        // When expiry is already flagged, the listener is called directly on the caller's thread
        // and nothing is sent.
        if (tokenExpiredHandler.getTokenIsExpired()){
            signingListListener.onSigningTokenExpired();
            return;
        }
        GetRequest_Interface request_interface=retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call=request_interface.getSigningList(startDate,endDate,page,token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> responseCall, Response<ResponseBody> response) {
                try {

                    // Checking 500 first leaves 400–499 for the next branch; all lower codes are
                    // treated as success.
                    if (response.code()>=500){
                        String errorResult=getResponseData(response.errorBody());
                        signingListListener.onSigningListServerError(errorResult);
                    }else if (response.code()>=400){
                        String errorResult=getResponseData(response.errorBody());

                        // An expired token flags the shared handler, then notifies; the error text
                        // is not parsed in this case.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult)){

                            tokenExpiredHandler.setTokenExpired();
                            signingListListener.onSigningTokenExpired();


                        }else{
                            String parseResult = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);

                            signingListListener.onSigningListError(new ResponseErrorData(errorResult,parseResult));
                        }
                    }else{
                        // No success flag is read here: any body below 400 goes straight to
                        // parseSigningListData, and anything the parser throws is reported through
                        // the catch.
                        String result = getResponseData(response.body());
                        Timber.i("requestTmpEnterpriseInfo"+result);
                        signingListListener.onSigningSuccess(enterpriseSigningJsonParse.parseSigningListData(result));
                    }
                }
                catch (Exception exception){
                    // Covers null bodies, IO errors, and anything thrown by the parser or by a
                    // listener callback inside the try. A null exception message becomes a fixed
                    // fallback text.
                    exception.printStackTrace();
                    signingListListener.onSigningListError(new ResponseErrorData(exception.getMessage()==null?"App \u5728\u8f49\u63dbResponse \u767c\u751f Exception":exception.getMessage(),""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> responseCall, Throwable throwable) {
                // Transport failure passes no status, body or throwable to the listener.
                signingListListener.onSigningListFailure();
            }
        });
    }

    /**
     * Buffers the full body with request(Long.MAX_VALUE) and reads a clone, so the underlying
     * buffer is left unconsumed. The text is decoded as UTF-8, and a null body throws.
     */
    private String getResponseData(ResponseBody error_body) throws IOException {
        BufferedSource source;
        source = error_body.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
