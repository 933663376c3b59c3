/*
 * Builds the suspension or review notice shown to a driver, one line per part. Optional parts are
 * the cause, the UTC start and end times, and an order hint, each appended only when its input
 * passes CheckValueTool or the flag is set.
 */
package com.user.taxi.glad_driver.AppTextConverter;

import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.Tool.DateOperateUtils;

public class SuspendTextConverter {


    /**
     *
     * @param isSuspendByOrder 是否被停權原因是有訂單被停權，true 時提示查看未完成的訂單
     * @param jobStatus        司機狀況，1 為停權中，其他為審核中
     * @param cause            停權原因
     * @param sTime            開始時間
     * @param eTime            結束時間
     * @return 停權提示文字
     */

    public static String convertSuspendAlarmText (boolean isSuspendByOrder,int jobStatus,String cause,String sTime,String eTime){

        String startTime = "";
        String endTime = "";

        DateOperateUtils dateOperateUtils = new DateOperateUtils();
        StringBuilder sb = new StringBuilder();

        try{
            // Any jobStatus other than 1, including 0 or negative values, produces the review
            // wording.
            if(jobStatus == 1)
                sb.append("目前停權中，請聯繫車隊。");
            else
                sb.append("目前審核中，請聯繫車隊。");

            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(cause)){
                sb.append("\n");
                sb.append("停權原因："+ cause);
            }

            // Times are shown only when both are available. If converting either one throws, its
            // line still appears with an empty value after the label.
            if(CheckValueTool.INSTANCE.CheckStringIsAvalible(sTime) && CheckValueTool.INSTANCE.CheckStringIsAvalible(eTime)){
                sb.append("\n");


                try {
                    startTime = dateOperateUtils.utcTolocalTimeText(sTime);
                }catch (Exception ex){}

                try {
                    endTime = dateOperateUtils.utcTolocalTimeText(eTime);
                }catch (Exception ex){}

                sb.append("開始停權時間:" + startTime);
                sb.append("\n");
                sb.append("恢復停權時間:" + endTime);
            }

            if(isSuspendByOrder){
                sb.append("\n");
                sb.append("請至「派車單歷史紀錄」查看是否有未完成的訂單。");
            }

        } catch (Exception ex) {}

        // Because the steps run inside a try, a failure part way returns the text appended up to
        // that point instead of propagating.
        return sb.toString();

    }

}
