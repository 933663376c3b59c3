/*
 * Keeps the locally stored area outline KML in step with the server. downloadCodeKmlTrigger first
 * fetches the area code list and compares it with the stored code. If it has changed, the new code
 * is held in pendingKmlCode and all area KML is downloaded: each outline is checked by parsing it
 * as XML, unparsable ones are blanked, blanks are filled from stored complete KML, and the list is
 * saved. The code itself is saved only once no blank remains, otherwise the KML request is
 * repeated up to five more times. The callback hears code-phase events when nothing changed and
 * KML-phase events after a download.
 */
package com.user.taxi.glad_driver.Scheduled.APIModel;

import android.content.Context;

import com.user.taxi.glad_driver.ApiModel.Parser.ErrorMessageParser;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.ApiModel.ResponseHandler;
import com.user.taxi.glad_driver.InternetConnect.UrlManage;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Respository.Remote.Request_Interface.GetRequest_Interface;
import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleAllAreaKmlPara;
import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleCodePara;
import com.user.taxi.glad_driver.Scheduled.Tool.CompareLocalAndDatabaseCode;
import com.user.taxi.glad_driver.Scheduled.Tool.KmlAndCodeCallBack;
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ScheduleKmlAndCodeModel implements IScheduleModel.ScheduleKmlAndCode {

    private Context context;
    private Retrofit retrofit;
    private Call<ResponseBody> call;
    UrlManage urlManage = new UrlManage();
    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Local store for the KML list, the complete-KML lists and the saved code string; both request
     * paths read from it and write to it.
     */
    private CompareLocalAndDatabaseCode compareLocalAndDatabaseCode;
    /**
     * Expired-token flag supplied by the caller: read before every request, including each KML
     * retry, and set when a 4xx body signals an expired token.
     */
    private TokenExpiredHandler tokenExpiredHandler;

    /**
     * Counts KML retries of the current download. It is reset when a download starts and
     * incremented by one on each retry.
     */
    int reloadTimes = 0;

    /**
     * Code string from the latest getShiftCode response that differed from the stored one. It is
     * saved only after a KML pass comes back with no blank area, so while KML is incomplete the
     * stored code keeps its earlier value.
     */
    private String pendingKmlCode;


    /**
     * Builds one Retrofit client on the UrlManage.IP base with a Gson converter, plus the local
     * KML store used by both request paths.
     */
    public ScheduleKmlAndCodeModel(Context context, TokenExpiredHandler tokenExpiredHandler) {

        this.context = context;
        compareLocalAndDatabaseCode = new CompareLocalAndDatabaseCode(context);
        retrofit = new Retrofit.Builder()
                .baseUrl(urlManage.IP)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.tokenExpiredHandler = tokenExpiredHandler;
    }


    /**
     * Starts a fresh KML download. Resetting reloadTimes here and not in getShiftAllAreaKml lets
     * retries accumulate within one download, while each new code-triggered download starts again
     * from zero.
     */
    private void downloadKmlTrigger(KmlAndCodeCallBack kmlAndCodeCallBack) {
        reloadTimes = 0;
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        String token = saveDriverInfoInApp.getDriverInfo("token");
        getShiftAllAreaKml(token, kmlAndCodeCallBack);
    }

    /**
     * Public entry: the code request runs first and decides whether the KML request happens at
     * all.
     */
    @Override
    public void downloadCodeKmlTrigger(KmlAndCodeCallBack kmlAndCodeCallBack){
        //call api
        saveDriverInfoInApp = new SaveDriverInfoInApp(context);
        String token = saveDriverInfoInApp.getDriverInfo("token");
        getShiftCode(token,kmlAndCodeCallBack);
    }

    /**
     * Requests all area outlines. Retries re-enter this method directly, so the early token check
     * runs again before every retry.
     */
    private void getShiftAllAreaKml(String token, KmlAndCodeCallBack kmlAndCodeCallBack) {

        if(tokenExpiredHandler.getTokenIsExpired()){//token 已過期則不呼叫 Api
            kmlAndCodeCallBack.onGetScheduleKmlTokenExpired();
            return ;
        }

        final GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);
        //呼叫函式
        getRequest_interface.getShiftAllArea(token).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======>  responseCode "+response.code());
                try {
                    // Status split: 500 and above is a server error, 400 to 499 is checked for an
                    // expired token, and anything below 400 is parsed as success.
                    if(response.code() >= 500){
                        String serverErrorMessage = getResponseData(response.errorBody());
                        kmlAndCodeCallBack.onGetScheduleKmlServerError(serverErrorMessage);
                    }else if(response.code()>= 400){//InternetConnect error Code 400
                        String InternetConnectMessage = getResponseData(response.errorBody());
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(InternetConnectMessage))  {
                            // Setting the flag before notifying makes later requests through this
                            // handler stop at the early check.
                            tokenExpiredHandler.setTokenExpired();
                            kmlAndCodeCallBack.onGetScheduleKmlTokenExpired();
                        }else {//一般的 400 Error 不 return server error

                            String error= ErrorMessageParser.INSTANCE.parseErrorMessage(InternetConnectMessage);
                            ResponseErrorData responseErrorData= new ResponseErrorData(InternetConnectMessage,error);
                            kmlAndCodeCallBack.onGetScheduleKmlError(responseErrorData);
                        }
                    }else{
                        String result = getResponseData(response.body());
                        Timber.i(result);

                        ArrayList<ScheduleAllAreaKmlPara> kmlResult = new ArrayList<>();
                        JSONObject kmlData = new JSONObject(result);
                        // getJSONArray throws when allArea is missing or not an array, so that
                        // case reaches the outer catch and is reported as onGetScheduleKmlError.
                        JSONArray jsonArray = kmlData.getJSONArray("allArea");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            ScheduleAllAreaKmlPara scheduleAllAreaKmlPara = new ScheduleAllAreaKmlPara();
                            scheduleAllAreaKmlPara.setId(jsonArray.getJSONObject(i).getInt("id"));
                            scheduleAllAreaKmlPara.setIdentification_code(jsonArray.getJSONObject(i).getString("identification_code"));
                            scheduleAllAreaKmlPara.setName(jsonArray.getJSONObject(i).getString("name"));
                            Timber.i(jsonArray.getJSONObject(i).getString("name"));
                            // kml 無法解析時存空字串
                            Boolean iskmlCompleteOrNot = checkSchedualKmliscomplete(jsonArray.getJSONObject(i).getString("kml"));
                            Timber.d("iskmlCompleteOrNot"+jsonArray.getJSONObject(i).getString("name")+iskmlCompleteOrNot);
                            if(iskmlCompleteOrNot){
                                scheduleAllAreaKmlPara.setKml(jsonArray.getJSONObject(i).getString("kml"));
                            }else{
                                scheduleAllAreaKmlPara.setKml("");
                            }

                            kmlResult.add(scheduleAllAreaKmlPara);

                        }
                        //這次下載之外框 準備存
                       ArrayList<ScheduleAllAreaKmlPara> filterKmlList = getFilterKmlList(kmlResult);
                        // The list is saved on every pass, complete or not; only saving the code
                        // depends on completeness.
                        compareLocalAndDatabaseCode.saveKml(filterKmlList);
                        //確認此次下載的 Kml 是否無空值
                        Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======> kmllistisComplete  "+" "+checkkmllistisCompleteOrNot(filterKmlList));
                        // Only a list with no empty kml commits pendingKmlCode; an empty list also
                        // counts as complete.
                        if(checkkmllistisCompleteOrNot(filterKmlList)){
                            Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======> Api 取得的 kml 為完整的");
                            compareLocalAndDatabaseCode.saveKmlCode(pendingKmlCode);
                            kmlAndCodeCallBack.onGetScheduleKmlFinish();
                        }else {
                            // retry
                            reloadTimes +=1;
                            Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======> reloadTimes 第"+reloadTimes+"次");
                            if(reloadTimes <= 5){
                                getShiftAllAreaKml(token,kmlAndCodeCallBack);
                            }else {
                                Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======> 重載 getShiftAllAreaKml Api > 5 次，不再重載");
                                kmlAndCodeCallBack.onGetScheduleKmlFinish();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Timber.d("OutLine ReDownload kml Test "+" getShiftAllAreaKml Response ======> catch Exception "+e.getMessage());
                    String catchMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(catchMessage,"");
                    kmlAndCodeCallBack.onGetScheduleKmlError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable Throwable) {
               // A failed call ends the KML phase with no retry, and reloadTimes stays where it
               // was.
               kmlAndCodeCallBack.onGetScheduleKmlFailure();
            }

        });


    }

    /**
     * Returns true unless some entry's kml is the empty string; an empty list returns true.
     */
    private Boolean checkkmllistisCompleteOrNot(ArrayList<ScheduleAllAreaKmlPara> kmllist) {

        for (int i = 0; i <kmllist.size() ; i++) {
            ScheduleAllAreaKmlPara detail = kmllist.get(i);
            if(detail.kml.equals("")){
                return false;
            }
        }
          return true;

    }

    /**
     * With no stored KML the download is returned as is. Otherwise, every downloaded area is kept,
     * and an area whose new KML is empty falls back to its stored complete KML when one exists.
     */
    private ArrayList<ScheduleAllAreaKmlPara> getFilterKmlList(ArrayList<ScheduleAllAreaKmlPara> kmlResult) {

        ArrayList<ScheduleAllAreaKmlPara> kmlpara = compareLocalAndDatabaseCode.getKml();
        ArrayList<ScheduleAllAreaKmlPara> completekmllist = compareLocalAndDatabaseCode.getcompletekmlList();
        ArrayList<String> completekmlnamelist = compareLocalAndDatabaseCode.getcompletekmlNameList();

        // A null stored KML list means there is no local data, so the complete-KML lists are not
        // consulted.
        if(kmlpara == null){
            return kmlResult;
        }else{
            ArrayList<ScheduleAllAreaKmlPara> filterKmlList = new ArrayList<>();
            for (int i = 0; i < kmlResult.size(); i++) {
                ScheduleAllAreaKmlPara scheduleAllAreaKmlPara = kmlResult.get(i);
                String kmlname = scheduleAllAreaKmlPara.name;
                // Example: downloaded area A has kml "" and a stored complete entry is also named
                // A, so the stored object replaces the downloaded one, id and code included; the
                // first name match wins. An empty area with no stored complete entry stays empty.
                if(scheduleAllAreaKmlPara.kml.equals("") && completekmlnamelist.contains(kmlname)){
                    for (ScheduleAllAreaKmlPara completeKml : completekmllist) {
                        if(kmlname.equals(completeKml.name)){
                            scheduleAllAreaKmlPara = completeKml;
                            break;
                        }
                    }
                }
                filterKmlList.add(scheduleAllAreaKmlPara);
            }
            return filterKmlList;
        }
    }

    /**
     * Fetches the current area code list; comparing it with the stored code decides between
     * finishing at once and starting a KML download.
     */
    private void getShiftCode(String token, KmlAndCodeCallBack kmlAndCodeCallBack) {

            if(tokenExpiredHandler.getTokenIsExpired()){//token 已過期則不呼叫 Api
                kmlAndCodeCallBack.onGetScheduleCodeTokenExpired();
                return ;
            }

        final GetRequest_Interface getRequest_interface = retrofit.create(GetRequest_Interface.class);
        //呼叫函式
        getRequest_interface.getShiftCode(token).enqueue(new ResponseHandler() {
            @Override
            public void ReceiveResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======>  responseCode "+response.code());
                try {
                    if(response.code() >= 500){
                        String serverErrorMessage = getResponseData(response.errorBody());
                        kmlAndCodeCallBack.onGetScheduleCodeServerError(serverErrorMessage);
                    }else if(response.code()>= 400){//InternetConnect error Code 400
                        String InternetConnectMessage = getResponseData(response.errorBody());
                        if(ErrorMessageParser.INSTANCE.checkIsTokenExpired(InternetConnectMessage))  {
                            tokenExpiredHandler.setTokenExpired();
                            kmlAndCodeCallBack.onGetScheduleCodeTokenExpired();
                        }else {//一般的 400 Error 不 return server error

                            String error= ErrorMessageParser.INSTANCE.parseErrorMessage(InternetConnectMessage);
                            ResponseErrorData responseErrorData= new ResponseErrorData(InternetConnectMessage,error);
                            kmlAndCodeCallBack.onGetScheduleCodeError(responseErrorData);
                        }
                    }else{
                        String result = getResponseData(response.body());
                        Timber.i(result);
                        JSONObject kmlData = new JSONObject(result);
                        // result is read as text first: a false value means clear the local KML,
                        // while an array reads as its JSON text and takes the parsing branch.
                        String code = kmlData.getString("result");
                        if(code.equals("false")){//code 異常情況，直接 clearKml
                            // No code is saved and no KML request is made on this path; the caller
                            // gets the code-phase finish.
                            compareLocalAndDatabaseCode.clearKml();
                            kmlAndCodeCallBack.onGetScheduleCodeFinish();
                        }else {
                            ArrayList<ScheduleCodePara> kmlCode = new ArrayList<>();
                            JSONArray jsonArray = kmlData.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ScheduleCodePara scheduleKmlCodePara = new ScheduleCodePara();
                                scheduleKmlCodePara.setId(jsonArray.getJSONObject(i).getInt("id"));
                                scheduleKmlCodePara.setIdentification_code(jsonArray.getJSONObject(i).getString("identification_code"));
                                scheduleKmlCodePara.setName(jsonArray.getJSONObject(i).getString("name"));
                                kmlCode.add(scheduleKmlCodePara);
                            }
                            // The parsed id, identification_code and name entries are joined into
                            // one string by the helper, and the stored string is compared against
                            // it.
                            String newKmlCode = compareLocalAndDatabaseCode.transferArrayListToString(kmlCode);
                            String oldKmlCode = compareLocalAndDatabaseCode.getKmlCode();

                            //須下載 Kml 或不需要下
                            Boolean isDiff = compareLocalAndDatabaseCode.compareDiff(oldKmlCode, newKmlCode);
                            Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======> isLatest"+!isDiff);
                            Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======> isDiff"+isDiff);
                            if (isDiff) {//code 有變更，從Code Callback 下載Kml
                                Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======>"+" 重新下載");
                                // The code must be stored here because the KML handler saves
                                // pendingKmlCode, not this local value, once the list is complete.
                                pendingKmlCode = newKmlCode;
                                // From here the caller hears only KML-phase callbacks;
                                // onGetScheduleCodeFinish is not called on this path.
                                downloadKmlTrigger(kmlAndCodeCallBack);
                            }else{
                                //不需要下載 Kml 時紀錄最新 Code，需下載時於 Kml 完整後紀錄
                                compareLocalAndDatabaseCode.saveKmlCode(newKmlCode);
                                kmlAndCodeCallBack.onGetScheduleCodeFinish();
                            }
                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======> catch Exception"+e.getMessage());
                    String catchMessage = e.getMessage() == null ? "App 在轉換Response 發生 Exception" : e.getMessage();
                    ResponseErrorData responseErrorData = new ResponseErrorData(catchMessage,"");
                    kmlAndCodeCallBack.onGetScheduleCodeError(responseErrorData);
                }
            }

            @Override
            public void ReceiveRequestFailure(Call<ResponseBody> call, Throwable Throwable) {
                // A failed call ends the code phase; no KML request follows.
                kmlAndCodeCallBack.onGetScheduleCodeFailure();
                Timber.d("OutLine ReDownload kml Test "+" getShiftCode Response ======> onFailure "+" Throwable"+Throwable.getMessage());
            }
        });
    }

    /**
     * Completeness means only that the text parses as an XML document; no KML element or content
     * is checked. A feature that cannot be set is logged and parsing still goes on. An empty
     * string fails to parse and returns false.
     */
    private boolean checkSchedualKmliscomplete(String kmlString) {

        Document doc = null;
        SAXReader reader = new SAXReader();
        try {
            // 不解析外部實體
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            Timber.d("SAXException"+e);
        }
        try {
            doc = reader.read(new StringReader(kmlString)); // 將字串转为XML
        } catch (DocumentException e) {
            e.printStackTrace();
            Timber.d("DocumentException"+e);
        }
        if (doc != null) {
            return true;
        }else{
            return false;
        }


    }

    /**
     * Reads the whole body as UTF-8 text whatever charset the response declares; reading from a
     * clone leaves the buffered bytes in the source.
     */
    private String getResponseData(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset utf8 = Charset.forName("UTF-8");
        return buffer.clone().readString(utf8);
    }

}
