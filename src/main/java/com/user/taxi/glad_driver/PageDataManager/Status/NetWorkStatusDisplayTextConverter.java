/*
 * Maps a NetWorkStatus to a Chinese display label.
 */
package com.user.taxi.glad_driver.PageDataManager.Status;

public class NetWorkStatusDisplayTextConverter {

    public static String convert (NetWorkStatus netWorkStatus){
        if (netWorkStatus == NetWorkStatus.NORMAL){
            return "網路正常";
        }else if (netWorkStatus == NetWorkStatus.UNSTABLE)
        {
            return "網路不佳";
        }else {
            return "網路異常";
        }
    }
}
