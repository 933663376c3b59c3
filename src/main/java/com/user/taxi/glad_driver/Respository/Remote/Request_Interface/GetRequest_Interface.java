/*
 * Declares the Retrofit GET endpoints the driver app calls. Each returns an unexecuted
 * Call<ResponseBody> whose raw body the caller parses. Most calls pass the session token in the
 * "x-access-token" header; getDriverVersion, getRegion and getEnterPriseData send none.
 * getRegion's path has no leading slash, so Retrofit resolves it relative to the base URL's path,
 * while the others start from the host root. The two getOrder overloads hit different paths, and
 * getReservationList and getReservationOrder share one path with different query sets. Retrofit
 * omits @Query parameters whose value is null.
 */
package com.user.taxi.glad_driver.Respository.Remote.Request_Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *  Client → Server
 */
public interface GetRequest_Interface {
    /**
     * Interface fields are implicitly public static final. No endpoint declared in this interface
     * refers to this constant.
     */
    String VERSION_URL = "/";

    /**
     *  司機版本號
     * */
    @GET("/app/api/driver/version/")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getDriverVersion();

    /**
     * 檢查 APP 是否異常
     *  */
    @GET("/app/api/check_app_health")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getAppHealth(@Header("x-access-token") String token);

    /**
     *  取得計程車位, SHIFTAREA_KEY
     * */
    @GET("/app/api/shift-area/allArea")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getShiftAllArea(@Header("x-access-token") String token);

    /**
     *  取得計程車各車點數量, GETALLCOUNT_KEY
     * */
    @GET("/app/api/driver/shift/all")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getShiftAllCount(@Header("x-access-token") String token);

    /**
     * 取得計程車停車資訊
     * */
    @GET("/app/api/driver/shift")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getShiftPosition(@Query("shiftAreaName") String shiftAreaName, @Header("x-access-token") String token);

    /**
     * 利用輸入計程車停車位檢查是否有訂單
     * */
    @GET("/app/api/driver/shift/check")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getDriverIsShift(@Query("shiftAreaName") String shiftAreaName,@Header("x-access-token") String token);

    /**
     * 使用登入密碼到計程車停車位
     * */
    @GET("/app/api/shift-area/allIdentificationCode")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getShiftCode(@Header("x-access-token") String token);

    /**
     * 利用 orderID 檢查是否有訂單
     * */
    @GET("/app/api/order/check")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> checkOrderState(@Query("orderId") int orderId,
                                       @Query("classType") String classType,
                                       @Header("x-access-token") String token);

    /**
     * Firebase 權杖
     * */
    @GET("/app/api/driver/firebase_customer_token")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getFirebaseAuthAction(@Header("x-access-token") String token);

    /**
     * 取得企業列表
     * */
    @GET("/enterprise/api/web/app/enterprise/list")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getEnterpriseList(@Header("x-access-token") String token);

    /**
     * 檢查員工 qrcode 授權
     * */
    @GET("/enterprise/api/web/business/passenger/qrcode/auth")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> checkEmployeeQrcodeAuth(@Query("driverId") String driverId,
                                               @Query("authCode") String authCode,
                                               @Query("type") String type,
                                               @Query("jobNumber") String jobNumber,
                                               @Query("enterpriseId") String enterpriseId,
                                               @Header("x-access-token") String token);

    /**
     * 用於與 apiserver 驗證 token, 預防一個帳號在多個地方登入
     * */
    @GET("/app/api/verification")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> checkAppIsLoginInMultipleDevice(@Header("x-access-token") String token);

    /**
     * GPS 位置
     * */
    @HTTP(method = "GET", path = "TownVillagePointQuery/{lng}/{lat}/4326", hasBody = false)
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRegion(@Path("lng") String longitude, @Path("lat") String latitude);

    /**
     * 取得登入的系統訊息
     * */
    @GET("/web/adminapi/notification")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getSystemMessage(@Header("x-access-token") String token);

    /**
     * 取得個人訊息
     * */
    @GET("/app/api/driverinstantmessage")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getInstantMessageList(@Query("account") String account,
                                             @Query("teamcode") String teamcode,
                                             @Header("x-access-token") String token);

    /**
     * 取得個人訊息detail
     * */
    @GET("/app/api/driverinstantmessage/{message_id}")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getInstantMessageDetail(@Path("message_id") String message_id,
                                               @Header("x-access-token") String token);

