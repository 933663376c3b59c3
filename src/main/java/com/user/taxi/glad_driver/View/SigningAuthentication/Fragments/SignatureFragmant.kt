/*
 * Screen where the user draws a signature, saves it as an image and stores the file path on the
 * newest employee entry held by the host SigningAuthenticationActivity. onViewCreated sets up the
 * view controller, the page-change listener (the host activity), the dialog helper and the click
 * handlers, in that order. Back removes the last employee entry and returns to the input page.
 * Reset clears the drawing. Confirm opens a confirmation dialog; its OK button saves the image and
 * moves to page 2 on success or page 3 on failure. Every click is recorded through
 * saveDriverRecordUtils.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.OnPageChangeListener
import com.user.taxi.glad_driver.View.SigningAuthentication.Dialog.DialogConfirmSignature
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningDataPresenter
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity
import com.user.taxi.glad_driver.ViewController.ISignatureViewController
import com.user.taxi.glad_driver.ViewController.SignatureViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SignatureFragmant : Hilt_SignatureFragmant() {
    lateinit var viewController: ISignatureViewController

    var alertDialogUtil: AlertDialogUtil? = null
    lateinit var transactionListener: OnPageChangeListener
    lateinit var signingdataPresenter: SigningDataPresenter

    lateinit var thisActivity: SigningAuthenticationActivity
    /**
     * Copied from the host's iseditsigningInfo once the view is created. When it is true, setUI
     * hides the page indicator.
     */
    var isupdateSignature = false

    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_signature_fragmant, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The controller must exist before setUI and setAction, which call it and register
        // listeners on it.
        viewController = SignatureViewController(this)
        try {
            // A failed cast is swallowed here, which leaves transactionListener unset.
            settransactionListener(requireActivity() as SigningAuthenticationActivity)
        } catch (ignored: Exception) {
        }

        setAlerDialogUtil()

        thisActivity = activity as SigningAuthenticationActivity
        isupdateSignature = thisActivity.iseditsigningInfo

        setUI()
        setPresenter()
        setAction()
    }

    private fun setAlerDialogUtil() {
        if (alertDialogUtil == null) alertDialogUtil = AlertDialogUtil()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The panel is cleared only when the fragment becomes visible again, so a drawing made
        // earlier is gone when the page is shown again.
        if (hidden) return
        else viewController.cleanPanel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog that is still open so it does not outlive the fragment.
        if (alertDialogUtil != null) {
            alertDialogUtil!!.closeDialog()
            alertDialogUtil = null
        }
    }

    fun setUI() {
        if (isupdateSignature) viewController.hidePageIndicator()
        else viewController.showPageIndicator()
    }

    fun setPresenter() {
        signingdataPresenter = SigningDataPresenter()
    }

    fun setAction() {

        viewController.setBackClickListener {
            saveDriverRecordUtils.saveClickBehavior("點擊簽名( 回上一頁)")
            // Passes the index of the last employee entry, the one this signature would have been
            // stored on, before going back to input.
            transactionListener.removeEmployeeArray(transactionListener.getEmployeeData().size - 1)

            thisActivity.backInputPage()
        }

        viewController.setResetClickListener {
            saveDriverRecordUtils.saveClickBehavior("點擊清除簽名")
            viewController.cleanPanel()
        }

        viewController.setConfirmClickListener {
            saveDriverRecordUtils.saveClickBehavior("點擊確認簽名")
            // Makes sure alertDialogUtil is non-null before the non-null assertion in
            // showDialogConfirmSignature.
            setAlerDialogUtil()
            showDialogConfirmSignature()
        }
    }

    fun showDialogConfirmSignature() {
        try {
            val signature = DialogConfirmSignature(requireContext())
            val v = signature.buildview()

            signature.setConfirmClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    closeDialogConfirmSignature()
                    // savePicture returns either a file path or a text containing the failure
                    // marker checked below, so the result is tested by substring.
                    val filepath = viewController.savePicture()

                    if (filepath.contains("圖片輸出失敗")) {
                        ToastUtil.makeText(context, "圖片輸出失敗，請重新選擇")
                        saveDriverRecordUtils.saveDebugBehavior("圖片輸出 , 出現異常，$filepath")
                        return
                    }
                    Timber.d("filepath$filepath")
                    // Success leads to page 2, while an empty employee list leads to page 3, both
                    // with the activity's show constant.
                    if (saveToTotalEmployeeData(filepath)) {
                        transactionListener.OnPageChange(
                            2,
                            SigningAuthenticationActivity.Companion.show
                        )
                    } else {
                        ToastUtil.makeText(context, "出現意外錯誤，回到上一頁!!")
                        transactionListener.OnPageChange(
                            3,
                            SigningAuthenticationActivity.Companion.show
                        )

                        saveDriverRecordUtils.saveDebugBehavior("圖片輸出 ,員工資料數目錯誤")
                    }
                }
            })
            signature.setCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    closeDialogConfirmSignature()
                }
            })

            alertDialogUtil!!.showCustomViewDialog(requireContext(), v, false)
        } catch (ignored: Exception) {
        }
    }

    fun closeDialogConfirmSignature() {
        try {
            if (alertDialogUtil != null) alertDialogUtil!!.closeDialog()
        } catch (ignored: Exception) {
        }
    }

    fun saveToTotalEmployeeData(path: String): Boolean {
        // With an empty list there is no entry to store the path on, so false is returned and the
        // caller shows the error path.
        if (transactionListener.getEmployeeData().size == 0) return false
        else {
            Timber.i("filepath" + transactionListener.getEmployeeData().size)
            Timber.i("filepath" + transactionListener.getEmployeeData()[transactionListener.getEmployeeData().size - 1])
            val data =
                transactionListener.getEmployeeData()[transactionListener.getEmployeeData().size - 1]
            // With 3 entries, entry index 2 gets the path. If its employeeId is null the path is
            // not stored, yet true is still returned.
            if (data.employeeId != null) data.imagePath = path
            Timber.i("filepath" + transactionListener.getEmployeeData()[transactionListener.getEmployeeData().size - 1])
        }

        return true
    }

    /**
     * Called from onViewCreated with the host activity as the listener.
     */
    fun settransactionListener(listener: OnPageChangeListener) {
        this.transactionListener = listener
    }
}
