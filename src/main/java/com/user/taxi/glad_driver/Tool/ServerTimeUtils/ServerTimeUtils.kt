/*
 * Fetches the current time from the Date response header of the API server on a background Timer
 * thread and reports it through a callback. Each request becomes a TimerTask tracked in taskList.
 * The task removes itself from taskList when it finishes, and cancelAllServerTime cancels every
 * task still listed there. All access to taskList is synchronized because tasks finish on the
 * timer thread while callers add and cancel tasks from other threads.
 */
package com.user.taxi.glad_driver.Tool.ServerTimeUtils

import com.user.taxi.glad_driver.BuildConfig
import java.net.URL
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * 取得server時間工具class
 */
class ServerTimeUtils : IServerTimeUtils {

    private val GLAD_MOBILE_URL = BuildConfig.API_URL
    private val TIME_OUT = 5000 //單位為毫秒 所以是5秒

    private val timer=Timer()//fixme 在這層實例化 然後調用getServerTime可以進行多次呼叫 但他們會是序列呼叫
    // 每次呼叫 變成開啟新的timer的話 有可能會開很多次呼叫getServerTime

    val taskList= java.util.ArrayList<TimerTask>()

    /**
     * @param callback GetServerTimeCallback
     */
    override fun getServerTime(callback: GetServerTimeCallback) {

        val timerTask=object :TimerTask(){
            override fun run() {
                try {
                    val glad_mobile = URL(GLAD_MOBILE_URL)
                    val urlConnection = glad_mobile.openConnection()
                    urlConnection.connectTimeout = TIME_OUT
                    urlConnection.readTimeout = TIME_OUT
                    urlConnection.connect()
                    // URLConnection returns 0 when the Date header is absent, which becomes the
                    // epoch date.
                    val timeMillis = urlConnection.date
                    val date = Date(timeMillis)
                    callback.onGetServerTimeSuccess(date)
                } catch (ex: Exception) {
                    callback.onGetServerTimeError(ex.message ?: "")
                }
                synchronized(taskList) { taskList.remove(this) }
            }
        }
        synchronized(taskList) { taskList.add(timerTask) }
        timer.schedule(timerTask,0)//立即執行
    }

    override fun cancelAllServerTime() {
        synchronized(taskList) {
            taskList.forEach {
                it.cancel()
            }
            taskList.clear()
        }
    }
}
