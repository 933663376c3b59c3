/*
 * Fetches a driver's order list, reservation list, single order detail and recent unfinished
 * orders from the backend over Retrofit, then turns each JSON reply into maps, beans or lists
 * handed to a caller-supplied listener. Every request first checks the shared TokenExpiredHandler
 * flag and returns through the listener's token-expired callback without touching the network if
 * it is set. Each asynchronous reply is split by HTTP status: 5xx goes to a server-error callback,
 * 4xx is checked for an expired-token message that also sets that shared flag, and anything else
 * is parsed. Parsing exceptions are caught and reported as errors, and transport failures go to a
 * separate failure callback.
 */
package com.user.taxi.glad_driver.ApiModel.Transaction;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.OrderRecord.ReservationOrderRecordListener;
import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.ApiModel.UnFinishedOrder.IGetTotalUnFinishedOrderListener;
import com.user.taxi.glad_driver.Bean.InstantOrderDetail;
import com.user.taxi.glad_driver.Bean.UnFinishedOrderDetail;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.InternetJsonParase.ReservationJsonParase;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Presenter.Navigation.OrderRecordListener;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.MapComparatorDesc;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Callbacks run from Retrofit's enqueue, so listener methods are invoked asynchronously after each
 * public method has already returned.
 */
public class TakeOrderModel {

    /**
     * Turns the raw reservation reply into ReserveDataClass items; created once in the constructor
     * and reused by every reservation request.
     */
    private ReservationJsonParase reservationJsonParase;
    /**
     * Shared expiry flag: read before each request and set when a 4xx body is recognised as an
     * expired token, so later calls on any model sharing it stop before sending.
     */
    private TokenExpiredHandler tokenExpiredHandler;
    /**
     * Local store read for the "token" sent with requests and the "callNumber" passed to the
     * reservation parser.
     */
    private SaveDriverInfoInApp saveDriverInfoInApp;

