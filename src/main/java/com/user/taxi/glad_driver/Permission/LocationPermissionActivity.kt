/*
 * Runs the location step of the permission flow. It reports whether location access is complete,
 * supplies a settings guide that depends on the Android version, and shows consent dialogs before
 * each system request. Fine location is always asked for first, and background location is asked
 * for only once fine location is held, and only on Android 10 and later, where checkIsAllGranted
 * also requires it. triggerActionAfterCheck chooses the next action: on full grant it shows
 * success and broadcasts; otherwise isPermissionRequested, which only requestLocationPermission
 * sets, picks the first-time path or the rationale-gated retry path. Consent dialogs are tracked
 * by tag so that onDestroy can close them.
 */
package com.user.taxi.glad_driver.Permission

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

import com.user.taxi.glad_driver.AppParams.BroadcastParameter
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.ViewModel.Data.PermissionIntroduction
import com.user.taxi.glad_driver.ViewModel.Data.PermissionSettingStep

import java.util.ArrayList

/**
 * Uses alertDialogUtil, requestPermissionLauncher and showSettingSuccess, none of which are
 * declared in this class.
 */
class LocationPermissionActivity : PermissionActivity() {

    /**
     *  流程:
     *  依序詢問權限，先給option1的權限，如果已給option1的權限，才詢問option2的權限。(ex:先給ACCESS_FINE_LOCATION，再給ACCESS_BACKGROUND_LOCATION權限)
     *  沒給option1的權限，就是沒給全部的權限
     *
     *  狀況描述：
     *  沒有option1的權限，就show dialog說明，然後請求option1的權限。
     *  沒有option2的權限，就show dialog說明，然後請求option2的權限。
     *  已有option1 & 2的權限，移至下一步。
     *
     *  此旗標記錄是否已送出過權限請求。
     * */
    private var isPermissionRequested = false

