/*
 * Decides on each GPS fix whether the driver is inside their assigned shift area's polygon, inside
 * another area, or outside all of them. Each outcome becomes a result map and a coded status
 * report. Polygons come from each area's KML text through ICheckPointInPoints, and subclasses
 * supply the grace period, distance and feature switches. Leaving the assigned area starts a timer
 * in goAwayScheduledAreaTime that persists across calls. The result says the shift is lost only
 * once the grace period has passed and the driver is outside the allowed distance. While shiftName
 * is null, any containing area is accepted and no timer runs.
 */
package com.user.taxi.glad_driver.Tool.ScheduledArea;

import com.user.taxi.glad_driver.Scheduled.Bean.ScheduleAllAreaKmlPara;
import com.user.taxi.glad_driver.Scheduled.Tool.ICheckPointInPoints;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

/**
 *  用來判斷司機目前所處的排班區是在哪一排叫區域，判斷方式如下:
 *  1. 利用給定的GPS經緯度和kml檔判斷所在的排班區
 *  2. 已經離開排班區且在指定多少分鐘後才可退班
 *  3. 如果在指定時間內就回來排班區，視為沒有離開排班區
 */
public abstract class ScheduledArea {

    public abstract Double getCaculateDistance();

    /**
     * Grace period in milliseconds, compared with differences of Date.getTime values; 120000
     * allows two minutes away before the shift can be dropped.
     */
    public abstract Long getDepartureTime();

    public abstract boolean getIsOpenRetiredFunctionsorNot();

    public abstract boolean getIsOpenUploadDistanceFunctionsorNot();

    /**
     * When false, getIsInAllowDistance returns false, so elapsed time alone decides whether the
     * shift is dropped.
     */
    public abstract boolean getIsOpenDistanceFunctionsorNot();

    /**
     * Name of the area the driver is queued in, compared by exact equality with each KML entry's
     * name.
     */
    private String shiftName;

    private int outCount = 0;

    /**
     * Start of the current grace period, or null when none runs. The wrong-area and no-area paths
     * share it, so moving from another area to no area keeps the first start time.
     */
    protected Date goAwayScheduledAreaTime = null;

    /**
     * Routes the distance helper's queries back to the abstract hooks, which are called at query
     * time, so subclass values are read fresh on each check.
     */
    private CheckDriverDistanceFunctions checkDriverDistanceFunctions = new CheckDriverDistanceFunctions() {
        @Override
        public Double getDistance() {
            return getCaculateDistance();
        }

        @Override
        public boolean getIsOpenRetiredFunctions() {
            return getIsOpenRetiredFunctionsorNot();
        }

        @Override
        public boolean getIsOpenUploadDistanceFunctions() {
            return getIsOpenUploadDistanceFunctionsorNot();
        }
    };

    DateOperateUtils dateOperateUtils = new DateOperateUtils();

    private ICheckPointInPoints checkPointInPoints;

    private DriverScheduledStatusReporter driverScheduledStatusReporter;

    public ScheduledArea(ICheckPointInPoints checkPointInPoints, DriverScheduledStatusReporter driverScheduledStatusReporter) {
        this.checkPointInPoints = checkPointInPoints;
        this.driverScheduledStatusReporter = driverScheduledStatusReporter;
    }

    /*設定上傳司機距離的模組*/
    public void setUploadDistance(UploadDriverDistance uploadDistance) {
        checkDriverDistanceFunctions.setUploadDistance(uploadDistance);
    }

