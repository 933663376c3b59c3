/*
 * Keeps the schedule-area KML list and an identification-code string in the private
 * SharedPreferences file "kmlList" and decides whether a new download is needed.
 * transferArrayListToString builds a comma-joined code string, and compareDiff checks a saved one
 * against the server's. saveKml and getKml round-trip the list as Gson JSON. The getcomplete
 * methods and getScheduleAreaIdentifyCode read that saved list and skip entries with an empty kml.
 * Every method that touches preferences needs the Context constructor.
 */
package com.user.taxi.glad_driver.Scheduled.Tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleAllAreaKmlPara;
import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleCodePara;

import java.lang.reflect.Type;
import java.util.ArrayList;

import timber.log.Timber;

public class CompareLocalAndDatabaseCode {
    private Context context;
    public CompareLocalAndDatabaseCode(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so only compareDiff and transferArrayListToString work on such an
     * instance.
     */
    public CompareLocalAndDatabaseCode() {

    }

    /**
     * True means download: local is null or empty, the comma-separated counts differ, or some
     * local code matches no server code. Order is ignored, so "a,b" vs "b,a" gives false while
     * "a,b" vs "a,c" gives true. Only local-in-server presence is checked, so "a,a" vs "a,b" gives
     * false. dbIdentity must be non-null when local is non-empty.
     */
    public Boolean compareDiff(String localIdentity,String dbIdentity){
        Timber.i(localIdentity+"===="+dbIdentity);
        Boolean difFromLocalAndDatabase=true;

        if(localIdentity!=null&&!localIdentity.equals("")) {

            String [] localArray =localIdentity.split(",");
            String [] dbArray =dbIdentity.split(",");
            Timber.i(localArray.length+"===="+dbArray.length);

            if(localArray.length!=dbArray.length){
                Timber.i("========>下載");
                return true;

            }
            else{
                for(int i=0;i<localArray.length;i++){
                    int arrayCount=0;
                    for(int j=0;j<dbArray.length;j++){
                        if(!localArray[i].equals(dbArray[j])){       //e.g 1和db比不相同會繼續換2，對db比不相同會繼續換3
                            arrayCount++;
                        }
                        //與db全部都不相同：表示有更動
                        if(arrayCount==dbArray.length){
                            Timber.i("========>下載");
                            return true;
                        }
                    }
                }
            }
        }
        else{
            return true;
        }
        return false;
    }

    public void saveKml(ArrayList<ScheduleAllAreaKmlPara> allKmlList){
        SharedPreferences prefs = context.getSharedPreferences("kmlList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 建立 Gson 物件
        Gson gson = new Gson();
        // Gson 物件透過 toJson方法，將 Kml 清單轉換成 JSON 的字串。
        String json = gson.toJson(allKmlList);
        Timber.i("=========saveKml"+ json);
        editor.putString("kmlList", json);
        // commit writes synchronously before returning, unlike apply in clearKml.
        editor.commit();
    }

    public ArrayList<ScheduleAllAreaKmlPara> getKml(){
        SharedPreferences prefs = context.getSharedPreferences("kmlList", Context.MODE_PRIVATE);
        String json =prefs.getString("kmlList", null); // 從 SharedPreferences 取出 json 字串。
        // A null string means nothing was saved or the file was cleared, and that null passes on
        // to callers.
        if(json!=null){
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ScheduleAllAreaKmlPara>>(){}.getType();
        ArrayList<ScheduleAllAreaKmlPara> kmlList = new ArrayList<>();
        kmlList = gson.fromJson(json, listType);// Gson 物件透過 fromJson將 JSON 字串還原為 Kml 物件
        return kmlList;
        }
        return null;

    }

    public void clearKml(){
        SharedPreferences prefs = context.getSharedPreferences("kmlList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Empties the whole "kmlList" file, so the code string stored by saveKmlCode is removed
        // along with the list.
        editor.clear(); //clear all stored data
        editor.apply();
    }

    public ArrayList<ScheduleAllAreaKmlPara> getcompletekmlList(){
        ArrayList<ScheduleAllAreaKmlPara> kmlList=  getKml();
        ArrayList<ScheduleAllAreaKmlPara> completekmlList=  new ArrayList<>();

        // Null for nothing saved stays distinct from an empty list for saved entries whose kml is
        // all empty; an entry with a null kml would throw on equals.
        if(kmlList==null){
            return null;
        }else {
            for (int i=0;i<(kmlList).size();i++){
                ScheduleAllAreaKmlPara para =kmlList.get(i);
                if(!para.kml.equals("")){
                    completekmlList.add(para);
                }
            }
        }


        return completekmlList;
    }

    /**
     * The first entry whose name matches wins; returns "" when nothing matches or nothing is
     * saved.
     */
    public String getScheduleAreaIdentifyCode(String ScheduleAreaName){
        ArrayList<ScheduleAllAreaKmlPara> completekmlList =  getcompletekmlList();
        if(completekmlList!=null){
            for ( ScheduleAllAreaKmlPara para :completekmlList) {
                if(ScheduleAreaName.equals(para.name)){
                    return para.identification_code;
                }
            }
        }

        return "";
    }

    public ArrayList<String>  getcompletekmlNameList(){
        ArrayList<ScheduleAllAreaKmlPara> kmlList=  getKml();
        ArrayList<String> completekmlNameList=  new ArrayList<>();

        if(kmlList==null){
            return null;
        }else {
            for (int i=0;i<(kmlList).size();i++){
                ScheduleAllAreaKmlPara para =kmlList.get(i);
                if(!para.kml.equals("")){
                    completekmlNameList.add(para.name);
                }
            }
        }


        return completekmlNameList;
    }

    public void saveKmlCode(String code){
        SharedPreferences prefs = context.getSharedPreferences("kmlList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("kmlCodeList", code);
        editor.commit();
    }

    public String getKmlCode(){
        SharedPreferences prefs = context.getSharedPreferences("kmlList", Context.MODE_PRIVATE);
        String code =prefs.getString("kmlCodeList", null); // 從 SharedPreferences 取出識別碼字串。
        return  code;
    }

    /**
     * Joins codes with commas and no trailing comma, e.g. A1 and B2 give "A1,B2"; an empty list
     * gives "".
     */
    public String transferArrayListToString(ArrayList<ScheduleCodePara> scheduleAreaList){

        String [] scheduleAreaArray =new String[scheduleAreaList.size()];
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<scheduleAreaArray.length;i++){
            if(i!=scheduleAreaArray.length-1) {
                sb.append(scheduleAreaList.get(i).getIdentification_code() + ",");
            }else{
                sb.append(scheduleAreaList.get(i).getIdentification_code());
            }
        }
        String str=sb.toString();
        return str;
    }
}
