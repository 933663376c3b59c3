/*
 * Wraps four backend calls for driver service messages: posting a reply, fetching the message
 * list, fetching one message's detail, and confirming a message. Each public method first asks the
 * injected TokenExpiredHandler whether the token is already marked expired; if it is, the method
 * reports that to its listener and makes no request. Otherwise it builds a Retrofit client against
 * UrlManage.IP and enqueues the call. Each response is split by status code into server error (500
 * and up), client error (400–499), or success. In the client-error case, a token-expired body sets
 * the handler's flag so that later calls stop early. Body text is read through getResponseData,
 * and any exception thrown while handling a response ends in that listener's error callback.
 */
package com.user.taxi.glad_driver.ApiModel;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.GetServiceMessageDetailListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.GetServiceMessagesListener;
import com.user.taxi.glad_driver.ApiModel.ServiceMessage.ServiceMessageReplyListener;
import com.user.taxi.glad_driver.Bean.ServiceMessageDetail;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.ConfirmServiceMessageReceivedListener;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PostRequest_Interface;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.PutRequest_Interface;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.FilterListTool;
import com.user.taxi.glad_driver.Tool.MapComparatorDesc;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * The only state is the injected TokenExpiredHandler. Its expired flag is read before each request
 * and set from responses, so once any call here sees an expired token, every later call through
 * the same handler stops before reaching the network.
 */
public class ServiceMessageModel {
    private TokenExpiredHandler tokenExpiredHandler;
    
    /**
     * The handler must be non-null, because every public method calls it before doing anything
     * else.
     */
    public ServiceMessageModel(TokenExpiredHandler tokenExpiredHandler){
        this.tokenExpiredHandler = tokenExpiredHandler;
    }
    
    /**
     * Sends a JSON body built from the message id and reply text, with the token passed as a
     * separate request argument. On success only onSuccess is called and the response body is
     * never read.
     */
    public void sendServiceMessageReply(String serviceMessageId, String reply, String tokentData, ServiceMessageReplyListener listener) {
        // This check runs before any Retrofit setup, so an expired token costs no client
        // construction and no request.
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.onTokenExpired();
            return;
        }
        UrlManage mUrlManage = new UrlManage();
        PostRequest_Interface request = new Retrofit.Builder()
                .baseUrl(mUrlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PostRequest_Interface.class);
        
