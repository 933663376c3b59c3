/*
 * Builds the suspension notice shown to a driver, with the reason and, when given, the start and
 * end times; a missing reason is replaced by a placeholder.
 */
package com.user.taxi.glad_driver.ViewModel

object SuspendDataHandler {
    fun getReceiveSuspendMessage(
        suspendStartTime: String,
        suspendEndTime: String,
        reason: String?): String {
        //沒有描述停權的時間
        if (suspendStartTime == "null" && suspendEndTime == "null") {
            return "您已被停權，系統即將設為離線，無法進行接單。\n停權原因:" + ConvertEmptyText(reason, "無填寫") + "\n恢復權限時間請洽車隊客服。"
        }
        return "您已被停權，系統即將設為離線，無法進行接單。\n" +
                "停權原因:" + ConvertEmptyText(reason, "無填寫")  + "\n" +
                "開始停權時間：" + suspendStartTime +"\n" +
                "恢復權限時間：" + suspendEndTime
    }

    fun checkTextIsEmpty(time: String?) : Boolean {
       // Counts the literal text "null" and the empty string as empty, as well as a real null.
       return time == null || time == "null" || time == ""
    }

    private fun ConvertEmptyText(text: String?, emptyText: String) : String{
        if (checkTextIsEmpty(text)) {
            return emptyText
        }
        return text!!
    }


}