    /*要判斷的司機所在的排班區*/
    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /*
    先判斷是否仍在目前排班的排班站內，不在的話再判斷是否處於其他排班站
    @param lat 目前的緯度
    @param lng 目前的經度
    @param kmlParas 目前所有的排班站KML資料
    @return 一個Hashmap，含 success 與 message，在排班站內時另含 name
    */
    public HashMap<String, String> checkInCurrentScheduledArea(String lat, String lng, ArrayList<ScheduleAllAreaKmlPara> kmlParas) throws Exception {
        if (kmlParas != null) {
            // KML coordinates are longitude first, so the point is [lng, lat]; non-numeric text
            // makes Double.parseDouble throw through the throws clause.
            double[] checkKmlPoint = {Double.parseDouble(lng), Double.parseDouble(lat)};
            for (int count = 0; count < kmlParas.size(); count++) {
                // Only the assigned area is tested here, so with overlapping areas the driver is
                // credited to their own area rather than whichever comes first in the list. A null
                // shiftName matches nothing, so the full scan below runs.
                if (kmlParas.get(count).name.equals(shiftName)) {
                    double[][] kmlPonits = getKmlGpsDoubles(kmlParas, count);
                    if (kmlPonits != null && getKmlString(checkKmlPoint,kmlPonits).equals("in")) {
                        return checkInCurrentSchedule(kmlParas, count, Double.parseDouble(lng), Double.parseDouble(lat));
                    }
                }
            }

        }
        // Reached when the point is outside the assigned area or kmlParas is null.
        return checkInScheduledArea(lat, lng, kmlParas);
    }

    /*
    傳入經緯度給定的所在排班站之KML檔，用來判斷目前處於哪一個排班站，並且回傳該排班站之名稱以及之後是否要退班的指示
    @param lat 目前的緯度
    @param lng 目前的經度
    @param kmlParas 目前所有的排班站KML資料
    @return 一個Hashmap，含 success 與 message，在排班站內時另含 name
    */
    public HashMap<String, String> checkInScheduledArea(String lat, String lng, ArrayList<ScheduleAllAreaKmlPara> kmlParas) throws Exception {
        if (kmlParas != null) {
            double[] checkKmlPoint = {Double.parseDouble(lng), Double.parseDouble(lat)};
            int count = 0;
            for (int index = 0; index < kmlParas.size(); index++) {
                double[][] kmlPonits = getKmlGpsDoubles(kmlParas, index);
                // The first containing area in list order wins; a null polygon counts as a miss.
                if (kmlPonits != null && getKmlString(checkKmlPoint,kmlPonits).equals("in")) {
                    return checkInCurrentSchedule(kmlParas, index, Double.parseDouble(lng), Double.parseDouble(lat));
                } else {
                    count++;
                }
            }
            // Each index that did not return incremented count, so here count equals
            // kmlParas.size().
            HashMap<String, String> returnData = nonInScheduled(count, kmlParas, Double.parseDouble(lng), Double.parseDouble(lat));
            if (returnData != null) {
                return returnData;
            }
        } else {
            Timber.d("ScheduledArea Test  kmlParas == null");
        }
        // Result when kmlParas is null.
        HashMap<String, String> result = new HashMap<>();
        result.put("success", "false");
        result.put("message", "已經離開排班區");
        return result;
    }

    /*判斷座標是否在KML範圍內，回傳判斷結果字串*/
    private String getKmlString(double[] checkKmlPoint,double[][] kmlPonits) {
        // The helper answers with the string "in" for a contained point, and callers test only for
        // that value.
        return checkPointInPoints.checkPointInsideKml(checkKmlPoint,kmlPonits);
    }

    /*用來得到所在排班站之KML字串的所有經緯度*/
    private double[][] getKmlGpsDoubles(ArrayList<ScheduleAllAreaKmlPara> kmlParas, int index) {
        return checkPointInPoints.kmlStringParsePoints(kmlParas.get(index).getKml());
    }

