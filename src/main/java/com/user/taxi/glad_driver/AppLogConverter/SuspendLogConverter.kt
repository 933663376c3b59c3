/*
 * Builds Chinese log lines for suspension events from time strings and an optional reason,
 * treating the literal text "null" as an absent value.
 */
package com.user.taxi.glad_driver.AppLogConverter

object SuspendLogConverter {

    fun convertInLineFailureLog(suspendStartTime:String, suspendEndTime:String):String{
        // The end time is dropped only when both times are "null", and if just one of them is
        // "null", that text is printed as it stands.
        return if(suspendStartTime == "null" && suspendEndTime == "null"){
            "上線失敗，目前停權中"
        }else{
            "上線失敗，目前停權中,$suspendEndTime"+ " 解除停權"
        }
    }

    fun convertReceiveSuspendLog(suspendStartTime:String, suspendEndTime:String,reason:String?):String{
        var convertingSuspendTime = ""
        convertingSuspendTime = if(suspendStartTime == "null" && suspendEndTime == "null"){
            "收到停權通知,無設定權限恢復時間,"
        }else{
            "收到停權通知,開始時間:"+suspendStartTime+","+
                    "結束時間:"+suspendEndTime+","
        }

        return convertingSuspendTime+"停權原因:"+ convertEmptyReason(reason, "無填寫")

    }


    /**
     * Returns the fallback for null, "" or "null", while any other reason, even one made of
     * spaces, is kept.
     */
    private fun convertEmptyReason(suspendReason:String?, remember:String):String{
        return suspendReason?.let{
            suspendReason.takeIf{
                it !="" && it != "null"
            }?.let {
                suspendReason
            }?: kotlin.run {
                remember
            }
        }?: kotlin.run {
            remember
        }
    }
}