    /**
     * 取得群體訊息
     * */
    @GET("/app/api/drivernewslist")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getCall(@Query("account") String account,
                               @Query("teamcode") String teamcode,
                               @Header("x-access-token") String token);

    /**
     * 取得群體訊息detail
     * */
    @GET("/app/api/drivernews")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getCallDetail(@Query("id") String id,
                                     @Query("account") String account,
                                     @Query("teamcode") String teamcode,
                                     @Header("x-access-token") String token);

    /**
     * 取得評論
     * */
    @GET("/app/api/driverevaluation")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRemark(@Query("account") String account,
                                 @Query("teamcode") String teamcode,
                                 @Header("x-access-token") String token);

    /**
     * 取得乘客留言
     * */
    @GET("/app/api/getTransactionNote")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getTransactionPassengerNote(@Query("orderid") int orderId,
                                                   @Header("x-access-token") String token);

    /**
     * 取得訂單明細
     * */
    @GET("/app/api/driverorderdetail")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getTransactionDetail(@Query("orderId") int orderId,
                                            @Header("x-access-token") String token);

    /**
     * 取得公司資訊
     * */
    @GET("/app/api/teaminfo")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getCenterInfo(@Query("teamcode") String teamcode,
                                     @Header("x-access-token") String token);

    /**
     * 取得司機資料
     * */
    @GET("/app/api/driverinfo")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getDriverInfo(@Query("account") String account,
                                     @Query("teamcode") String teamcode,
                                    @Header("x-access-token") String token);

    /**
     * 取得司機當天訂單總覽
     * */
    @GET("/app/api/driverorderinfo")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getOrder(@Query("year") String year,
                                @Query("month") String month,
                                @Header("x-access-token") String token);

    /**
     * 取得未完成訂單 (一小時內)
     * */
    @GET("/app/api/nonfinishbill")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getNonfinishBillOneHour(@Header("x-access-token") String token);

    /**
     * 取得未完成訂單 (五天內)
     * */
    @GET("/app/api/v2/nonfinishbill")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getNonfinishBillFiveDays(@Header("x-access-token") String token);

    /**
     * 取得訂單狀態
     * */
    @GET("/app/api/orderCondition")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getOrderCondition(@Query("orderid") int orderid,
                                         @Header("x-access-token") String token);

    /**
     * 取得司機過去訂單總覽
     * */
    @GET("/app/api/v2/driverorderinfo")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getOrder(@Query("year") String year,
                                @Query("month") String month,
                                @Query("npp") int npp,
                                @Query("page") int page,
                                @Header("x-access-token") String token);

    /**
     * 取得司機各種次數
     * */
    @GET("/app/api/statistics")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getStatistics(@Query("year") String year,
                                     @Query("month") String month,
                                     @Header("x-access-token") String token);

    /**
     * 取得司機行動支付金額記錄 mobilePay
     * */
    @GET("/app/api/driver/mobilePay/list")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getMobilePayList(@Query("year") String year,
                                        @Query("month") String month,
                                        @Query("page") int page,
                                        @Header("x-access-token") String token);

    /**
     * 取得司機高速公裡金額記錄 roadpay
     * */
    @GET("/app/api/roadpaylist")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRoadPayList(@Query("year") String year,
                                      @Query("month") String month,
                                      @Query("npp") int npp,
                                      @Query("page") int page,
                                      @Header("x-access-token") String token);

    /**
     * 取得司機儲值的金額記錄
     * */
    @GET("/app/api/store_value/record")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getStoreFareRecord(@Header("x-access-token") String token,
                                          @Query("year") String year,
                                          @Query("month") String month,
                                          @Query("per_page") String per_page,
                                          @Query("current_page") String page);

    /**
     * 紅利扣點的金額記錄
     * */
    @GET("/app/api/store_value/deduct")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getDeductFareRecord(@Header("x-access-token") String token,
                                           @Query("year") String year,
                                           @Query("month") String month,
                                           @Query("per_page") String per_page,
                                           @Query("current_page") String page);
    /**
     * 取得司機儲值的金額
     * */
    @GET("/app/api/store_value")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getStoredBalance(@Header("x-access-token") String token);

    /**
     * 將一般訂單 qrcode 資料下載
     * */
    @GET("/app/api/order/qrcode")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getQrcode(@Query("orderId") int orderId,
                                 @Query("classType") String orderType,
                                 @Query("amount") int amount,
                                 @Header("x-access-token") String token);