    /*如果給定的地點，並不在任何一個排班站的KML檔中的處理模式*/
    private HashMap<String, String> nonInScheduled(int count, ArrayList<ScheduleAllAreaKmlPara> kmlParas, double longitude, double latitude) {
        Timber.i("=====shiftName" + shiftName);
        // With no assigned shift there is nothing to hold, so any running grace period is cleared.
        if (shiftName == null) {
            goAwayScheduledAreaTime = null;
            HashMap<String, String> result = new HashMap<>();
            result.put("success", "false");
            result.put("message", "已經離開排班區");
            return result;
        } else {
            if (count == kmlParas.size()) {
                Date inputTime = new Date();
                // The first miss only starts the grace period; the elapsed-time test waits for a
                // later call.
                if (goAwayScheduledAreaTime == null) {
                    goAwayScheduledAreaTime = inputTime;
                } else {
                    // With a departure time of 120000 ms, a miss at 0 s stores the start and a
                    // miss at 90 s reports only 2-2. A miss at 130 s reports 3-2, and, if the
                    // driver is outside the allowed distance, also 4-2 with the timer reset.
                    long time = inputTime.getTime() - goAwayScheduledAreaTime.getTime();
                    Timber.i("兩分鐘退班:" + time);
                    //到達退班時間時回報
                    if (time >= getDepartureTime()) {
                        driverScheduledStatusReporter.RecordDriverScheduledStatus("3-2(" + getCurrentTime() + ")排班區:無");
                    }
                    // Both conditions are needed to drop the shift. While the driver stays within
                    // the allowed distance the timer keeps running, so each later miss repeats
                    // 3-2.
                    if ((time >= getDepartureTime()) && !getIsInAllowDistance(kmlParas, longitude, latitude)) {
                        Timber.d("ScheduledArea Test 不在任何排班站中 已達兩分鐘 退班");
                        driverScheduledStatusReporter.RecordDriverScheduledStatus("4-2(" + getCurrentTime() + ")排班區:無");
                        goAwayScheduledAreaTime = null;
                        HashMap<String, String> result = new HashMap<>();
                        result.put("success", "false");
                        result.put("message", "不在任何排班站內");
                        return result;
                    } else {
                        Timber.d("ScheduledArea Test 不在任何排班站中 已達 " + time);
                    }
                }
            } else {
                Timber.d("ScheduledArea Test  不在任何排班站中  count != kmlParas.size()");
            }
            // Every miss that does not drop the shift ends here with report 2-2. success is false
            // in all cases, and only the message tells the grace period apart from a lost shift.
            driverScheduledStatusReporter.RecordDriverScheduledStatus("2-2(" + getCurrentTime() + ")排班區:無");
            HashMap<String, String> result = new HashMap<>();
            result.put("success", "false");
            result.put("message", "已經離開排班區");
            return result;
        }
    }

    /*現在所在排班站的回傳結果*/
    private HashMap<String, String> checkInCurrentSchedule(ArrayList<ScheduleAllAreaKmlPara> kmlParas, int index, double lng, double lat) {
        // A null shiftName accepts any containing area as success and sends no status report.
        if (shiftName != null) {
            if (!shiftName.equals(kmlParas.get(index).getName())) {
                //以南科班次如果在安定夜間  忽略掉  通知監測主系統
                if (shiftName.equals("南科排班站") && kmlParas.get(index).getName().equals("安定夜間排班站")) {
                    // This one pairing of assigned and actual area is reported as code 6 and
                    // rejected at once, with no grace period and the timer cleared.
                    driverScheduledStatusReporter.RecordDriverScheduledStatus("6(" + getCurrentTime() + ")排班區:" + kmlParas.get(index).getName());
                    HashMap<String, String> result = new HashMap<>();
                    result.put("success", "false");
                    result.put("message", "目前的位置與排班區不符");
                    goAwayScheduledAreaTime = null;
                    return result;
                } else {
                    Date inputTime = new Date();
                    // Starts the grace period on the first wrong-area fix. It must run before
                    // NotInShiftIsAcceptance, which reads goAwayScheduledAreaTime without a null
                    // check.
                    saveNotInShiftTime(inputTime);
                    if (!NotInShiftIsAcceptance(inputTime)) {
                        driverScheduledStatusReporter.RecordDriverScheduledStatus("3-1(" + getCurrentTime() + ")排班區" + kmlParas.get(index).getName());
                    }
                    // Same rule as the no-area path: grace elapsed and outside the allowed
                    // distance gives 4-1 and resets the timer. Otherwise the result is 2-1 and the
                    // timer keeps running.
                    if (!NotInShiftIsAcceptance(inputTime) && !getIsInAllowDistance(kmlParas, lng, lat)) {
                        driverScheduledStatusReporter.RecordDriverScheduledStatus("4-1(" + getCurrentTime() + ")排班區" + kmlParas.get(index).getName());
                        HashMap<String, String> result = new HashMap<>();
                        result.put("success", "false");
                        result.put("message", "目前的位置與排班區不符");
                        goAwayScheduledAreaTime = null;
                        return result;
                    } else {
                        driverScheduledStatusReporter.RecordDriverScheduledStatus("2-1(" + getCurrentTime() + ")排班區" + kmlParas.get(index).getName());
                        HashMap<String, String> result = new HashMap<>();
                        result.put("success", "false");
                        result.put("message", "目前的位置與排班區不符,將在幾分鐘內退班");
                        return result;
                    }
                }
            } else {
                //正常回報
                driverScheduledStatusReporter.RecordDriverScheduledStatus("1(" + getCurrentTime() + ")排班區:" + shiftName);
            }
        } else {
            Timber.d("ScheduledArea Test  shiftName == null");
        }
        // Being inside the assigned area, or in any area with no shift set, ends the grace period,
        // so returning within the grace time counts as never having left.
        goAwayScheduledAreaTime = null;
        HashMap<String, String> result = new HashMap<>();
        result.put("success", "true");
        result.put("name", kmlParas.get(index).getName());
        result.put("message", "目前在排班站內");
        return result;
    }

