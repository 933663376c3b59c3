/*
 * Writes two kinds of driver behaviour entries through the shared SaveDriverRecordUtils. One
 * records the app version and phone data. The other records whether CheckFakeGpsHelper found a
 * fake-location app. The helper is built once in the constructor from the same activity that
 * supplies context for the version lookup.
 */
package com.user.taxi.glad_driver.Tool.DriverBehaviorWriter;

import androidx.appcompat.app.AppCompatActivity;

import com.user.taxi.glad_driver.Tool.AppInformationUtil;
import com.user.taxi.glad_driver.Tool.CheckFakeGpsHelper;
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;
import com.user.taxi.glad_driver.Tool.SystemUtil;

/**
 * 記錄駕駛的行為紀錄
 */
public class OrderReceivePageBehaviorWriter {

    private AppCompatActivity activity;
    private SaveDriverRecordUtils saveDriverRecordUtils;
    private CheckFakeGpsHelper checkFakeGpsHelper;

    public OrderReceivePageBehaviorWriter(AppCompatActivity activity, SaveDriverRecordUtils saveDriverRecordUtils) {
        this.activity = activity;
        this.saveDriverRecordUtils = saveDriverRecordUtils;
        this.checkFakeGpsHelper = new CheckFakeGpsHelper(activity);
    }

    /*記錄APP版本與手機的基本資料*/
    public void recordAppBasicInformation() {
        saveDriverRecordUtils.saveTriggerBehavior("開啟司機APP，版本: " + AppInformationUtil.getAppVersion(activity) + "\n  ," + SystemUtil.getCellPhoneData());
    }

    /*記錄司機有無偽造GPS */
    public void recordDriverUseFakeGps() {
        String result = checkFakeGpsHelper.checkfakeGpsApk();
        // Any result other than exactly "safe" counts as a finding, and that text is appended to
        // the entry.
        if (!result.equals("safe")) {
            saveDriverRecordUtils.saveTriggerBehavior("有安裝相關Fake App" + result);
        } else {
            saveDriverRecordUtils.saveTriggerBehavior("目前搜尋不到Fake App");
        }
    }

}
