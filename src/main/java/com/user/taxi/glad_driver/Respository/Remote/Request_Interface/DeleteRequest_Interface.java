/*
 * Declares three Retrofit DELETE calls, each authenticated by the "x-access-token" header. Each
 * returns an unexecuted Call<ResponseBody>, which the caller must execute or enqueue and then
 * parse from raw bytes.
 */
package com.user.taxi.glad_driver.Respository.Remote.Request_Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface DeleteRequest_Interface {

    @DELETE("/app/api/driver/gps")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ResponseBody> removeDispatch(@Header("x-access-token") String token);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/app/api/driver/shift/v2", hasBody = true)
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ResponseBody> removeShiftArea(
            @Field("shiftAreaName") String shiftAreaName,
            @Field("note") int isNote,
            @Header("x-access-token") String token);

    @DELETE("/app/api/driver/transaction/record")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ResponseBody> removeTransactionRecord(@Header("x-access-token") String token);

}