    /*回傳目前時間的字串*/
    private String getCurrentTime() {
        // Wall-clock time embedded in each status report code.
        return dateOperateUtils.dateToString(new Date(), new SimpleDateFormat("HH:mm:ss"));
    }

    /*第一次觸發離開已排班的排班站，儲存第一次觸發的時間*/
    private void saveNotInShiftTime(Date inputTime) {
        if (goAwayScheduledAreaTime == null) {
            goAwayScheduledAreaTime = inputTime;
            Timber.d("ScheduledArea Test  離開 已排班的排班站  第一次觸發  觸發時間" + goAwayScheduledAreaTime.getTime());
        }
    }

    /*判斷離開後經過的時間是否仍在允許的退班時間內*/
    private Boolean NotInShiftIsAcceptance(Date inputTime) {
        // Precondition: goAwayScheduledAreaTime is set. 60000 ms elapsed against a 120000 ms
        // departure time is still acceptable, while 120000 or more is not.
        long time = inputTime.getTime() - goAwayScheduledAreaTime.getTime();
        if (time < getDepartureTime()) {
            return true;
        } else {
            return false;
        }
    }

    /*用來判斷在離開該排班站後，目前位置是否在該排班點附近的允許範圍內*/
    private Boolean getIsInAllowDistance(ArrayList<ScheduleAllAreaKmlPara> kmlParas, double lng, double lat) {
        // When the distance check is on, the helper measures the point against the assigned area's
        // polygon and its answer is then read back.
        Boolean currentStatus = false;
        if (getIsOpenDistanceFunctionsorNot()) {
            checkDriverDistanceFunctions.CheckDriverRange(lng, lat, getCurrentShiftPoints(kmlParas));
            currentStatus = checkDriverDistanceFunctions.getIsDriverInAllowRangeOrNot();
        }
        return currentStatus;
    }

    /*回傳現在shiftName的下所有的經緯度位置*/
    private double[][] getCurrentShiftPoints(ArrayList<ScheduleAllAreaKmlPara> kmlParas) {
        // If several entries share the shift name, the last one's points win; null when none
        // match.
        double[][] result = null;
        for (ScheduleAllAreaKmlPara model : kmlParas) {
            if (model.getName().equals(shiftName)) {
                double[][] checkKmlPoint = checkPointInPoints.kmlStringParsePoints(model.getKml());
                result = checkKmlPoint;
            }
        }
        return result;
    }

    /**
     * Null whenever no grace period is running.
     */
    public Date getAwayTime() {
        return goAwayScheduledAreaTime;
    }

    public void setOutCount(int count) {
        this.outCount = count;
    }

    public int getOutCount() {
        return outCount;
    }

}
