/*
 * Reacts to token-expired and login-timeout responses by publishing DISCONNECT through
 * ServiceBroadcastSubject. The two action methods then stop the map and socket services and open
 * ReLoginActivity. performTokenExpiredLock only publishes the disconnect and does not navigate.
 */
package com.user.taxi.glad_driver.Tool

import android.content.Context
import android.content.Intent
import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.Service.ServiceSwitch
import com.user.taxi.glad_driver.Subject.ServiceBroadcastSubject
import com.user.taxi.glad_driver.View.ReLoginActivity

/**
 * Response 回傳 結果處理器
 *
 */
class ResponseResultHandler(
    val tokenExpiredHandler: TokenExpiredHandler
) : IResponseResultHandler {

    val alertDialogUtil = AlertDialogUtil()
    val serviceSwitch=ServiceSwitch()


    /**
     * Response 回傳 Token過期 之 鎖定
     */
    override fun performTokenExpiredLock() {
        ServiceBroadcastSubject.UpdateData(
            BroadcastParameter.DISCONNECT,
            ""
        )
    }

    /**
     * Response 回傳 Token過期 之 動作處理
     */
    override fun performTokenExpiredAction(context: Context) {

        ServiceBroadcastSubject.UpdateData(
            BroadcastParameter.DISCONNECT,
            ""
        )


        //前往登入畫面
        NavigationToReLogin(context,"ReceiveTokenExpired")
    }

    /**
     * Response 回傳 登入超時 之 動作處理
     * @param context Context
     */
    override fun performLoginOutTimeAction(context: Context) {
        ServiceBroadcastSubject.UpdateData(
            BroadcastParameter.DISCONNECT,
            ""
        )
        NavigationToReLogin(context,"LoginOutTime")
    }

    /**
     * 導向重登入畫面
     * @param context Context
     * @param type String?  (Intent型態)
     */
    private fun NavigationToReLogin(context: Context,type:String?){
        // While ReLoginActivity.isAlarmShown is true, further responses neither stop the services
        // again nor launch another re-login screen.
        if(!ReLoginActivity.isAlarmShown){
            //停止定位
            serviceSwitch.stopMapService(context)
            //停止Socket
            serviceSwitch.stopSocektService(context)

            val reLoginIntent= Intent(context,ReLoginActivity::class.java).apply {
                // ReLoginType carries the reason, either ReceiveTokenExpired or LoginOutTime from
                // the callers above.
                putExtra("ReLoginType",type )
            }
            context.startActivity(reLoginIntent)
        }
    }

}