    /**
     * The Context is only used to build the local driver-info store; the expiry handler comes from
     * the caller so its state can be shared.
     */
    public TakeOrderModel(Context context, TokenExpiredHandler tokenExpiredHandler) {
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        reservationJsonParase = new ReservationJsonParase();
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    /**
     * Reads the stored token at call time, so a token saved after construction is still picked up.
     */
    public void triggerReservaiton(String status, String page, int mPageIndex, int mPageSize, ReservationOrderRecordListener reservationOrderRecordListener) {
        takeReservationOrderRequest(saveDriverInfoInApp.getDriverInfo("token"), status, page, mPageIndex, mPageSize, reservationOrderRecordListener);
    }

    /**
     * Unlike the other requests, the caller passes the value sent in the last request argument
     * here instead of it being read from local storage.
     */
    public void takeOrderV2Request(String myphixUrl, String status, String page, int mPageIndex, int mPageSize, OrderRecordListener orderRecordListener) {
        // Short-circuits when a previous reply already marked the token expired, so no request is
        // built.
        if (tokenExpiredHandler.getTokenIsExpired()){
            orderRecordListener.getOrderListTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();

        // A new Retrofit instance is built on every call, pointed at the base address from
        // UrlManage with a Gson converter, although the reply is read as a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface getRequest_Interface = retrofit.create(GetRequest_Interface.class);
        // Status, page, page index and page size are forwarded unchanged; no range check is done
        // here, so the server decides what an index of 0 or a negative size means.
        Call<ResponseBody> call = getRequest_Interface.getOrder(status, page, mPageIndex, mPageSize, myphixUrl);

        // The anonymous ResponseHandler receives the reply on Retrofit's callback; ReceiveResponse
        // handles any HTTP status, ReceiveRequestFailure only transport errors.
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Order of checks matters: 500 and above is tested first, so the following
                    // branch covers only 400 to 499 and everything below 400 falls to the parsing
                    // branch.
                    if (response.code() >= 500) {
                        String responseError = getResponseData(response.errorBody());
                        orderRecordListener.getOrderListServerError(responseError);
                        return;
                    } else if (response.code() >= 400) {
                        // The error body is read as text so ErrorMessageParser can tell an expired
                        // token from other client errors; the same raw text is kept alongside the
                        // parsed message in ResponseErrorData.
                        String message = getResponseData(response.errorBody());
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(message);

                        if (isTokenExpired) {
                            tokenExpiredHandler.setTokenExpired();
                            orderRecordListener.getOrderListTokenExpired();
                        } else {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(message);
                            orderRecordListener.getOrderListError(new ResponseErrorData(message, errorMessage));
                        }
                        return;
                    } else {

                        // If the body is null here, the resulting exception is caught below and
                        // reported through getOrderListError.
                        String orderList = getResponseData(response.body());

                        List<Map<String, Object>> orderData = new ArrayList<>();
                        Map<String, Object> OrderListData;
                        // "result" is read as a string because it is either a JSON array of orders
                        // or a fixed text message.
                        String dataJSONArray = new JSONObject(orderList).getString("result");

                        // The server signals "no orders for this driver" with this fixed message
                        // in place of an array, so it must be tested before trying to parse an
                        // array.
                        if (dataJSONArray.equals("找不到該司機訂單資料")) {
                            orderRecordListener.setEmptyOrderList();
                        } else {
                            // An empty array skips the loop and reaches the size check below,
                            // which also reports an empty list.
                            JSONArray jsonArray = new JSONArray(dataJSONArray);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Timber.i(dataJSONArray);
                                // Each field is read with getString, so a missing required key
                                // throws JSONException and the whole list is abandoned through the
                                // outer catch rather than skipping one order.
                                String id = new JSONArray(dataJSONArray).getJSONObject(i).getString("id");

                                String onLocation = new JSONArray(dataJSONArray).getJSONObject(i).getString("onLocation");
                                String offLocaiton = new JSONArray(dataJSONArray).getJSONObject(i).getString("offLocaiton");
                                String strategyName = new JSONArray(dataJSONArray).getJSONObject(i).getString("strategyName");

                                String actualPrice = new JSONArray(dataJSONArray).getJSONObject(i).getString("actualPrice");

                                String orderTime = new JSONArray(dataJSONArray).getJSONObject(i).getString("orderTime");
                                String passengerPhone = new JSONArray(dataJSONArray).getJSONObject(i).getString("passengerPhone");
                                String passengerCancel = new JSONArray(dataJSONArray).getJSONObject(i).getString("passengerCancel");
                                String driverCancel = new JSONArray(dataJSONArray).getJSONObject(i).getString("driverCancel");
                                String reservationTime;
                                // The finishTime field is stored under the map key
                                // "reservationTime", so consumers of the map must read that key
                                // for it.
                                reservationTime = new JSONArray(dataJSONArray).getJSONObject(i).getString("finishTime");

                                String passengerNote = new JSONArray(dataJSONArray).getJSONObject(i).getString("passengerNote");
                                // another phone number to contact the passenger
                                String contactPhone = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(dataJSONArray).getJSONObject(i), "contactPhone", "");
                                String onGps, remark, offGps;
                                // A literal "null" string, not Java null, marks a missing
                                // coordinate pair, and consumers must compare against that text.
                                onGps = "null";
                                offGps = "null";
                                // isNull is true both for an absent key and for a JSON null, so
                                // either case keeps the "null" placeholder.
                                if (!new JSONArray(dataJSONArray).getJSONObject(i).isNull("pickUpLocationGps")) {
                                    JSONArray onGpsJsonArray = new JSONArray(dataJSONArray).getJSONObject(i).getJSONArray("pickUpLocationGps");
                                    // Only the first two elements are joined with a comma, for
                                    // example [25.03, 121.56] becomes "25.03,121.56"; fewer than
                                    // two elements throws and fails the whole list.
                                    onGps = onGpsJsonArray.get(0).toString() + "," + onGpsJsonArray.get(1).toString();
                                }
                                if (!new JSONArray(dataJSONArray).getJSONObject(i).isNull("dropOffLocationGps")) {
                                    JSONArray orderPariceJsonArray = new JSONArray(dataJSONArray).getJSONObject(i).getJSONArray("dropOffLocationGps");
                                    offGps = orderPariceJsonArray.get(0).toString() + "," + orderPariceJsonArray.get(1).toString();
                                }
                                // Optional fields go through CheckValueTool so an absent value
                                // becomes the empty string instead of throwing.
                                remark = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(dataJSONArray).getJSONObject(i), "remark", "");

                                OrderListData = new HashMap<>();
                                // estimatedTime is optional: when missing, the JSONException is
                                // swallowed and the map simply has no "time" key.
                                try {
                                    OrderListData.put("time", new JSONArray(dataJSONArray).getJSONObject(i).getString("estimatedTime"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                OrderListData.put("id", id);
                                OrderListData.put("onLocation", onLocation);
                                OrderListData.put("offLocaiton", offLocaiton);
                                OrderListData.put("strategyName", strategyName);
                                OrderListData.put("actualPrice", actualPrice);
                                OrderListData.put("orderTime", orderTime);
                                OrderListData.put("passengerPhone", passengerPhone);
                                OrderListData.put("passengerCancel", passengerCancel);
                                OrderListData.put("driverCancel", driverCancel);
                                OrderListData.put("reservationTime", reservationTime);
                                OrderListData.put("passengerNote", passengerNote);
                                OrderListData.put("contactPhone", contactPhone);
                                OrderListData.put("onGPS", onGps);
                                OrderListData.put("offGPS", offGps);
                                OrderListData.put("remark", remark);

                                orderData.add(OrderListData);
                            }
                            // Sorting happens after all rows are built; the order is defined
                            // entirely by MapComparatorDesc.
                            Collections.sort(orderData, new MapComparatorDesc());

                            // This check catches the case where "result" was an empty array rather
                            // than the fixed message, so both paths end in setEmptyOrderList.
                            if (orderData.size() != 0) {
                                orderRecordListener.setNewOrderList(orderData);
                            } else {
                                orderRecordListener.setEmptyOrderList();
                            }

                        }
                    }

                } catch (Exception e) {
                    // A fallback text is used because some exceptions carry a null message; the
                    // parsed-message slot is left empty.
                    orderRecordListener.getOrderListError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures such as timeouts or no connection arrive here, not in
                // ReceiveResponse.
                orderRecordListener.getOrderListFaliure(t.getMessage());
            }
        });
    }

    /**
     * Requests the reservation order list, filtered with "all".
     *
     * @param myphixUuid             the driver's token
     * @param status                 -
     * @param page                   -
     * @param mPageIndex             -
     * @param mPageSize              -
     * @param reservationOrderRecordListener -
     */
    private void takeReservationOrderRequest(String myphixUuid, String status, String page, int mPageIndex, int mPageSize, ReservationOrderRecordListener reservationOrderRecordListener) {
        // Same expiry short-circuit as the order list, reported through the reservation listener's
        // own callback.
        if (tokenExpiredHandler.getTokenIsExpired()){
            reservationOrderRecordListener.getReservationListTokenExpired();
            return;
        }
        Timber.i("=========");
        UrlManage urlManage = new UrlManage();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface getRequest_Interface = retrofit.create(GetRequest_Interface.class);
        // The filter argument is fixed to "all", and the stored token from triggerReservaiton is
        // sent as the last argument.
        Call<ResponseBody> call = getRequest_Interface.getReservationOrder(status, page, mPageIndex, mPageSize, "all", myphixUuid);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Status handling mirrors takeOrderV2Request: 5xx, then 400 to 499, then parse
                    // everything else.
                    if (response.code() >= 500) {
                        String responseError = getResponseData(response.errorBody());
                        reservationOrderRecordListener.getReservationListServerError(responseError);
                        return;
                    } else if (response.code() >= 400) {
                        String message = getResponseData(response.errorBody());
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(message);

                        if (isTokenExpired) {
                            tokenExpiredHandler.setTokenExpired();
                            reservationOrderRecordListener.getReservationListTokenExpired();
                        } else {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(message);
                            reservationOrderRecordListener.getReservationListError(new ResponseErrorData(message, errorMessage));
                        }
                        return;
                    } else {

                        String string = getResponseData(response.body());

                        Timber.i(string);

                        // The stored callNumber is passed to the parser together with the body, so
                        // the result depends on which driver is saved locally.
                        String callNumber = saveDriverInfoInApp.getDriverInfo("callNumber");

                        // All JSON interpretation for reservations is delegated to
                        // ReservationJsonParase; any exception it throws is reported through
                        // getReservationListError below.
                        ArrayList<ReserveDataClass> mReserveDataList = reservationJsonParase.reservationListData(string, callNumber);

                        // An empty parsed list is reported as an empty reservation list, not as an
                        // error.
                        if (mReserveDataList.size() != 0) {
                            reservationOrderRecordListener.setNewReservationList(mReserveDataList);
                        } else {
                            reservationOrderRecordListener.setEmptyReservationList();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // As with the order list, a null exception message is replaced by the fallback
                    // text.
                    reservationOrderRecordListener.getReservationListError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures pass only the throwable's message, which may be null.
                reservationOrderRecordListener.getReservationListFaliure(t.getMessage());
            }
        });
    }

    /**
     * Reads the stored token at call time and passes it as the second argument of
     * takeOrderDetailRequest.
     */
    public void trrigerOrderDetail(int orderId, final OrderDetailCallBack orderDetailCallBack){
        takeOrderDetailRequest(orderId, saveDriverInfoInApp.getDriverInfo("token"), orderDetailCallBack);
    }

    /**
     * The second parameter receives the token from trrigerOrderDetail and is sent as the request's
     * second argument.
     */
    private void takeOrderDetailRequest(int orderNumber, String orderid, OrderDetailCallBack orderDetailCallBack) {
        if (tokenExpiredHandler.getTokenIsExpired()){
            orderDetailCallBack.onGetDetailTokenExpired();
            return;
        }
        UrlManage urlManage = new UrlManage();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface getRequest_Interface = retrofit.create(GetRequest_Interface.class);

        // The order number goes first and the token second in the detail request.
        Call<ResponseBody> call = getRequest_Interface.getTransactionDetail(orderNumber, orderid);
        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() >= 500) {
                        String responseError = getResponseData(response.errorBody());
                        orderDetailCallBack.onGetDetailServerError(responseError);
                        return;
                    } else if (response.code() >= 400) {
                        String message = getResponseData(response.errorBody());
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(message);

                        if (isTokenExpired) {
                            tokenExpiredHandler.setTokenExpired();
                            orderDetailCallBack.onGetDetailTokenExpired();
                        } else {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(message);
                            orderDetailCallBack.onGetDetailError(new ResponseErrorData(message, errorMessage));
                        }
                        return;
                    } else {

                        String transaction = getResponseData(response.body());
                        Timber.i(transaction);
                        JSONObject jsonObject = new JSONObject(transaction);

                        // getBoolean throws if "success" is missing, which is reported as an error
                        // through the outer catch.
                        Boolean isSuccess = jsonObject.getBoolean("success");

                        if (isSuccess) {
                            // "result" is fetched as a string and re-parsed as an object; a
                            // non-object value throws and is caught below.
                            String result = jsonObject.getString("result");

                            JSONObject jsonArray = new JSONObject(result);

                            Timber.i("======result" + result);

                            InstantOrderDetail instantOrderDetail = new InstantOrderDetail();

                            // Price and id arrive as JSON values read as strings and parsed as
                            // integers, so "250" gives 250 while "250.5" or an empty string throws
                            // NumberFormatException and fails the whole detail.
                            instantOrderDetail.setActualPrice(Integer.parseInt(jsonArray.getString("actualPrice")));
                            instantOrderDetail.setDriverCancel(jsonArray.getString("driverCancel"));
                            instantOrderDetail.setStrategyName(jsonArray.getString("strategyName"));
                            instantOrderDetail.setId(Integer.parseInt(jsonArray.getString("id")));
                            instantOrderDetail.setOffLocation(jsonArray.getString("offLocation"));
                            instantOrderDetail.setOnLocation(jsonArray.getString("onLocation"));
                            instantOrderDetail.setOrderTime(jsonArray.getString("orderTime"));
                            instantOrderDetail.setPassengerCancel(jsonArray.getString("passengerCancel"));
                            instantOrderDetail.setPassengerPhone(jsonArray.getString("passengerPhone"));
                            instantOrderDetail.setContactPhone(CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonArray, "contactPhone", ""));
                            // An order counts as a reservation when finishTime is present and
                            // non-empty after CheckValueTool's replacement; this flag only
                            // controls the note cleanup below.
                            boolean isReserve = !CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonArray, "finishTime", "").isEmpty();
                            String interceptedPassengerNote = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonArray, "passengerNote", "");
                            // reservations carry the contact phone inside the note; strip it out
                            if (isReserve) {
                                // Removes the fixed contact label, its colon and the digits after
                                // it, for example a note ending in that label followed by ":123"
                                // loses that whole suffix; other text is kept.
                                interceptedPassengerNote = interceptedPassengerNote.replaceAll("聯絡電話:\\d+", "");
                            }
                            instantOrderDetail.setPassengerNote(interceptedPassengerNote);
                            String onGps, remark, offGps;
                            onGps = "null";
                            offGps = "null";
                            if (!jsonArray.isNull("pickUpLocationGps")) {
                                JSONArray onGpsJsonArray = jsonArray.getJSONArray("pickUpLocationGps");
                                onGps = onGpsJsonArray.get(0).toString() + "," + onGpsJsonArray.get(1).toString();
                            }
                            instantOrderDetail.setOnGps(onGps);

                            if (!jsonArray.isNull("dropOffLocationGps")) {
                                JSONArray offGpsArray = jsonArray.getJSONArray("dropOffLocationGps");
                                offGps = offGpsArray.get(0).toString() + "," + offGpsArray.get(1).toString();
                            }
                            instantOrderDetail.setOffGps(offGps);

                            remark = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(jsonArray, "remark", "");
                            instantOrderDetail.setRemark(remark);
                            // signingId is optional: a missing key is caught and the bean's
                            // signing id stays unset.
                            try {
                                instantOrderDetail.setSigningId(jsonArray.getString("signingId"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // finishTime is read again here with getString; when absent the
                            // exception is swallowed and the bean's finish time is left unset.
                            try {
                                instantOrderDetail.setFinishTime(jsonArray.getString("finishTime"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // payMethod is read as an int three times; 1, 2 and 3 each pick their
                            // own label, and any other value, including 0, keeps the second label
                            // chosen on this line as the fallback.
                            String payMethodString = jsonArray.getInt("payMethod") == 1 ? "信用卡" : "現金";
                            payMethodString = jsonArray.getInt("payMethod") == 2 ? "Line pay" : payMethodString;
                            payMethodString = jsonArray.getInt("payMethod") == 3 ? "企業簽單結帳" : payMethodString;

                            instantOrderDetail.setPayMethod(payMethodString);

                            // Success is reported only after every field above has been set, so a
                            // throw at any earlier step sends onGetDetailError instead.
                            orderDetailCallBack.onGetDetailSuccess(instantOrderDetail);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, including NumberFormatException from the price or id, end up
                    // here with the same fallback message rule.
                    orderDetailCallBack.onGetDetailError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Any transport failure, not only a timeout, is reported through onTimeOut.
                orderDetailCallBack.onTimeOut(t.getMessage());
            }
        });
    }

    /**
     * Unlike the other requests, the caller supplies the value sent to the server, and callbacks
     * carry no error text.
     */
    public void takeTotalUnFinishedOrder(String myphixUuid, final IGetTotalUnFinishedOrderListener listener){
        if (tokenExpiredHandler.getTokenIsExpired()){
            listener.onTokenExpired();
            return;
        }

        UrlManage urlManage = new UrlManage();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetRequest_Interface getRequest_Interface = retrofit.create(GetRequest_Interface.class);
        // Only one argument is sent; the server decides which unfinished orders are returned.
        Call<ResponseBody> call = getRequest_Interface.getNonfinishBillFiveDays(myphixUuid);

        call.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // For 5xx the body is not read; the listener only learns that a server error
                    // happened.
                    if (response.code() >= 500) {
                        listener.onServerError();
                        return;
                    } else if (response.code() >= 400) {
                        String message = getResponseData(response.errorBody());
                        boolean isTokenExpired = ErrorMessageParser.INSTANCE.checkIsTokenExpired(message);

                        if (isTokenExpired) {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onTokenExpired();
                        } else {
                            listener.onError();
                        }
                        return;
                    } else {
                        String response_String = getResponseData(response.body());

                        JSONObject jsonObject = new JSONObject(response_String);

                        // Expects result to be an object holding the "transactionNonFinishList"
                        // array; a missing level throws and is reported through onError.
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("transactionNonFinishList");

                        ArrayList<UnFinishedOrderDetail> unFinishedOrderDetailList = new ArrayList<>();

                        for (int i = 0 ; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            int id = item.getInt("id");
                            String onLocation = item.getString("onLocation");
                            String reservation = "null";
                            // reservationTime is optional; absent or JSON null keeps the literal
                            // "null" string, matching the GPS placeholder convention above.
                            if (!item.isNull("reservationTime")) {
                                reservation = item.getString("reservationTime");
                            }
                            unFinishedOrderDetailList.add(new UnFinishedOrderDetail(id, onLocation, reservation));
                        }
                        // An empty array still calls onSuccess with an empty list; there is no
                        // separate empty callback here.
                        listener.onSuccess(unFinishedOrderDetailList);
                    }

                } catch (Exception e) {
                    // All parsing failures collapse into onError with no detail, the same callback
                    // used for non-expiry 4xx replies.
                    listener.onError();
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are reported as a lost connection regardless of the
                // throwable's cause.
                listener.onInternetDisconnected();
            }
        });
    }

    /**
     * Shared by every handler to turn a success or error body into text; a null body throws and is
     * caught by the caller's try block.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes makes okio read the whole body into its buffer before it
        // is decoded.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // Reading from a clone decodes the full text as UTF-8 without consuming the original
        // buffer.
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }
}
