/*
 * Base screen for asking for permissions: a subclass supplies a PermissionIntroduction and decides
 * when to request, check and react, while this class drives an IPermissionViewController through
 * two pages. onCreate builds the view controller, loads the introduction, fills the basic page,
 * wires its buttons, then calls startRequestPermission. Pressing the show-settings control fills
 * and wires the step-by-step page before switching to it. currentIndex is the shared position in
 * settingSteps, read by the step message, the indicator and the next/last buttons. onResume calls
 * triggerActionAfterCheck on every resume.
 */
package com.user.taxi.glad_driver.Permission

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.ViewController.IPermissionViewController
import com.user.taxi.glad_driver.ViewController.PermissionViewController
import com.user.taxi.glad_driver.ViewModel.Data.PermissionIntroduction

abstract class PermissionActivity : AppCompatActivity() {

    /**
     * Set in onCreate by setData from getPermissionIntroduction, so it must not be read before
     * then.
     */
    private lateinit var introduction: PermissionIntroduction
    protected val alertDialogUtil: AlertDialogUtil = AlertDialogUtil()
    private lateinit var viewController: IPermissionViewController
    /**
     * Zero-based position in introduction.settingSteps; it changes only through the page-selected
     * listener.
     */
    private var currentIndex: Int = 0
    val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { isGranted: Map<String, @JvmSuppressWildcards Boolean> ->
        }

    abstract fun getPermissionIntroduction(): PermissionIntroduction
    abstract fun checkIsAllGranted(): Boolean
    abstract fun startRequestPermission()
    abstract fun triggerActionAfterCheck()


    /**
     * The order matters: viewController must exist and introduction must be loaded before the page
     * is filled, since both are lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        viewController = PermissionViewController(this)
        setContentViewNotExpend()
        setData()
        setBaseInfoView()
        setBaseInfoAction()
        startRequestPermission()
    }

    override fun onResume() {
        super.onResume()
        triggerActionAfterCheck()
    }

    /**
     * On API 35 and up it pads the layout's root child by the system bar and keyboard insets, e.g.
     * status bar 24 and navigation bar 48 give a top padding of 36 and a bottom padding of 48.
     */
    private fun setContentViewNotExpend() {
        // contentView Setting in Android 15
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                val contentView = findViewById<ViewGroup>(android.R.id.content)
                val rootView = contentView.getChildAt(0)
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val imeBars = insets.getInsets(WindowInsetsCompat.Type.ime())
                    // 防止鍵盤彈出及狀態列透明時，輸入資料被狀態列覆蓋，因此上下皆需要對view進行PADDING
                    rootView.setPadding(
                        0,
                        systemBars.top + imeBars.top + 12,
                        0,
                        systemBars.bottom + imeBars.bottom
                    )

                    // remove listener
                    ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)

                    // The insets passed on keep only the top and bottom values, with left and
                    // right set to 0.
                    WindowInsetsCompat.Builder(insets)
                        .setInsets(
                            WindowInsetsCompat.Type.systemBars(),
                            Insets.of(0, systemBars.top, 0, systemBars.bottom)
                        )
                        .setInsets(
                            WindowInsetsCompat.Type.ime(),
                            Insets.of(0, imeBars.top, 0, imeBars.bottom)
                        ).build()
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun setData() {
        introduction = getPermissionIntroduction()
    }

    private fun setBaseInfoView() {
        viewController.setStepInformation(introduction.basicIntroduction)
    }

    private fun setBaseInfoAction() {
        viewController.setBaseCloseClickListener(getCloseOnClick())
        // Each press sets the step page up again and re-registers its listeners before showing it.
        viewController.setShowSettingInfoClickListener {
            setSettingInfoView()
            setSettingInfoAction()
            viewController.replacePageToSettingInfo()
        }
    }

    private fun setSettingInfoView() {
        // Requires settingSteps to be non-empty, since it reads the element at currentIndex, which
        // starts at 0.
        setStepMessage()
        viewController.setPermissionImageAdapter(introduction.settingSteps)
    }

    private fun setSettingInfoAction() {
        viewController.setIntroduceCloseClickListener(getCloseOnClick())
        viewController.registerPageSelectedListener {
            setCurrentIndex(it)
            setStepMessage()
            updateIndicator()
        }
        viewController.setNextClickListener(getNextOnClick())
        viewController.setLastClickListener(getLastOnClick())
    }

    /**
     * Only moves the page; currentIndex, the message and the buttons are then updated by the
     * page-selected listener.
     */
    private fun getNextOnClick(): IPermissionViewController.ClickListener {
        return IPermissionViewController.ClickListener {
            val nextIndex = getNextIndex()
            if (nextIndex != -1) {
                viewController.setCurrentPage(nextIndex)
            }
        }
    }

    private fun getLastOnClick(): IPermissionViewController.ClickListener {
        return IPermissionViewController.ClickListener {
            val lastIndex = getLastIndex()
            if (lastIndex != -1) {
                viewController.setCurrentPage(lastIndex)
            }
        }
    }


    private fun getCloseOnClick(): IPermissionViewController.ClickListener {
        return IPermissionViewController.ClickListener {
            finish()
        }
    }

    /**
     * Shows a one-based step number, so index 0 is shown as step 1.
     */
    private fun setStepMessage() {
        viewController.setStepMessage(
            currentIndex + 1,
            introduction.settingSteps[currentIndex].content
        )
    }

    /**
     * Uses the -1 results of getLastIndex and getNextIndex to hide the button that has no step to
     * go to.
     */
    private fun updateIndicator() {
        if (getLastIndex() == -1) {
            viewController.hideLastStepButton()
        } else {
            viewController.showLastStepButton()
        }
        if (getNextIndex() == -1) {
            viewController.hideNextStepButton()
        } else {
            viewController.showNextStepButton()
        }
    }

    /**
     * For subclasses; the dialog is tracked under the tag "RequestPermissionSuccess", and
     * confirming closes that same dialog and then finishes the screen.
     */
    protected fun showSettingSuccess() {
        alertDialogUtil.showDialogSinglePositiveIndependent("RequestPermissionSuccess",
            this,
            "權限設置成功", "點擊確認，關閉頁面", "確認",
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                alertDialogUtil.closeIndependentDialog("RequestPermissionSuccess")
                finish()
            }
        )
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /**
     * Returns -1 on the first step; otherwise it returns the previous index, e.g. 2 gives 1.
     */
    private fun getLastIndex(): Int {
        return if (currentIndex == 0) {
            -1
        } else {
            currentIndex - 1
        }
    }

    /**
     * Returns -1 on the final step; with three steps, lastIndex is 2, so 2 gives -1 and 1 gives 2.
     */
    private fun getNextIndex(): Int {
        return if (currentIndex == introduction.settingSteps.lastIndex) {
            -1
        } else {
            currentIndex + 1
        }
    }

}
