/*
 * Loads a driver's profile for a team and hands the listener a filled DriverInfoPara. driverInfo
 * skips the request when the shared TokenExpiredHandler already marks the token expired. Otherwise
 * it enqueues a GET and branches on status code, and a 4xx body that signals expiry sets that
 * shared flag. A successful body must be a JSON envelope with success and result.
 * doDriverInfoResult reparses result as the driver object, and builds the service list from a JSON
 * array through getServiceList, falling back to a comma-separated string. Exceptions thrown
 * anywhere in parsing end up in the callback's catch and are reported as setError.
 */
package com.user.taxi.glad_driver.ApiModel.UserInfo;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.Bean.DriverInfoPara;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Presenter.Navigation.IDriverInfoListener;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class GetDriverInfoModel {
    /**
     * Created once per model and supplies the base URL for every request it makes.
     */
    private UrlManage urlManage = new UrlManage();
    private TokenExpiredHandler tokenExpiredHandler;

    public GetDriverInfoModel(TokenExpiredHandler tokenExpiredHandler){
        this.tokenExpiredHandler = tokenExpiredHandler;
    }

    //司機資料
    public void driverInfo(final String Driver, final String TeamCode,String token, final IDriverInfoListener listener) {
        // Returns before any network work when an earlier call has already marked the token
        // expired.
        if(tokenExpiredHandler.getTokenIsExpired()){
            listener.setTokenExpired();
            return;
        }

        // A new Retrofit instance is built per request; the call is still enqueued as a plain
        // Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        GetRequest_Interface request = retrofit.create(GetRequest_Interface.class);
        Call<ResponseBody> call_DriverInfo = request.getDriverInfo(Driver,token,TeamCode);
        call_DriverInfo.enqueue(new ResponseHandler() {

            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Same split as elsewhere: 500 and above report setServerError, 400 to 499 are
                    // checked for token expiry first, and anything lower is parsed as success.
                    if (response.code() >= 500) {
                        String resString = getResponseData(response.errorBody());
                        listener.setServerError(resString);

                    } else if (response.code() >= 400) {
                        String resString = getResponseData(response.errorBody());
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(resString)){
                            tokenExpiredHandler.setTokenExpired();
                            listener.setTokenExpired();
                            return;
                        }
                        String errorMessage = ErrorMessageParser.INSTANCE.parseErrorMessage(resString);
                        listener.setError(new ResponseErrorData(resString, errorMessage));
                    } else {
                        String resString = getResponseData(response.body());
                        Timber.i(resString + "");
                        // The success body must be a JSON object; anything else throws
                        // JSONException, which the catch below reports as setError.
                        JSONObject resultObject = new JSONObject(resString);
                        DriverInfoPara driverInfoPara = new DriverInfoPara();
                        doDriverInfoResult(resultObject, driverInfoPara, listener);
                    }
                } catch (Exception e) {
                    // Also receives exceptions thrown inside doDriverInfoResult, such as a missing
                    // key or a non-numeric service entry.
                    listener.setError(new ResponseErrorData(e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage(), ""));
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable t) {
                // Every failure without a response is reported as a timeout, whatever the actual
                // cause.
                listener.setTimeout();
            }
        });
    }
    // 解析司機資料
    private void doDriverInfoResult(JSONObject resObject, DriverInfoPara driverInfoPara, IDriverInfoListener listener) throws Exception {
        int[] serviceList;
        // Both keys are required: if either one is missing, getBoolean or getString throws and the
        // listener is told through setError.
        Boolean success = resObject.getBoolean("success");
        String result = resObject.getString("result");
        if (success) {
            // On success, the text of result is parsed again as the JSON object that holds the
            // driver fields.
            JSONObject resultObject = new JSONObject(result);
            String jsonString = resultObject.getString("serviceList");
            // A missing, JSON-null or empty serviceList skips parsing and yields an empty array.
            if (!resultObject.isNull("serviceList") && !jsonString.equals("") && jsonString != null) {
                try {
                    // getServiceList throws when serviceList is not a JSON array, because
                    // optJSONArray then gives null and its length cannot be read. Control then
                    // falls to the comma-split path.
                    serviceList = getServiceList(resultObject);
                } catch (Exception e) {
                    // serviceList 不是 JSON 陣列時，當作逗號分隔字串解析
                    String[] serviceArray = resultObject.getString("serviceList").split(",");
                    serviceList = new int[serviceArray.length];

                    for (int i = 0; i < serviceArray.length; i++) {
                        // For example, "1,3,5" gives [1, 3, 5]. A piece that is not a plain
                        // integer, such as " 3" or the empty piece in "1,,3", throws
                        // NumberFormatException, which escapes this method and is reported by the
                        // caller as setError.
                        serviceList[i] = Integer.valueOf(serviceArray[i]).intValue();
                    }
                }
            } else {
                // The listener receives a zero-length array, never null.
                serviceList = new int[0];
            }
            // Every field is read with getString, so a missing key throws before
            // setShowDriverInfo, and the listener never sees a half-filled DriverInfoPara.
            driverInfoPara.setServiceName(resultObject.getString("serviceName"));
            driverInfoPara.setCallNumber(resultObject.getString("callNumber"));
            driverInfoPara.setReputation(resultObject.getString("reputation"));
            driverInfoPara.setPhoto(resultObject.getString("photo"));
            driverInfoPara.setServiceList(serviceList);
            driverInfoPara.setDriverName(resultObject.getString("driverName"));
            driverInfoPara.setTeamName(resultObject.getString("teamName"));
            listener.setShowDriverInfo(driverInfoPara);
        } else {
            // When success is false, the result text is passed on unchanged as the failure reason.
            listener.setOnFailureRequest(result);
        }
    }

    // 取得接案資訊
    private int[] getServiceList(JSONObject responseJsonObject) throws JSONException {
        // optJSONArray returns null instead of throwing when the value is not an array, so the
        // failure happens on the length call below.
        JSONArray serviceListJsonArray = responseJsonObject.optJSONArray("serviceList");

        ArrayList<Integer> serviceList = new ArrayList<Integer>();
        for (int i = 0; i < serviceListJsonArray.length(); i++) {
            Timber.i(serviceListJsonArray.get(i) + "");

            // JSON null elements print as "null" and are dropped, so [1, null, 3] becomes [1, 3].
            if (!String.valueOf(serviceListJsonArray.get(i)).equals("null")) {
                serviceList.add(Integer.valueOf(serviceListJsonArray.getInt(i)));
            }
        }

        // The primitive array is sized to the entries kept, not to the original JSON array length.
        int[] serviceArray = new int[serviceList.size()];
        for (int j = 0; j < serviceList.size(); j++) {
            serviceArray[j] = serviceList.get(j);
            Timber.i("====>" + serviceArray[j]);
        }
        return serviceArray;
    }

    private String getResponseData(ResponseBody body) throws IOException {
        BufferedSource bufferedSource = body.source();
        bufferedSource.request(Long.MAX_VALUE);
        Buffer buffer = bufferedSource.buffer();
        Charset charset = Charset.forName("UTF-8");
        String resString = buffer.clone().readString(charset);
        return resString;
    }
}