    /**
     * Builds the manual-settings guide: a summary text plus an ordered list of screenshot steps,
     * both chosen by the running API level.
     */
    override fun getPermissionIntroduction(): PermissionIntroduction {
        val list = ArrayList<PermissionSettingStep>()
        // The when returns the summary string of the matched branch, and each branch appends its
        // steps to list. Branches are tested top-down, so API 31 and up match the first, API 30
        // the second, API 29 the third, and anything older falls to else.
        val detailIntroduction = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.R -> {
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_page_two_30,
                                "1、請開啟手機中的「設定」>「應用程式」>「司機專用」或長按APP圖示，選擇「應用程式資訊」\n\n2、點擊權限"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_one_30,
                                "請選擇「位置」"
                        )
                )
                // The API 31+ guide differs from the API 30 one only in this last screenshot and
                // in the summary, which also asks for precise location.
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_two_32,
                                "請選擇「一律允許」\n\n設定完成後，請重新開啟APP"
                        )
                )
                "請點擊「變更權限」\n\n1、選擇「精確」、「使用應用程式時」允許存許位置資訊\n\n2、「一律允許」存取位置資料。\n\n若無法變更權限，請查看設定方式，重新開啟權限。"
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.R -> {
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_page_two_30,
                                "1、請開啟手機中的「設定」>「應用程式」>「司機專用」或長按APP圖示，選擇「應用程式資訊」\n\n2、點擊權限"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_one_30,
                                "請選擇「位置」"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_two_30,
                                "請選擇「一律允許」\n\n設定完成後，請重新開啟APP"
                        )
                )
                "請點擊「變更權限」\n\n1、「使用應用程式時」允許存取位置資訊\n\n2、「一律允許」存取位置資料。\n\n若無法變更權限，請查看設定方式，重新開啟權限。"
            }
            // API 29 uses its own screenshots, and its summary asks only for the always-allow
            // option.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_page_two_29,
                                "1、請開啟手機中的「設定」>「應用程式」>「司機專用」或長按APP圖示，選擇「應用程式資訊」\n\n2、點擊權限"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_one_29,
                                "請選擇「位置」"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_two_29,
                                "請選擇「一律允許」\n\n設定完成後，請重新開啟APP"
                        )
                )
                "請點擊「變更權限」,「一律允許」存取位置資料。\n\n若選項沒看到一律允許，請查看設定方式，重新開啟權限。"
            }
            else -> {
                // Below Android 10 there is no separate background option, so this guide has two
                // steps instead of three.
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_page_two_28,
                                "1、請開啟手機中的「設定」>「應用程式」>「司機專用」或長按APP圖示，選擇「應用程式資訊」\n\n2、點擊權限"
                        )
                )
                list.add(
                        PermissionSettingStep(
                                R.mipmap.app_setting_location_28,
                                "請將「位置」權限開啟\n\n設定完成後，請重新開啟APP"
                        )
                )
                "請點擊「變更權限」，「允許」存取位置資料。\n\n若無法變更權限，請查看設定方式，重新開啟權限。"
            }
        }

        // The summary and the steps are kept in the order they were added.
        return PermissionIntroduction(
                detailIntroduction,
                list
        )
    }

    //是否通過位置權限檢查
    override fun checkIsAllGranted(): Boolean {
        // Below Android 10 background access is not a separate permission, so fine location alone
        // counts as complete. For example, API 28 with fine location granted returns true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val isFineLocationPermissionGranted = (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)

            val isBackgroundLocationPermissionGranted = (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
            // Both permissions are required on Android 10+. For example, API 30 with fine granted
            // but background denied returns false, so the flow continues to the background stage.
            isFineLocationPermissionGranted && isBackgroundLocationPermissionGranted
        }
    }

    //是否通過位置一般權限(非背景權限)
    private fun checkIsFindLocationGranted(): Boolean {
        // Tests only fine location, which lets the request paths decide whether the foreground
        // stage or the background stage comes next.
        return ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Called after a permission check. Success ends the flow; otherwise the next request depends
     * on whether a system request has already been launched.
     */
    override fun triggerActionAfterCheck() {
        if(checkIsAllGranted()) {
            showSettingSuccess()
            // Announces full location access with the LOCATION_PERMISSION_GRANTED action to any
            // registered receivers.
            sendBroadcast(Intent(BroadcastParameter.LOCATION_PERMISSION_GRANTED))
        } else {
            // After the first launch, the rationale-gated path runs, and it stays silent when the
            // system reports that no rationale should be shown. Before any launch, the first-time
            // path prompts unconditionally.
            if(isPermissionRequested) {
                requestPermissionAfterCheck()
            } else {
                startRequestPermission()
            }

        }
    }

    /**
     * Follows the same staging as startRequestPermission, but each stage prompts only when
     * shouldShowRequestPermissionRationale returns true for the missing permission; otherwise the
     * method ends without showing anything.
     */
    private fun requestPermissionAfterCheck() {
        //依照權限狀況，判斷是否需要說明事項。
        if (!checkIsFindLocationGranted()) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                //將申請權限的表單放入，option(Array Type)
                var options: Array<String>? = null
                // API 29 is the only level that asks for fine and background location together.
                // From API 30 background location must be requested on its own, and below API 29
                // it does not exist. For example, API 29 yields two entries and API 31 yields one.
                options = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    //android 版本小於10
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                }

                //要求授權前的同意詢問
                showCollectGpsConsentExplanation {
                    //申請權限
                    requestLocationPermission(options!!)
                }
            }
        } else {
            //已取得GPS權限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //android 版本小於10 且已經有gps權限了。
                return
            }
            // Fine location is already held on Android 10+, so this stage deals only with a
            // missing background permission.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                ) {
                    //要求授權前的同意詢問
                    showCollectBackgroundGpsConsentExplanation {
                        // On Android 11 and later an extra notice says a settings screen follows,
                        // where the always-allow option must be chosen. Confirming launches the
                        // background-only request, and cancelling just closes the notice.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            //android 版本大於10
                            alertDialogUtil.showDialogPositiveAndNegative(
                                    this,
                                    "",
                                    "即將前往設定，請選擇「一律允許」，這樣才能準確存取您的所在位置。",
                                    "確定",
                                    DialogInterface.OnClickListener { _, _ ->
                                        requestLocationPermission(
                                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                        )
                                    },
                                    "取消",
                                    DialogInterface.OnClickListener { _, _ ->
                                        alertDialogUtil?.closeDialog()
                                    }
                            )
                        } else {
                            //android 10 直接申請背景位置權限
                            requestLocationPermission(
                                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the foreground consent dialog under its own tag. confirmListener runs only when the
     * user agrees, and both buttons close the dialog by that same tag.
     */
    private fun showCollectGpsConsentExplanation(confirmListener: () -> Unit) {
        alertDialogUtil.showDialogPositiveAndNegativeIndependence(
                "CollectGpsConsentExplanation",
                this,
                "聲明提要",
                "App派遣功能會蒐集Gps 位置，這樣您才能正確收到派遣訂單。\n請問是否同意App蒐集 Gps 位置？",
                "同意App蒐集 Gps 位置",
                DialogInterface.OnClickListener { _, _ ->
                    confirmListener()
                    // This tag string must stay identical to the one it was shown with and to the
                    // one closed in onDestroy.
                    alertDialogUtil.closeIndependentDialog("CollectGpsConsentExplanation")
                },
                "不同意App蒐集 Gps 位置",
                DialogInterface.OnClickListener { _, _ ->
                    alertDialogUtil.closeIndependentDialog("CollectGpsConsentExplanation")
                }
        )
    }

    /**
     * Works like showCollectGpsConsentExplanation, but uses its own tag so the two consent dialogs
     * can be shown and closed independently.
     */
    private fun showCollectBackgroundGpsConsentExplanation(confirmListener: () -> Unit) {
        alertDialogUtil.showDialogPositiveAndNegativeIndependence(
                "CollectBackgroundGpsConsentExplanation",
                this,
                "聲明提要",
                "App派遣功能需在背景每隔15秒記錄您的Gps位置，這樣您才能正確收到派遣訂單。\n請問是否同意App在背景蒐集 Gps 資料？",
                "同意App在背景蒐集 Gps 位置",
                DialogInterface.OnClickListener { _, _ ->
                    confirmListener()
                    alertDialogUtil.closeIndependentDialog("CollectBackgroundGpsConsentExplanation")
                },
                "不同意App在背景蒐集 Gps 位置",
                DialogInterface.OnClickListener { _, _ ->
                    alertDialogUtil.closeIndependentDialog("CollectBackgroundGpsConsentExplanation")
                }
        )
    }

    /**
     * Runs the same two stages as requestPermissionAfterCheck, but shows each consent dialog
     * without consulting the rationale flag.
     */
    override fun startRequestPermission() {
        //檢查、請求位置權限
        if (!checkIsFindLocationGranted()) {
            //將申請權限的表單放入，option(Array Type)
            var options: Array<String>? = null

            // Uses the same version split as the retry path: API 29 requests both permissions at
            // once, and every other level requests fine location only.
            options = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //android 版本小於10
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }

            //要求授權前的同意詢問
            showCollectGpsConsentExplanation {
                //申請權限
                requestLocationPermission(options!!)
            }
        } else {
            //已取得GPS權限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //android 版本小於10 且已經有gps權限了。
                return
            }
            // Reached only on Android 10+ with fine location granted; if background location is
            // also granted, nothing is shown.
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                //要求授權前的同意詢問
                showCollectBackgroundGpsConsentExplanation {
                    // Android 11+ shows the settings notice first, while Android 10 launches the
                    // background request right away.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        //android 版本大於10
                        alertDialogUtil.showDialogPositiveAndNegative(
                                this,
                                "",
                                "即將前往設定，請選擇「一律允許」，這樣才能準確存取您的所在位置。",
                                "確定",
                                DialogInterface.OnClickListener { _, _ ->
                                    requestLocationPermission(
                                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                    )
                                },
                                "取消",
                                DialogInterface.OnClickListener { _, _ ->
                                    alertDialogUtil?.closeDialog()
                                }
                        )
                    } else {
                        //android 10 直接申請背景位置權限
                        requestLocationPermission(
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        )

                    }
                }
            }
        }
    }

    /**
     * Every system request in this class goes through here. The flag is set before the first
     * launch and never reset within this activity instance, so triggerActionAfterCheck switches to
     * the retry path after the first request.
     */
    private fun requestLocationPermission(permissions: Array<String>) {
        isPermissionRequested = true
        // The array decides whether one permission or two are requested in a single system prompt.
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * Dismisses the plain dialog and both tagged consent dialogs so that none outlives the
     * activity. The tags here must match those used when the dialogs were shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialogUtil.closeDialog()
        alertDialogUtil.closeIndependentDialog("CollectGpsConsentExplanation")
        alertDialogUtil.closeIndependentDialog("CollectBackgroundGpsConsentExplanation")
    }

}
