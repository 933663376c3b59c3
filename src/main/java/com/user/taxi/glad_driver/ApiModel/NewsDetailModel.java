/*
 * Fetches the detail of one news item asynchronously and reports the outcome to a
 * NewsDetailListener. A shared TokenExpiredHandler stops the request early when the token is
 * already marked expired, and the handler is marked expired when a 4xx error body is recognised as
 * a token-expiry error. Each call builds a new Retrofit client on UrlManage's IP and enqueues the
 * GET. The ResponseHandler callback then branches on status: 5xx is a server error, 4xx is either
 * expiry or a plain error, and any other reply is parsed as JSON. That JSON is checked against
 * four fixed "result" messages and otherwise mapped by Gson into NewsDetailPara.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Bean.NewsDetailPara;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.NewsDetailListener;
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

public class NewsDetailModel {
    /**
     * Shared expiry flag: it is read before every request and set here when a 4xx body carries a
     * token-expiry error, so later calls on any model holding the same handler skip the network.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    public NewsDetailModel(TokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Returns at once; the result arrives later on the listener through exactly one of its show
     * methods, with the four strings passed to getCallDetail in the same order.
     */
    public void newsRequestDetail(String newsSerialNumber, String taxiIdentification, String token, String language, NewsDetailListener listener) {

        // With the flag already set, no request is built or sent and only showTokenExpired is
        // called.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.showTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();

        //设置网址
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);

        //获取Call
        Call<ResponseBody> call = request.getCallDetail(newsSerialNumber, taxiIdentification, token, language);

        //请求
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The 5xx test must come first because every 5xx code is also >= 400; for
                    // example, 503 gives a server error, while 404 reaches the next branch.
                    if(response.code() >= 500){
                        String errorMessage = getResponseData(response.errorBody());
                        listener.showGetNewsDetailServerError(errorMessage);
                    } else if (response.code() >= 400) {
                        String errorMessage = getResponseData(response.errorBody());
                        // The error body is handed unparsed to ErrorMessageParser, and only a
                        // positive match marks the token expired; any other 4xx text goes to the
                        // listener as raw error data with an empty message.
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorMessage)){
                            tokenExpiredHandler.setTokenExpired();
                            listener.showTokenExpired();
                        }else{
                            listener.showGetNewsDetailError(new ResponseErrorData(errorMessage,""));
                        }
                    } else {

                        // Every code below 400 is treated as success and its body is read in full
                        // as UTF-8 text.
                        String responseData = getResponseData(response.body());
                        Timber.i(responseData);
                        JSONObject serverReturn = new JSONObject(responseData);
                        // getString throws when "result" is absent, so a body without that key
                        // ends in the catch below and is reported as an error instead of being
                        // mapped to NewsDetailPara.
                        String errorMessage = serverReturn.getString("result");

                        // These four literal messages are all handled the same way: the listener
                        // gets the raw body together with the matched message and nothing is
                        // parsed. Only an exact string match counts.
                        if (errorMessage.equals("找不到該車隊資料")) {
                            listener.showGetNewsDetailError(new ResponseErrorData(responseData,errorMessage));
                            Timber.i(errorMessage);
                        } else if (errorMessage.equals("找不到該司機資料")) {
                            listener.showGetNewsDetailError(new ResponseErrorData(responseData,errorMessage));
                            Timber.i(errorMessage);
                        } else if (errorMessage.equals("找不到該司機此訊息資料")) {
                            listener.showGetNewsDetailError(new ResponseErrorData(responseData,errorMessage));
                            Timber.i(errorMessage);
                        } else if (errorMessage.equals("找不到該訊息資料")) {
                            listener.showGetNewsDetailError(new ResponseErrorData(responseData,errorMessage));
                            Timber.i(errorMessage);
                        } else {
                            Gson gson = new Gson();
                            // Gson maps the whole body, not just "result", onto NewsDetailPara.
                            NewsDetailPara newsDetail = gson.fromJson(responseData, NewsDetailPara.class);
                            listener.showNewsDetail(newsDetail);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading or parsing ends here; when the exception has no
                    // message, a fixed fallback text is sent instead.
                    listener.showGetNewsDetailError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception":e.getMessage(),""));
                }

            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("连接失败-------------------");
                // Transport failure: only the throwable's message reaches the listener, after
                // ResponseHandler has already recorded it.
                listener.showFailure(t.getMessage());
            }
        });
    }

    /**
     * Buffers the whole body and decodes a clone of the buffer as UTF-8, so the original buffer
     * stays unread and ResponseHandler, which reads the same error body first, does not leave this
     * read empty.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }

}
