/*
 * Base activity that registers itself with AppLifecycleManager under a per-instance id, shows over
 * the lock screen with the screen kept on, and prompts for location and exact-alarm permissions.
 * onCreate starts LocationPermissionActivity when fine location is missing, or on Android 10+
 * background location too. After each stop, the next onResume repeats that check for the base list
 * only. onStart shows a single exact-alarm dialog on Android 12+. Subclasses can also pad their
 * layout against system bars on Android 15+, register a back callback, and hold a screen-waking
 * wake lock that onDestroy releases.
 */
package com.user.taxi.glad_driver.Base

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.provider.Settings
import android.view.ViewGroup
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.user.taxi.glad_driver.Application.AppLifecycle.AppLifecycleManager
import com.user.taxi.glad_driver.Permission.LocationPermissionActivity
import com.user.taxi.glad_driver.Tool.ActivityManagerUtils

import java.util.ArrayList
import java.util.Date

/**
 * 繼承的類別所管理範圍
 * 1. 權限取得
 *   - 1.1: 位置 權限
 * 2. 螢幕上緣設定
 *   - 2.1 虛擬導航鍵高度設定
 * 3. 電子鬧鐘
 */
abstract class FundationActivity : AppCompatActivity() {
    /** 用於判斷目前的 Activity 是否在背景 */
    var isBackGround = false

    /** 電子鬧鐘 */
    lateinit var alarmManager: AlarmManager

    /**
     * Kept so onStart can tell whether the dialog is already on screen and avoid stacking a second
     * one.
     */
    private var setExactAlarmDialog: AlertDialog? = null

    /**
     * At most one wake lock is referenced; triggerWakeScreen releases the previous one before
     * creating another.
     */
    private var wl: WakeLock? = null
    /**
     * Flips on each getLocationPermissionIntent call while permissions are missing, so the check
     * right after opening the permission page returns nothing and the next one opens it again.
     */
    private var isLocationPermissionPageAvailable = true

    /**
     * Creation time in milliseconds as text, used as this activity's key in every
     * AppLifecycleManager call.
     */
    private val activityId = Date().time.toString()