    /**
     * 取得窗口提醒
     * */
    @GET("/app/api/refreshTransaction")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRefreshTransaction(@Query("orderid") int orderId,
                                             @Query("driverid") int driverId,
                                             @Header("x-access-token") String token);

    /**
     * 取得預約訂單 detail
     * */
    @GET("/app/api/reservation/getdetail")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getReservationDetail(@Query("reservationId") int orderId,
                                            @Header("x-access-token") String token);

    /**
     * 取得預約訂單 list
     * */
    @GET("/app/api/reservation/list")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getReservationList(@Query("npp") int npp,
                                          @Query("page") int page,
                                          @Query("task") String task,
                                          @Header("x-access-token") String token);

    /**
     * 依年月取得預約訂單 list
     * */
    @GET("/app/api/reservation/list")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getReservationOrder(@Query("year") String year,
                                           @Query("month") String month,
                                           @Query("npp") int npp,
                                           @Query("page") int page,
                                           @Query("task") String task,
                                           @Header("x-access-token") String token);

    /**
     * 手動派單
     * */
    @GET("/app/api/reservation/ungrabDetail")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getReservationUngrabDetail(@Query("reservationId") int orderId,
                                                  @Header("x-access-token") String token);

    /**
     * 檢查企業簽單完成
     * */
    @GET("/app/api/driver/enterprise/check")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> checkSigningFinish(@Query("id") String id,
                                          @Query("type") String type,
                                          @Header("x-access-token") String token);

    /**
     * This call sends no token and no Content-Type header, only the signing id as "sign_id" and
     * the meter name as "meter_name". The path starts at the root of whatever base URL the
     * Retrofit instance is built with.
     */
    @GET("/induction")
    Call<ResponseBody> getEnterPriseData(@Query("sign_id") String temporaryEnterpriseSigningId,
                                         @Query("meter_name") String meterName);

    /**
     * The id is sent under its full name "temporaryEnterpriseSigningId". The value most likely
     * comes from what SavePassengerInfoInApp.putData stores under that key, together with the
     * driver id and token.
     */
    @GET("/app/api/driver/enterprise")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getEnterpriseSigning(@Query("temporaryEnterpriseSigningId") String temporaryEnterpriseSigningId,
                                          @Query("driverId") String driverId,
                                          @Header("x-access-token") String token);

    /**
     * qrcode = 取得企業簽單成功後的下載車資記錄
     * */
    @GET("/enterprise/api/web/app/signing/list")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getSigningList(@Query("year") String year,
                                      @Query("month") String month,
                                      @Query("page") int page,
                                      @Header("x-access-token") String token);

    /**
     * qrcode = 取得企業簽單成功後的黑下載車資記錄 detail, {id} 從上一個結果拿到 id
     * */
    @GET("/enterprise/api/web/app/signing/{id}")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getSigningItem(@Path("id") String id,
                                      @Header("x-access-token") String token);

    /**
     * 取得地標
     * */
    @GET("/enterprise/api/web/app/landmark")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getLandMark(@Query("keyword") String keyword,
                                      @Header("x-access-token") String token);

    /**
     * 取得訂單藍補助資料
     * */
    @GET("/app/api/long_term_care/order/subsidy/{reserve_id}")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRerseveSubsidy(@Path("reserve_id") String reserve_id,
                                        @Header("x-access-token") String token);

    /**
     * 取得長照訂單 detail
     * */
    @GET("/app/api/long_term_care/order/{reserve_id}")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRerseveDetail(@Path("reserve_id") String reserve_id,
                                        @Header("x-access-token") String token);

    /**
     * 代領中
     * */
    @GET("/app/api/long_term_care/order/all")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getTotalRerseve(@Query("current_page") String current_page,
                                       @Query("date") String date,
                                       @Header("x-access-token") String token);

    /**
     * 代領歷史
     * */
    @GET("/app/api/long_term_care/order/history/all ")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getTotalRecorder(@Query("current_page") String current_page,
                                        @Query("date") String date,
                                        @Header("x-access-token") String token);

    /**
     * 代領歷史 detail
     * */
    @GET("/app/api/long_term_care/order/history/{recorder_id} ")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getRecorderDetail(@Path("recorder_id") String recorder_id,
                                         @Header("x-access-token") String token);


    /**
     * 機場簽到 payment status
     * */
    @GET("/app/api/reservation/payment-status/{order_id}")
    Call<ResponseBody> getAirportReservationPaymentStatus(@Path("order_id") String order_id,
                                         @Header("x-access-token") String token);
}
