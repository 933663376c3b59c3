/*
 * Fetches an airport reservation's payment status and reports the outcome through a callback. The
 * shared token-expired flag is checked first, and a fresh Retrofit instance with the default
 * OkHttp client is built for each request. Replies are split by status code: 500 and up go to the
 * server-error callback with the raw body. A 4xx body either marks the token expired or becomes an
 * error with an empty message. Lower codes are mapped to a DTO, and a null DTO counts as a
 * failure.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.ITokenExpiredHandler;
import com.user.taxi.glad_driver.v2.data.dto.AirportReservationPaymentStatusDto;
import com.user.taxi.glad_driver.v2.data.dto.mapper.remote.AirportReservationPaymentStatusMapper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReservationPaymentApiService implements IReservationPaymentApiService {
    private ITokenExpiredHandler tokenExpiredHandler;
    /**
     * Supplies the base URL through its IP field, read each time a request is built.
     */
    private UrlManage urlManage = new UrlManage();

    public ReservationPaymentApiService(ITokenExpiredHandler tokenExpiredHandler) {
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    @Override
    public void getAirportReservationPaymentStatus(String reservationId, String token, GetReservationPaymentStatusCallback callback) {
        if (tokenExpiredHandler.getTokenIsExpired()) {
            callback.onTokenExpired();
            return;
        }
        // Built per call without the custom client, so OkHttp's default timeouts apply rather than
        // a configured one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface reservationPaymentInterface = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call = reservationPaymentInterface.getAirportReservationPaymentStatus(reservationId, token);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() >= 500) {
                        String responseData = getResponseData(response.errorBody());
                        callback.onServerError(responseData);
                    } else if (response.code() >= 400) {
                        String responseData = getResponseData(response.errorBody());
                        // An expired-token body sets the shared flag, so later calls through any
                        // holder of the same handler stop before sending.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(responseData)) {
                            tokenExpiredHandler.setTokenExpired();
                            callback.onTokenExpired();
                        } else {
                            // Unlike the other reservation calls, no message is parsed here. The
                            // raw body goes out with an empty message.
                            callback.onError(new ResponseErrorData(responseData, ""));
                        }
                    } else {
                        String responseData = getResponseData(response.body());
                        // The mapper's null result is treated as a mapping failure. The raw body
                        // is passed on with a fixed message.
                        AirportReservationPaymentStatusDto dto = AirportReservationPaymentStatusMapper.INSTANCE.mapDto(responseData);
                        if (dto != null) {
                            callback.onSuccess(dto);
                        } else {
                            callback.onError(new ResponseErrorData(responseData, "轉換機場接送訂單出現錯誤"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Falls back to a fixed message when the exception carries none.
                    String message = ex.getMessage() == null ? "App 在轉換Response 發生 Exception" : ex.getMessage();
                    callback.onError(new ResponseErrorData(message, ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    /**
     * Reads the full body as UTF-8 from a clone of the buffer, so the buffer is not consumed. A
     * null body throws, and the caller's catch handles it.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
}
