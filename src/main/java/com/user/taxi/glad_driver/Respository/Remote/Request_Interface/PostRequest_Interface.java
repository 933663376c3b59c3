/*
 * Declares the driver app's POST calls as a Retrofit service interface. Retrofit generates the
 * implementation, and each method turns its arguments into an HTTP request. Each returns a Call,
 * except one login variant that returns an RxJava Observable; nothing is sent until the caller
 * executes, enqueues or subscribes. Data travels as a form body built from @Field arguments, as a
 * caller-built RequestBody passed through @Body, or as a multipart body of @Part arguments. Most
 * calls also take the session token and send it in the x-access-token header; the two driver
 * logins, enterpriseLogin and uploadCurrentTakePassengerFare send none. Every path starts with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * carries.
 */
package com.user.taxi.glad_driver.Respository.Remote.Request_Interface;

import io.reactivex.Observable;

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
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PostRequest_Interface {
    /**
     * The caller's RequestBody is sent byte for byte, and its own media type becomes the
     * Content-Type. It uses the same path as driverLoginForRxJava but leaves the encoding to the
     * caller.
     */
    @POST("/app/api/driverlogin")
    Call<ResponseBody> driverLogin(@Body RequestBody requestBody);

    /**
     * The fields are joined into a form body such as account=a&password=p&teamCode=t, with each
     * value URL-encoded and any null field left out. Because it returns an Observable, the
     * Retrofit instance needs an RxJava 2 call adapter factory; without one, Retrofit cannot build
     * this method.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/driverlogin")
    Observable<ResponseBody> driverLoginForRxJava(@Field("account") String account,
                                                @Field("password") String password,
                                                @Field("teamCode") String teamCode);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/enterprise/api/web/bussiness_passenger")
    Call<ResponseBody> enterpriseLogin(@Field("taxId")String taxId,
                                         @Field("jobNumber")String jobNumber,
                                         @Field("payPassword")String payPassword);

    /**
     * This and saveDriverGpsForDispatch take the same arguments but post to different paths. A
     * caller that feeds both must build a RequestBody for each, since a body may not be readable
     * twice. If the token is null, Retrofit omits the header instead of sending an empty value.
     */
    @POST("/app/api/driver/gps/v2")
    Call<ResponseBody> saveDriverGpsForRecord(@Body RequestBody requestBody,
                                              @Header("x-access-token") String token);

    @POST("/app/api/driver/gps/taxi_position")
    Call<ResponseBody> saveDriverGpsForDispatch(@Body RequestBody requestBody,
                                                @Header("x-access-token") String token);

    /**
     * The int status is written as its decimal string, so 2 becomes status=2. A null String
     * argument drops its field entirely, which the server sees as a missing key rather than an
     * empty one.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/driver/gps")
    Call<ResponseBody> saveDriverGps(@Field("latitude") String latitude,
                                     @Field("longitude") String longitude,
                                     @Field("plan") String plan,
                                     @Field("status") int status,
                                     @Field("taxiSort") String taxitSort,
                                     @Field("degrees") String degrees,
                                     @Field("speed") String speed,
                                     @Field("historyPoints") String historyPoint,
                                     @Header("x-access-token") String token);

    /**
     * This shares /app/api/road_hail with createRoadHail, but here the caller builds and encodes
     * the body, whereas createRoadHail form-encodes typed fields.
     */
    @POST("/app/api/road_hail")
    Call<ResponseBody> createCurrentTakePassengerOrder(@Body RequestBody requestBody,
                                                @Header("x-access-token") String token);

    /**
     * This is the only call in the interface without the /app or /enterprise prefix. It sends no
     * token header.
     */
    @POST("/driverModule/current")
    Call<ResponseBody> uploadCurrentTakePassengerFare(@Body RequestBody requestBody);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
//    #發送訊息
    @POST("/app/api/message")
    Call<ResponseBody> sendMessage(@Field("orderId") int orderId,
                                   @Field("content") String content,
                                   @Field("type")int type,
                                   @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/road_hail")
    Call<ResponseBody> createRoadHail(@Field("amount") int amount,
                                      @Field("taxiSort") int taxiSort,
                                      @Field("offLat") double currentLat,
                                      @Field("offLng") double currentLng,
                                      @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/driver/behavior")
    Call<ResponseBody> saveBehavior(@Field("state") String state,
                              @Field("event") String event,
                              @Field("type")int type,
                              @Field("note") String note,
                              @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/driver/enterprise")
    Call<ResponseBody>createTemporarytSigning(@Field("onAddress")String onAddress,
                                           @Field("offAddress")String offAddress,
                                           @Field("note")String note,
                                           @Field("amount")int amount,
                                           @Field("type")String signType,
                                           @Field("id")int driverId,
                                           @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/enterprise/api/web/business/passenger/auth")
    Call<ResponseBody>employeeAuthAndCreate(@Field("authCode")String code,
                                            @Field("driverId")int driverId,
                                            @Field("offAddress")String endAddress,
                                            @Field("onAddress")String startAddress,
                                            @Field("note")String note,
                                            @Field("actualFare")int amount,
                                            @Field("type")String signType,
                                            @Field("passengerNote")String pasNote,
                                            @Field("id")int enterPriceId,
                                            @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/driver/shift/v2")
    Call<ResponseBody>assignShiftArea(@Field("shiftAreaName") String areaName,
                                      @Field("latitude")String latitude,
                                      @Field("longitude")String longitude,
                                      @Header("x-access-token")String token);

    /**
     * The signPicture part carries no name in the annotation, so the MultipartBody.Part the caller
     * builds must already hold its form name, file name and media type. signId and employeeId are
     * named by their annotations, and each RequestBody's own media type is kept.
     */
    @Multipart
    @POST("/enterprise/api/web/app/employee/signature")
    Call<ResponseBody>uploadEnterprisePassenger(@Part MultipartBody.Part signPicture,
                                                @Part("signId")RequestBody name,
                                                @Part("employeeId")RequestBody employeeId,
                                                @Header("x-access-token")String token);

    /**
     * Same endpoint as uploadEnterprisePassenger, with an extra employeeNote part. A null part is
     * left out of the multipart body.
     */
    @Multipart
    @POST("/enterprise/api/web/app/employee/signature")
    Call<ResponseBody>uploadEnterprisePassengerwithEmployeeNote(@Part MultipartBody.Part signPicture,
                                                @Part("signId")RequestBody name,
                                                @Part("employeeId")RequestBody employeeId,
                                                @Part("employeeNote")RequestBody employeeNote,
                                                @Header("x-access-token")String token);

    /**
     * Same endpoint again, but with no picture part; only signId and employeeId are sent.
     */
    @Multipart
    @POST("/enterprise/api/web/app/employee/signature")
    Call<ResponseBody>uploadInductionEnterprisePassenger(@Part("signId")RequestBody name,
                                                @Part("employeeId")RequestBody employeeId,
                                                @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/app/api/order/qrcode")
    Call<ResponseBody> postQrcode(@Field("orderId")int orderId,
                                  @Field("classType")String classType,
                                  @Field("amount")int amount,
                                  @Header("x-access-token")String token);

    @POST("/app/api/order/qrcode")
    Call<ResponseBody> getPaymentQRCode(@Header("x-access-token")String header,
                                        @Body RequestBody body);


    @POST("/app/api/reply")
    Call<ResponseBody>sendServiceMessageReply(@Body RequestBody body,
                                              @Header("x-access-token")String content);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/enterprise/api/web/app/induction/create")
    Call<ResponseBody>getEnterPriceInductionSigningID(@Field("enterpriseId")String enterpriseTBillID,
                                                      @Field("onAddress")String onAddress,
                                                      @Field("offAddress")String offAddress,
                                                      @Field("actualFare")String actualFare,
                                                      @Field("passengerNote")String passengerNote,
                                                      @Field("driverId")String driverId,
                                                      @Header("x-access-token")String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/enterprise/api/web/app/qrcode")
    Call<ResponseBody>PostEnterPriceQRCodeData(@Field("onAddress")String onAddress,
                                               @Field("offAddress")String offAddress,
                                               @Field("actualFare")String actualFare,
                                               @Header("x-access-token")String token);
    // 企業計程
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/enterprise/api/web/business/create")
    Call<ResponseBody>createSigning(@Field("enterpriseId")int enterPriceId,
                                      @Field("driverId")String driverId,
                                      @Field("onAddress")String onAddress,
                                      @Field("offAddress")String offAddress,
                                      @Field("type")String onetime,
                                      @Field("actualFare")String actualFare,
                                      @Field("id")int endAddress,
                                      @Field("note")String note,
                                      @Field("member")int member,
                                      @Field("passengerNote")String passengerNote,
                                      @Header("x-access-token")String token);
}