    /**
     * 設置 contentView 覆蓋此 method，主要處理螢幕上下緣顯示的問題
     * @param isExtendMainContent true: 將內容延伸至系統列下方
     *                           false: 隱藏內容被系統覆蓋區域
     */
    fun setContentView(layoutResID: Int, isExtendMainContent: Boolean) {
        // The layout must be set first, because setContentViewSize pads the first child of
        // android.R.id.content.
        this.setContentView(layoutResID)
        this.setContentViewSize(isExtendMainContent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLifecycleManager.addActivityLifecycle(this.activityId)

        this.setScreenShowWhenLocked()
        // Assigned here because onStart, which always follows onCreate, reads this lateinit field
        // in showSetExactAlarmPermissionDialog.
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        // Combines the subclass list with the base list; only locationPermission entries produce
        // an intent. If a subclass also lists locationPermission, the first lookup returns the
        // intent and clears the availability flag. The second lookup, with no permission page
        // alive yet, resets the flag and returns null, so only one page is started.
        val createPermissionActivityList = getPermissionIntentListInCreate()
        if (createPermissionActivityList.isNotEmpty()) {
            startActivities(createPermissionActivityList)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLifecycleManager.setActivityForeground(activityId)
        // Only a resume that follows onStop rechecks, so the first resume after onCreate does not
        // repeat the creation check.
        if (isBackGround) {
            isBackGround = false
            val resumePermissionActivityList = getPermissionIntentListInResume()
            if (resumePermissionActivityList.isNotEmpty()) {
                startActivities(resumePermissionActivityList)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the system settings page rechecks the exact-alarm
        // permission.
        showSetExactAlarmPermissionDialog()
    }

    override fun onStop() {
        super.onStop()
        AppLifecycleManager.setActivityBackground(activityId)
        isBackGround = true
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLifecycleManager.removeActivityLifeCycle(activityId)
        releaseWakeScreen()
    }

    /** 設定螢幕上下緣顯示的大小或是使用全螢幕 */
    private fun setContentViewSize(isEdgeToEdge: Boolean) {
        // Padding is applied only on Android 15 and above, and only when the caller does not want
        // content extended under the system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM || isEdgeToEdge) {
            return
        }
        // Any exception while finding the content view or installing the listener is ignored,
        // leaving the layout unpadded.
        try {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            val content = rootView.getChildAt(0)
            // On the next inset dispatch, top padding becomes system-bar top plus IME top plus 12
            // px, and bottom padding becomes system-bar bottom plus IME bottom. For a 63 px status
            // bar, a 126 px navigation bar and no keyboard, that gives 75 and 126. The listener
            // then removes itself, so later inset changes such as the keyboard opening leave the
            // padding as it was. It returns the insets with left and right zeroed for system bars
            // and IME.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
                // 1. 取得要排除的區域
                val systemBarsBehavior = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Despite its name, this holds IME insets.
                val displayCutout = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                // 2. 上下添加 padding , 避免被系統 bar 覆蓋
                content.setPadding(
                    0,
                    systemBarsBehavior.top + displayCutout.top + 12,
                    0,
                    systemBarsBehavior.bottom + displayCutout.bottom
                )
                // 3. 移除監聽，僅套用一次
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
                // 4. 僅保留上下的範圍, 左右歸零
                WindowInsetsCompat.Builder(windowInsets)
                    .setInsets(
                        WindowInsetsCompat.Type.systemBars(),
                        Insets.of(0, systemBarsBehavior.top, 0, systemBarsBehavior.bottom)
                    )
                    .setInsets(
                        WindowInsetsCompat.Type.ime(),
                        Insets.of(0, displayCutout.top, 0, displayCutout.bottom)
                    )
                    .build()
            }
        } catch (_: Exception) {

        }
    }

    /** 螢幕開啟鎖定後, 也要將此 activity 顯示出來 */
    private fun setScreenShowWhenLocked() {
        // On API 27 and above only show-when-locked and keep-screen-on are set; older versions
        // also add the flags that dismiss the keyguard and turn the screen on.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    /**
     * 顯示精準鬧鐘設定
     */
    private fun showSetExactAlarmPermissionDialog() {
        // The exact-alarm check exists only from Android 12. The dialog is shown while permission
        // is missing and no dialog is already showing, and its button opens the system page for
        // granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                if (setExactAlarmDialog?.isShowing == true) {
                    return
                }

                // Replaces the stored reference; once dismissed, the next onStart shows it again
                // if permission is still missing.
                setExactAlarmDialog = AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage(
                        "需開啟「鬧鐘與提醒」設定才能正常收到預約單提醒通知，" +
                                "點擊「了解」後會引導您去開啟設定。"
                    )
                    .setPositiveButton("了解") { dialog, _ ->
                        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    /**
     * 要求位置 PermissionActivity 的 Intent 集合
     */
    private fun getPermissionIntentListInCreate(): Array<Intent> {
        return (getRequestPermissionList() + getBasePermissionList())
            .mapNotNull {
                when (it) {
                    "locationPermission" -> getLocationPermissionIntent()
                    else -> null
                }
            }
            .toTypedArray()
    }

    /**
     * 僅使用 BasePermissionList
     */
    private fun getPermissionIntentListInResume(): Array<Intent> {
        // Only the base list is used here, so subclass-specific requests are made only at
        // creation.
        return getBasePermissionList()
            .mapNotNull {
                when (it) {
                    "locationPermission" -> getLocationPermissionIntent()
                    else -> null
                }
            }
            .toTypedArray()
    }

    /**
     * 取得 [Location Permission] 的 Intent
     */
    private fun getLocationPermissionIntent(): Intent? {
        /** 是否有允許【使用應用程式期間】權限 */
        val isIseAppLocationAllow = ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        /** 是否有開啟權限活動 */
        val isPermissionAlive = ActivityManagerUtils.isActivityAlive(this, "LocationPermissionActivity", false)

        // While isActivityAlive reports the permission page as running, nothing changes and null
        // is returned. Otherwise, with the flag set, a missing permission returns an intent and
        // clears the flag; with the flag cleared, it is set again and null is returned. Resumes
        // with permission still denied therefore alternate: intent, null, intent.
        if (!isPermissionAlive) {
            if (this.isLocationPermissionPageAvailable) {
                // From Android 10 both fine and background location must be granted; earlier only
                // fine location is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val isAllowAllTimeLocationAllow = ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

                    if (!isIseAppLocationAllow || !isAllowAllTimeLocationAllow) {
                        this.isLocationPermissionPageAvailable = false
                        return Intent(this, LocationPermissionActivity::class.java)
                    }
                } else {
                    if (!isIseAppLocationAllow) {
                        this.isLocationPermissionPageAvailable = false
                        return Intent(this, LocationPermissionActivity::class.java)
                    }
                }
            } else {
                this.isLocationPermissionPageAvailable = true
            }
        }
        // Also reached when every required permission is granted, leaving the flag unchanged.
        return null
    }

    fun registerBackCallback(onBackPressed: () -> Unit) {
        // Does nothing below Android 13; each call adds another overlay-priority callback and none
        // is removed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY
            ) {
                onBackPressed()
            }
        }
    }

    /** 要求權限列表 於 onCreate 時 */
    abstract fun getRequestPermissionList(): ArrayList<String>

    /** 基本要求權限列表 於 onCreate, onResume 時
     * (選擇可更改於【使用應用程式期間】的權限)
     */
    fun getBasePermissionList(): ArrayList<String> {
        // A new list on every call holding only locationPermission, so location is checked on both
        // creation and resume.
        return ArrayList<String>().apply {
            add("locationPermission")
        }
    }

    /*
    * 螢幕喚起
    * */
    protected fun triggerWakeScreen() {
        // Releasing first keeps a single lock, instead of overwriting a reference that is still
        // held.
        this.releaseWakeScreen()
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. It has no timeout
        // and stays held until releaseWakeScreen, which onDestroy also calls.
        this.wl = pm.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_DIM_WAKE_LOCK,
            "bright"
        )
        wl?.acquire()
    }

    protected fun releaseWakeScreen() {
        this.wl?.apply {
            // Releasing a wake lock that is not held throws, so only a held lock is released
            // before the reference is cleared.
            if (isHeld) {
                release()
            }
        }
        this.wl = null
    }
}
