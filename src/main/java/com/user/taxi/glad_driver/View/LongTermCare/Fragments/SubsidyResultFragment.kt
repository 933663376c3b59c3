/*
 * Shows the subsidy calculation result held by the host activity and lets the driver choose how
 * the passenger is verified. The activity supplies the result, the reserve id and page tags, and
 * it is also the target of every page-change, reload and success callback. Three of the choices
 * hand off to other pages through the activity. "None" uploads the fares through the presenter
 * behind a waiting dialog, and the presenter's callback hides that dialog before showing a retry
 * dialog or returning to the reserve list. The fields set in onActivityCreated must exist before
 * any of the setup or click handlers run.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareAuthenticationModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReserveSuccessListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.UploadAuthenticationCallback
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogWaiting
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCarePassengerVerificationPresenter
import com.user.taxi.glad_driver.ViewController.ISubsidyResultViewController
import com.user.taxi.glad_driver.ViewController.SubsidyResultViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SubsidyResultFragment : Hilt_SubsidyResultFragment() {

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler
    /**
     * All three listeners are null until onActivityCreated points them at the host activity, and
     * their calls use ?. so nothing happens before that.
     */
    private var pageChangeListener: LongTermCarePageChangeListener? = null
    private var pageReLoadListener: ReLoadDataListener? = null
    private var reserveSuccessListener: ReserveSuccessListener? = null

    lateinit var viewController: ISubsidyResultViewController
    lateinit var thisActivity: LongTermCareReserveListActivity
    lateinit var noneverifyPresenter: LongTermCarePassengerVerificationPresenter
    /**
     * A non-null value means a waiting dialog was created and not yet hidden, and
     * performNoneVerificationAction uses this to block a second upload.
     */
    var waitingdialog: DialogWaiting? = null
    /**
     * These start empty and are filled in onActivityCreated, and uploadNone sends them as they
     * stand.
     */
    var token = ""
    var id = ""

    lateinit var subsidyResult: LongtermCareSubsidyResult

    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_subsidy_result, container, false)
    }

    /**
     * The order matters because setUI needs viewController and subsidyResult, and the None action
     * needs the presenter. The listeners are only read later, from click handlers and upload
     * callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewController = SubsidyResultViewController(this)
        // The host must be LongTermCareReserveListActivity, or this cast throws
        // ClassCastException.
        thisActivity = activity as LongTermCareReserveListActivity
        // This reads the result once, so later changes in the activity do not reach this fragment
        // until it is created again.
        subsidyResult = thisActivity.getsubsidyResult()

        id = thisActivity.getReserveId()
        // The driver token is read from locally saved driver info under the key "token".
        token =  SaveDriverInfoInApp(context).getDriverInfo("token")

        setPresenter()
        setUI()
        setAction()
        setpageChangeListener()
        setreloadPageListener()
        setReceiveSuccessListener()

    }

    /**
     * This dismisses a waiting dialog left open by an upload that has not finished when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideWatingProssBar()
    }

    fun setpageChangeListener(){
        pageChangeListener = thisActivity
    }

    fun setreloadPageListener(){
        pageReLoadListener = thisActivity
    }

    fun setReceiveSuccessListener(){
        reserveSuccessListener = thisActivity
    }

    /**
     * Each callback runs when the upload ends and first hides the waiting dialog, which clears
     * waitingdialog so the driver can tap None again after a failure. Only a success leaves this
     * page.
     */
    fun setPresenter() {
        noneverifyPresenter = LongTermCarePassengerVerificationPresenter(
            object : UploadAuthenticationCallback {
                override fun onUploadfailure(message: String) {
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                    hideWatingProssBar()
                    thisActivity.dialogManager.showApiFailureRetryDialog()
                }

                override fun onUploadsuccess() {
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證成功")
                    hideWatingProssBar()
                    transitionToMainListPage()
                }

                override fun onUploadError(data: ResponseErrorData) {
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                    hideWatingProssBar()
                    thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
                }

                // Unlike the other failure paths, server errors and token expiry record no trigger
                // behavior.
                override fun onUploadServerError(message: String) {
                    hideWatingProssBar()
                    thisActivity.dialogManager.showApiServerErrorRetryDialog()
                }

                override fun onUploadTokenExpired() {
                    hideWatingProssBar()
                    // Token expiry is handed to responseResultHandler with the host activity
                    // rather than shown as a retry dialog.
                    responseResultHandler.performTokenExpiredAction(requireActivity() as Context)
                }

            }, LongTermCareAuthenticationModel(tokenExpiredHandler)
        )
    }


    private fun setUI() {
        viewController.setMethodText(thisActivity.subsidyMethod)
        viewController.setMeterFareText(subsidyResult.metreFare.toString())
        viewController.setSubsidyFareText(subsidyResult.subsidyFare.toString())
        viewController.setActualFareText(subsidyResult.actualFare.toString())
        val verify = subsidyResult.verification
        // Because verification is compared with true and false, a null value matches neither
        // branch and neither view method is called.
        when {
            verify == true -> viewController.showMustVerify()
            verify == false -> viewController.showNoneVerification()
        }

        saveDriverRecordUtils?.saveDebugBehavior(
            "補助計算結果： \n" +
                    "車資: ${subsidyResult.metreFare} \n" +
                    "補助：${subsidyResult.subsidyFare}\n" +
                    "應收：${subsidyResult.actualFare}\n"
        )

        saveDriverRecordUtils?.saveDebugBehavior(
            "是否需要驗證: ${subsidyResult.verification}"
        )
    }

    private fun setAction() {
        viewController.setVerificationMethodChosenListener {
            // The chosen method comes as a string from the view controller, and any value other
            // than these four is ignored.
            when (it) {
                "IdCard" -> performIdCardVerificationAction()
                "QRCode" -> performQrCodeVerificationAction()
                "Signature" -> performSignatureVerificationAction()
                "None" -> performNoneVerificationAction()

            }
        }

        // Going back shows the calculate-subsidy page again, with no extra data.
        viewController.setNavigationClickListener {
            pageChangeListener?.onPagechange(
                thisActivity.calculatesubsidyFragmentTag, null,
                LongTermCareReserveListActivity.show
            )
        }
    }

    fun performSignatureVerificationAction() {
        // Signature opens its page through an activity method, while the ID card and QR code
        // options go through the reload listener.
        thisActivity.loadSignaturePageFromCaculateResultPage()

        saveDriverRecordUtils?.saveClickBehavior("點擊 驗證方式 乘客簽名")
    }

    fun performIdCardVerificationAction() {
        pageReLoadListener?.OnReload(thisActivity.IdCardNumberVerificationFragmentTag)

        saveDriverRecordUtils?.saveClickBehavior("點擊 驗證方式  驗證號碼")
    }

    fun performQrCodeVerificationAction() {
        pageReLoadListener?.OnReload(thisActivity.qRcodeVerificationFragmentTag)

        saveDriverRecordUtils?.saveClickBehavior("點擊 驗證方式  掃描QR Code")
    }

    fun performNoneVerificationAction() {
        // Repeated taps while an upload is pending are dropped, since waitingdialog is only
        // cleared by hideWatingProssBar.
        if (waitingdialog != null) return
        showWatingProssBar()
        UploadSubsidyResult()

        saveDriverRecordUtils?.saveClickBehavior("點擊 驗證方式  確認免驗")
    }

    // Uploads the fare result for a ride that needs no passenger verification
    private fun UploadSubsidyResult() {
        noneverifyPresenter.uploadNone(
            id,token,
            subsidyResult.metreFare,
            subsidyResult.subsidyFare,
            subsidyResult.actualFare)
    }

    /**
     * A new dialog is created unless the current one is showing, so a stale reference whose dialog
     * is hidden gets replaced. If showing fails, the reference is reset to null so the
     * duplicate-upload guard does not stay stuck.
     */
    fun showWatingProssBar() {
        try {
            if (waitingdialog != null) {
                if (waitingdialog!!.dialog != null && waitingdialog!!.dialog!!.isShowing) return
            }
            waitingdialog = DialogWaiting()
            val fragmentManager =
                requireActivity().supportFragmentManager.beginTransaction()
            waitingdialog?.show(fragmentManager, "WatingProssBar")
        } catch (e: Exception) {
            waitingdialog = null
            Timber.d("CrashExport:  ${e.message}")
        }
    }

    /**
     * The reference is cleared whenever it is non-null, even if its dialog was never shown, so a
     * later show starts fresh.
     */
    fun hideWatingProssBar() {
        try {
            if (waitingdialog != null) {
                if (waitingdialog!!.dialog != null && waitingdialog!!.dialog!!.isShowing) {
                    waitingdialog!!.dismiss()
                }
                waitingdialog = null
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  ${e.message}")
        }
    }

    /**
     * On success the reserve list page is reloaded first, and then the activity is told the
     * reservation succeeded.
     */
    private fun transitionToMainListPage() {

        pageReLoadListener?.OnReload(thisActivity.longTermCareReserveListFragmentTag)
        reserveSuccessListener?.onReceiveSuccess()

    }

}
