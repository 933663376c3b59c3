/*
 * Static helpers that read Android build properties (release version, model and brand) and join
 * all three into one multi-line description.
 */
package com.user.taxi.glad_driver.Tool;

import android.os.Build;

public class SystemUtil {
    //取得Android手機系統版本
    static public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //取得Android手機型號
    static public String getSystemModel() {
        return Build.MODEL;
    }

    //取得裝置廠牌(廠商)
    static public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Reads only Build fields; the empty-string result appears only if building the text throws.
     */
    public static String getCellPhoneData() {
        String CellPhoneInfo = "";
        try {
            CellPhoneInfo = "Android 版本 :" + SystemUtil.getSystemVersion() +
                    "\n , 手機廠牌  :" + SystemUtil.getDeviceBrand()+
                    "\n , 手機版本  :" + SystemUtil.getSystemModel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CellPhoneInfo;
    }
}
