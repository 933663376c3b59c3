/*
 * Installs itself as the process-wide uncaught exception handler on construction, keeping whatever
 * handler was installed before. On a crash it logs a timestamped message, stores it through
 * saveDriverRecordUtils, then passes the exception on to the previous handler, or kills the
 * process with exit code 1 when there was none.
 */
package com.user.taxi.glad_driver.Tool.ExceptionHandler

import android.content.Context
import android.os.Process
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import java.util.Date
import kotlin.system.exitProcess
import timber.log.Timber

class AppCrashHandler(val context: Context, val saveDriverRecordUtils: SaveDriverRecordUtils, val dateUtil: DateUtil) : Thread.UncaughtExceptionHandler {

    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    init {
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // A null exception message is rendered as the text null by the string template.
        val errorLog = "司機 App 發生閃退 時間: ${dateUtil.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")}   (錯誤訊息:${e.message})"

        Timber.e(errorLog)

        //儲存crash資料
        saveDriverRecordUtils.saveTriggerBehavior(errorLog)

        if (mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(t, e)
        } else {
            Process.killProcess(Process.myPid())
            exitProcess(1)
        }
    }
}
