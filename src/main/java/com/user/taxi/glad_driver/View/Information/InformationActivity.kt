/*
 * Hosts the information pages and switches the visible subview by page name. onCreate builds the
 * view controller, subview manager and dialog manager, and only then restores the saved page name
 * and shows that page. This order lets page fragments find the dialog manager ready. The current
 * page name is written on save and read back on recreation, so a rotation keeps the same tab. Back
 * and the close control both just finish the activity.
 */
package com.user.taxi.glad_driver.View.Information

import com.user.taxi.glad_driver.Base.FundationActivity
import android.os.Bundle

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.DialogManager.PersonalIntroductionDialogManager
import com.user.taxi.glad_driver.ViewController.IInformationSubviewManager
import com.user.taxi.glad_driver.ViewController.IInformationViewController
import com.user.taxi.glad_driver.ViewController.InformationSubviewManager
import com.user.taxi.glad_driver.ViewController.InformationViewController

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FundationActivity::class)
class InformationActivity : Hilt_InformationActivity() {
    /**
     * Holds the default page name until a saved state or a tab change overwrites it; it is what
     * gets written to the saved state.
     */
    var currentPage = "基本設定"
    lateinit var viewController: IInformationViewController
    lateinit var subviewManager: IInformationSubviewManager
    /**
     * Shared with page fragments such as BasicSettingFragment, which use it for their loading and
     * retry dialogs.
     */
    lateinit var dialogManager: PersonalIntroductionDialogManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information, false)
        viewController = InformationViewController(this)
        subviewManager = InformationSubviewManager(this)
        dialogManager = PersonalIntroductionDialogManager(this)
        setAction()
        savedInstanceState?.let {
            // onSaveInstanceState always writes this key, so a restored bundle holds it; a missing
            // value would throw here.
            currentPage = it.getString("currentPage")!!
        }
        subviewManager.switchPage(currentPage)
        // Back closes the whole activity instead of returning to an earlier tab.
        registerBackCallback { onBackPressed() }
    }

    /**
     * This screen asks for no runtime permissions.
     */
    override fun getRequestPermissionList(): ArrayList<String> {
        return arrayListOf()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("currentPage",currentPage)
        super.onSaveInstanceState(outState)
    }

    fun setAction(){
        viewController.setInformationPageCloseListener {
            finish()
        }
        viewController.setTabChangeListener {
            // The page name is stored before switching, so a save that happens afterwards records
            // the page being shown.
            currentPage = it
            subviewManager.switchPage(it)
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