        // serviceMessageId is converted to an integer inside convertReplyJSON, so it must be a
        // decimal number string for message_id to be set.
        JSONObject jsonObject = convertReplyJSON(serviceMessageId, reply);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        
        retrofit2.Call<ResponseBody> observable = request.sendServiceMessageReply(body, tokentData);
        observable.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    // The bands are checked from the top down: 500 and up is a server error,
                    // 400–499 is a client error, and every code below 400 counts as success.
                    if (response.code() >= 500){
                        String errorResult = getResponseData(response.errorBody());
                        listener.onServerError(errorResult);
                    }
                    else if (response.code() >= 400){
                        String errorResult = getResponseData(response.errorBody());
                        // The flag is set before the listener is told. Any call the listener makes
                        // in response then already sees the token as expired.
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult))
                        {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onTokenExpired();
                        }
                        else
                        {
                            // The raw body and the parsed, readable message are both passed on, in
                            // that order.
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            ResponseErrorData error = new ResponseErrorData(errorResult, errorMessage);
                            listener.onError(error);
                        }
                    }
                    else{
                        listener.onSuccess();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // When the exception came from handling the response, the raw-text slot is
                    // empty and the exception message takes the message slot.
                    ResponseErrorData error = new ResponseErrorData("",e.getMessage());
                    listener.onError(error);
                }

            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all; only the throwable's message is
                // forwarded.
                listener.onFailure(t.getMessage());
            }

        });
    }

    /**
     * type selects which messages are delivered: 1 delivers the full list, 2 delivers only
     * important messages, and any other value delivers only non-important ones. The unanswered and
     * unchecked counts are always computed over the delivered subset.
     */
    public void getServiceMessageList(String companyID, String account, String tokenData, int type, GetServiceMessagesListener listener){
        if (tokenExpiredHandler.getTokenIsExpired()) {
            // Progress is hidden first on this path, as it is on every other outcome below, so the
            // spinner is cleared whatever happens next.
            listener.setHideProgress();
            listener.onGetMessagesTokenExpired();
            return;
        }
        UrlManage mUrlManage = new UrlManage();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mUrlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //取得 retrofit Service 物件
        GetRequest_Interface service = retrofit.create(GetRequest_Interface.class);
        //透過retrofit Call的Json物件取回Json 產生retrofit.Call物件
        retrofit2.Call<ResponseBody> observable  = service.getInstantMessageList(companyID,account,tokenData);
        //執行Call,創建線程
        observable.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
              try {
                  // 執行在主線程
                  listener.setHideProgress();

                  // The same status split as the reply call; only the listener callbacks differ.
                  if (response.code() >= 500){
                      String errorResult = getResponseData(response.errorBody());
                      listener.onGetMessagesServerError(errorResult);
                  }
                  else if (response.code() >= 400)
                  {
                      String errorResult = getResponseData(response.errorBody());
                      if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult))
                      {
                          tokenExpiredHandler.setTokenExpired();
                          listener.onGetMessagesTokenExpired();
                      }
                      else
                      {
                          String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                          ResponseErrorData error = new ResponseErrorData(errorResult, errorMessage);
                          listener.onGetMessagesError(error);
                      }
                  }
                  else{
                      // A successful body is an object whose "result" is either one of two fixed
                      // texts or a JSON array of message objects.
                      String result = getResponseData(response.body());
                      List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
                      JSONObject jsonObject = new JSONObject(result);
                      // The array is taken as text and parsed again for each field read below.
                      String arrayData = jsonObject.getString("result");

                      // These two exact texts go to onGetMessagesError with the raw body. listData
                      // then stays empty, and the type branch below still runs, so the listener
                      // also receives an empty list and counts of 0.
                      if (arrayData.equals("找不到該司機訊息資料") || arrayData.equals("找不到最新消息")){
                          ResponseErrorData error = new ResponseErrorData(result,arrayData);
                          listener.onGetMessagesError(error);
                      }
                      else
                      {
                          JSONArray resultData = new JSONArray(arrayData);

                          if (!jsonObject.isNull("count")){
                              new JSONObject(result).getInt("count");
                          }

                          // Each array element becomes one map. A missing id, subject, announcer,
                          // content or createdAt throws JSONException, and the catch then reports
                          // the error with no list delivered.
                          for (int i = 0; i < resultData.length(); i++) {
                              Timber.i( String.valueOf(result.length()) + " " + i);
                              String id = new JSONArray(arrayData)
                                      .getJSONObject(i)
                                      .getString("id");

                              String subject = new JSONArray(arrayData)
                                      .getJSONObject(i)
                                      .getString("subject");

                              String announcer = new JSONArray(arrayData)
                                      .getJSONObject(i)
                                      .getString("announcer");

                              String content = new JSONArray(arrayData)
                                      .getJSONObject(i)
                                      .getString("content");

                              String createdAt = new JSONArray(arrayData)
                                      .getJSONObject(i)
                                      .getString("createdAt");


                              // Optional keys fall back to "false" or "". The flags are stored
                              // here as strings and converted with Boolean.valueOf when the map is
                              // built, so any text other than "true" (in any letter case) becomes
                              // false.
                              String isImportant = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(arrayData).getJSONObject(i),"is_important", "false");
                              String isRequireResponse = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(arrayData).getJSONObject(i),"require_driver_response", "false"); //需要回覆訊息標記
                              String driverResponse = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(arrayData).getJSONObject(i),"driver_response", ""); //司機信件回覆內容
                              String confirmDate = CheckValueTool.INSTANCE.ReplaceJSONStringValueIfNotAvalible(new JSONArray(arrayData).getJSONObject(i),"confirm_date", ""); //司機閱讀信件最後一次時間


                              // Stays false when "isChecked" is absent or not a boolean, because
                              // the exception is caught here instead of aborting the whole list.
                              Boolean isChecked = false;
                              try {
                                  isChecked = new JSONArray(arrayData).getJSONObject(i).getBoolean("isChecked");
                              }
                              catch (Exception e){
                                  e.printStackTrace();
                              }

                              // Text ending in "Z" only loses the "Z"; otherwise the cut drops
                              // the last six characters (the offset). For example,
                              // "yyyy-MM-ddTHH:mm:ss+08:00" has 25 characters and becomes
                              // "yyyy-MM-dd HH:mm:ss" (19). Text shorter than 6 characters throws
                              // and ends in the catch below.
                              String createdData = createdAt.endsWith("Z") ? createdAt.replace("T"," ").replace("Z", "") : createdAt.replace("T"," ").substring(0, createdAt.length() - 6);

                              // These keys are the ones the filter lambdas below read. isImportant
                              // and isRequireResponse must hold Boolean values for the (Boolean)
                              // casts to succeed.
                              Map<String, Object> map = new HashMap<>();
                              map.put("id", id);
                              map.put("subject", subject);
                              map.put("content", content);
                              map.put("announcer", announcer);
                              map.put("isChecked", isChecked);
                              map.put("type", "team");
                              map.put("createdData", createdData);
                              
                              map.put("isImportant", Boolean.valueOf(isImportant)); //星星
                              map.put("isRequireResponse", Boolean.valueOf(isRequireResponse)); //司機需要回覆標記
                              map.put("driverResponse", driverResponse); //司機信件回覆內容
                              map.put("confirmDate", confirmDate); //閱讀時間

                              listData.add(map);
                          }
                          // The sort runs once on the full list, and only when the array branch
                          // ran.
                          Collections.sort(listData, new MapComparatorDesc());
                      }

                      //駐列一
                      if (type == 1) {
                          // Unanswered means the message requires a response and driverResponse is
                          // "". For example, with 3 messages where one needs a reply it has not
                          // received and two have isChecked false, the listener gets 3 items, a
                          // no-reply count of 1 and an unchecked count of 2.
                          ArrayList<Map<String, Object>> tempList = FilterListTool.filterSameConditionItem(new ArrayList<>(listData), item-> (Boolean) item.get("isRequireResponse") && item.get("driverResponse").equals("") );
                          // equals(false) compares against the boxed Boolean.FALSE, so only
                          // entries whose isChecked is exactly false are counted.
                          ArrayList<Map<String, Object>> checkList = FilterListTool.filterSameConditionItem(new ArrayList<>(listData), item-> item.get("isChecked").equals(false) );

                          // The listener gets the list first, then the no-reply count, then the
                          // unchecked count.
                          listener.onGetNewsList(listData);
                          listener.onGetNoReplyCount(tempList.size());
                          listener.onGetUncheckedCount(checkList.size());
                      }
                      //駐列二
                      else if (type == 2) {
                          // The important subset is built first, and both counts are taken from it
                          // rather than from the full list.
                          ArrayList<Map<String, Object>> tempList = FilterListTool.filterSameConditionItem(new ArrayList<>(listData), item-> (Boolean) item.get("isImportant") );
                          ArrayList<Map<String, Object>> replyList = FilterListTool.filterSameConditionItem(tempList, item-> (Boolean) item.get("isRequireResponse") && item.get("driverResponse").equals("") );
                          ArrayList<Map<String, Object>> checkList = FilterListTool.filterSameConditionItem(tempList, item-> item.get("isChecked").equals(false) );

                          listener.onGetNewsList(tempList);
                          listener.onGetNoReplyCount(replyList.size());
                          listener.onGetUncheckedCount(checkList.size());
                      }
                      //駐列三
                      else {
                          // Every type other than 1 or 2 lands here, keeping the messages whose
                          // isImportant is false.
                          ArrayList<Map<String, Object>> tempList = FilterListTool.filterSameConditionItem(new ArrayList<>(listData), item-> !(Boolean) item.get("isImportant"));
                          ArrayList<Map<String, Object>> replyList = FilterListTool.filterSameConditionItem(tempList, item-> (Boolean) item.get("isRequireResponse") && item.get("driverResponse").equals("") );
                          ArrayList<Map<String, Object>> checkList = FilterListTool.filterSameConditionItem(tempList, item-> item.get("isChecked").equals(false) );

                          listener.onGetNewsList(tempList);
                          listener.onGetNoReplyCount(replyList.size());
                          listener.onGetUncheckedCount(checkList.size());

                      }
                  }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // Here the exception text, or a fixed fallback when the exception has no
                    // message, goes in the first slot and the second slot is empty. This is the
                    // reverse of the 400–499 path, where the raw body comes first and the parsed
                    // message second.
                    ResponseErrorData error = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),"");
                    listener.onGetMessagesError(error);
                }



            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures also hide progress before reporting.
                listener.setHideProgress();
                listener.onGetMessagesFailure(t.getMessage());
            }
        });
    }

    /**
     * Fetches a single message by id. On success, the "result" object is handed to
     * ServiceMessageDetail.convert and the built detail is passed to the listener.
     */
    public void getIServiceMessageDetail(String tokenData, String messageId, GetServiceMessageDetailListener listener){
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.onGetMessageDetailTokenExpired();
            return;
        }

        UrlManage mUrlManage = new UrlManage();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mUrlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //取得 retrofit Service 物件
        GetRequest_Interface service = retrofit.create(GetRequest_Interface.class);
        //透過retrofit Call的Json物件取回Json 產生retrofit.Call物件
        retrofit2.Call<ResponseBody> observable  = service.getInstantMessageDetail(tokenData,messageId);
        //執行Call,創建線程
        observable.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
              try {

                  if (response.code() >= 500){
                      String errorResult = getResponseData(response.errorBody());
                      listener.onGetMessageDetailServerError(errorResult);
                  }
                  else if (response.code() >= 400){
                      String errorResult = getResponseData(response.errorBody());
                      if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult))
                      {
                          tokenExpiredHandler.setTokenExpired();
                          listener.onGetMessageDetailTokenExpired();
                      }
                      else
                      {
                          // Unlike the other client-error paths, this one does not call
                          // parseErrorMessage; only the raw body is passed, with an empty message.
                          ResponseErrorData error = new ResponseErrorData(errorResult,"");
                          listener.onGetMessageDetailError(error);
                      }
                  }
                  else{
                      String successResult = getResponseData(response.body());
                      JSONObject jsonObject = new JSONObject(successResult);
                      // getJSONObject throws if "result" is not a JSON object, for instance a
                      // plain text value. The catch then routes that case to
                      // onGetMessageDetailError.
                      JSONObject resultData = jsonObject.getJSONObject("result");
                      ServiceMessageDetail serviceMessageDetail = ServiceMessageDetail.convert(resultData);
                      listener.onGetMessageDetailSuccess(serviceMessageDetail);
                  }
                }
              catch (Exception e){
                    e.printStackTrace();
                  ResponseErrorData error = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),"");
                  listener.onGetMessageDetailError(error);
              }


            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Only the throwable's message reaches the listener.
                listener.onGetMessageDetailFailure(t.getMessage());
            }

        });

    }

    /**
     * Issues a PUT through update with the company, account, message id and token. Even an HTTP
     * success is checked against a success flag inside the body.
     */
    public void confirmServiceMessage(String companyID, String account, String messageId, String tokentData, ConfirmServiceMessageReceivedListener listener){
        if (tokenExpiredHandler.getTokenIsExpired()) {
            listener.onConfirmServiceMessageTokenExpired();
            return;
        }

        UrlManage mUrlManage = new UrlManage();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mUrlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //取得 retrofit Service 物件
        PutRequest_Interface service = retrofit.create(PutRequest_Interface.class);
        //透過retrofit Call的Json物件取回Json 產生retrofit.Call物件
        retrofit2.Call<ResponseBody> observable  = service.update(companyID,account,messageId,tokentData);
        //執行Call,創建線程
        observable.enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{


                    if (response.code() >= 500){
                        String errorResult = getResponseData(response.errorBody());
                        listener.onConfirmServiceMessageServerError(errorResult);
                    }
                    else if (response.code() >= 400){
                        String errorResult = getResponseData(response.errorBody());
                        if (ErrorMessageParser.INSTANCE.checkIsTokenExpired(errorResult))
                        {
                            tokenExpiredHandler.setTokenExpired();
                            listener.onConfirmServiceMessageTokenExpired();
                        }
                        else
                        {
                            String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(errorResult);
                            ResponseErrorData error = new ResponseErrorData(errorResult,errorMessage);
                            listener.onConfirmServiceMessageError(error);
                        }
                    }
                    else{
                        String successResult = getResponseData(response.body());
                        Timber.i(successResult);
                        JSONObject jsonObject = new JSONObject(successResult);
                        // "result" holds JSON text that is parsed a second time. That inner object
                        // must contain both "success" and "message", otherwise the catch reports
                        // an error.
                        String ResultData = jsonObject.getString("result");
                        JSONObject resultObject = new JSONObject(ResultData);
                        Boolean Success = resultObject.getBoolean("success");
                        String message = resultObject.getString("message");
                        Timber.i(message);
                        // A body with success false still ends in the error callback, carrying the
                        // full body and the server's message.
                        if (Success)
                            listener.onConfirmServiceMessageSuccess();
                        else
                            listener.onConfirmServiceMessageError(new ResponseErrorData(successResult,message));
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ResponseErrorData error = new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(),"");
                    listener.onConfirmServiceMessageError(error);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("连接失败-------------------");
                // Only the throwable's message reaches the listener.
                listener.onConfirmServiceMessageFailure(t.getMessage());
            }
        });

    }


    /**
     * request(Long.MAX_VALUE) loads the whole body into the source's buffer. Reading from a clone
     * then leaves that buffer unconsumed. The text is always decoded as UTF-8, whatever the
     * content type says, and a null body throws, which ends in the caller's catch.
     */
    private String getResponseData(ResponseBody response) throws IOException {
        BufferedSource source = response.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        okio.Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        return buffer.clone().readString(charset);
    }
    
    /**
     * Integer.valueOf throws for a non-numeric id. The catch absorbs it, and because message_id is
     * put first, the returned object then holds neither key.
     */
    private JSONObject convertReplyJSON(String oderNo, String response) {
        JSONObject jsonBody= new JSONObject();
        try {
            jsonBody.put("message_id", Integer.valueOf(oderNo));
            jsonBody.put("driver_response", response);
        } catch (Exception e) {
        
        }
        return jsonBody;
    }
}
