/*
 * Declares the driver app's PUT calls as a Retrofit service interface. Each method turns its
 * arguments into a request and returns a Call that sends nothing until executed or enqueued.
 * Values reach the server through path placeholders filled from @Path, query parameters from
 * @Query, form fields from @Field, a caller-built @Body, or multipart @Part arguments, and several
 * methods combine two of these. Where an @Headers Content-Type sits on a method that takes a
 * @Body, Retrofit labels the body with that declared type instead of the RequestBody's own. Every
 * method except updateSignId sends the session token in the x-access-token header.
 */
package com.user.taxi.glad_driver.Respository.Remote.Request_Interface;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PutRequest_Interface {
    /**
     * reservationId is sent as a form field. A null token leaves the header out entirely.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/reservation/cancel_apply")
    Call<ResponseBody> cancelApplyReservation(@Field("reservationId") String id,
                               @Header("x-access-token")String token);
    /**
     * {reserve_id} is replaced by the URL-encoded reserve_id argument; a null value makes Retrofit
     * throw IllegalArgumentException when it builds the request. The signature part must carry its
     * own form name. The three fare values are RequestBody parts whose media type the caller
     * chooses.
     */
    @Multipart
    @PUT("/app/api/long_term_care/order/signature/{reserve_id}")
    Call<ResponseBody> updateSignatureVerification(@Part MultipartBody.Part signature,
                                                   @Part("metreFare") RequestBody metre,
                                                   @Part("subsidyFare") RequestBody discount,
                                                   @Part("actualFare") RequestBody actual,
                                                   @Path("reserve_id") String reserve_id,
                                                   @Header("x-access-token")String token);

    /**
     * The declared form Content-Type overrides the RequestBody's media type, but the bytes are
     * sent unchanged. The caller must therefore encode the body itself as key=value pairs joined
     * by &.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/long_term_care/order/non_verification/{reserve_id}")
    Call<ResponseBody> updateNoneverification(@Path("reserve_id") String reserve_id,
                                              @Header("x-access-token")String token,
                                              @Body RequestBody requestBody);

    /**
     * This follows the same pattern as updateNoneverification: the path id comes from reserve_id,
     * and the caller-built body is sent labelled as form data.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/long_term_care/order/qrcode/{reserve_id}")
    Call<ResponseBody> updateQrcodeVerification(@Path("reserve_id") String reserve_id,
                                                @Header("x-access-token")String token,
                                                @Body RequestBody requestBody);

    /**
     * Same pattern for the identity path. Since Retrofit ignores parameter order, token and body
     * may be given in any order.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/long_term_care/order/identity/{reserve_id}")
    Call<ResponseBody> updateIdentityVerification(@Path("reserve_id") String reserve_id,
                                                  @Header("x-access-token")String token,
                                                  @Body RequestBody requestBody);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/driver/enterprise")
    Call<ResponseBody>udpateTmpEnterpriseSigning(@Field("temporaryEnterpriseSigningId")String temporaryEnterpriseSigningId,
                                                 @Field("modifyOnLocation")String modifyOnLocation,
                                                 @Field("modifyOffLocation")String modifyOffLocation,
                                                 @Field("modifyNote")String modifyNote,
                                                 @Field("modifyAmount")String modifyAmount,
                                                 @Field("modifyReason")String modifyReason,
                                                 @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/enterprise/api/web/app/signing/modify")
    Call<ResponseBody>modifySigningInfo(@Field("onAddress")String onAddress,
                                        @Field("offAddress")String offAddress,
                                        @Field("signingId")String signingId,
                                        @Field("reason")String reason,
                                        @Field("signingNote")String signingNote,
                                        @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/driver/record/abnormal")
    Call<ResponseBody> recordAbnormal(@Field("type") String type,
                                      @Field("id") String reserveId,
                                      @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/driverfirebasetoken/")
    Call<ResponseBody>updateFirebaseToken(@Query("account") String account,
                                          @Query("teamcode") String teamCode,
                                          @Field("fireBaseToken")String token,
                                          @Header("x-access-token")String xtoken);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/driverpasswordy")
    Call<ResponseBody>updatePassword(@Query("account") String account,
                                     @Query("teamCode") String teamCode,
                                     @Field("oldPassword")String oldPassword,
                                     @Field("newPassword")String newPassword,
                                     @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/updateService/")
    Call<ResponseBody> updateDriverService(@Field("service") String service,
                                           @Header("x-access-token") String token);

    /**
     * No token, no body and no /app/api prefix. With no body argument on a PUT, Retrofit sends an
     * empty body.
     */
    @PUT("/induction")
    Call<ResponseBody> updateSignId(@Query("sign_id") String signId,
                                    @Query("meter_name") String originalID);

    @PUT("/app/api/reservation/reply")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ResponseBody> updateDriverReservationReply(@Field("reservationId") int reservationId,
                                                    @Header("x-access-token")String token);

    @PUT("/app/api/reservation/updateState")
    Call<ResponseBody> updateDriverReservationState(@Body RequestBody requestBody,
                                                    @Header("x-access-token")String token);

    @PUT("/app/api/reservation/grab/")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<ResponseBody> updateDriverReservationGrab(@Field("reservationId") int reservationId,
                                                   @Header("x-access-token")String token);

    /**
     * The token comes first, and orderId fills {reserve_id}. The fare data travels in the caller's
     * body under its own media type.
     */
    @PUT("/app/api/reservation/finish/{reserve_id}")
    Call<ResponseBody> sendReservationFare(@Header("x-access-token") String token,
                                        @Path("reserve_id")String orderId,
                                        @Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @PUT("/app/api/v2/reservation_order/{reservationOrderId}/transportation")
    Call<ResponseBody>updateReservationOrderTransportation(@Path("reservationOrderId") String reserveId,
                                                           @Body RequestBody requestBody,
                                                           @Header("x-access-token")String token);

    @Headers("Content-Type: application/json")
    @PUT("/app/api/v2/instant_order/{instantOrderId}/transportation")
    Call<ResponseBody> updateInstantOrderTransportation(@Path("instantOrderId")String instantOrderId,
                                                        @Body RequestBody requestBody,
                                                        @Header("x-access-token")String token);

    @PUT("/app/api/long_term_care/order/information/{reserve_id}")
    Call<ResponseBody>updateReservedata(@Path("reserve_id") String reserve_id,
                                        @Body RequestBody requestBody,
                                        @Header("x-access-token")String token);
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/app/api/long_term_care/order/status/{reserve_id}")
    Call<ResponseBody>updateReservestatus(@Path("reserve_id") String reserve_id,
                                        @Body RequestBody requestBody,
                                        @Header("x-access-token")String token);

    @Headers("Content-Type: application/json")
    @PUT("/app/api/driverconfirmednews")
    Call<ResponseBody> update(@Query("id") String id,
                                      @Query("account") String account,
                                      @Query("teamcode") String teamCode,
                                      @Header("x-access-token")String token);

    @PUT("/app/api/road_hail")
    Call<ResponseBody> updateCurrentTakePassengerOrder(@Body RequestBody requestBody,
                                                          @Header("x-access-token") String token);
}
