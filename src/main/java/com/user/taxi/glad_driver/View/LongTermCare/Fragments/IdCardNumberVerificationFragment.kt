/*
 * Lets the driver enter a national ID card number and submits it for long-term-care subsidy
 * verification, together with the reserve id, the token and the fare figures taken from the host
 * LongTermCareReserveListActivity. onViewCreated reads that state from the activity, builds the
 * presenter with a result callback, wires the view's listeners and registers the activity as
 * page-change, reload and success listener. Every callback branch first dismisses the waiting
 * dialog, then either navigates through the activity or shows a retry dialog. The waitingdialog
 * field also blocks repeat submissions while a request is in flight.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.user.taxi.glad_driver.ViewController.IIdCardNumberVerificationViewController
import com.user.taxi.glad_driver.ViewController.IdCardNumberVerificationViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class IdCardNumberVerificationFragment : Hilt_IdCardNumberVerificationFragment() {
    //view
    lateinit var viewController: IIdCardNumberVerificationViewController

    //pageChangeListener
    private var pageChangeListener: LongTermCarePageChangeListener? = null

    //pageReLoadlistener
    private var pageReLoadListener: ReLoadDataListener? = null

    //ReceiveSuccessListener
    private var reserveSuccessListener: ReserveSuccessListener? = null

    //presenter
    lateinit var idcardnumberverificationPresenter: LongTermCarePassengerVerificationPresenter

    //parentActivity
    lateinit var thisActivity: LongTermCareReserveListActivity

    //waitingdialog
    var waitingdialog: DialogWaiting? = null

    //reserveId
    var id: String = ""

    //token
    var token: String = ""

    //subsidyResult
    lateinit var subsidyResult: LongtermCareSubsidyResult

    //idCardNumber
    var idCardNumber: String = ""

    @Inject
    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler

    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_id_card_number_verification, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewController = IdCardNumberVerificationViewController(this)
        // The fragment must be hosted by LongTermCareReserveListActivity; any other host makes
        // this cast throw ClassCastException.
        thisActivity = activity as LongTermCareReserveListActivity
        // The reserve id and subsidy result are copied once per view creation, so later changes in
        // the activity are not seen until the view is rebuilt.
        id = thisActivity.getReserveId()
        subsidyResult = thisActivity.getsubsidyResult()
        token = saveDriverInfoInApp.getDriverInfo("token")

        // The presenter is built here so it exists before any verify tap can call
        // uploadIdCardNumber.
        setidcardverificationPresenter()
        setAction()
        setpageChangeListener()
        setreloadPageListener()
        setReceiveSuccessListener()
    }

    /**
     * Dismisses the waiting dialog so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideWatingProssBar()
    }

    /**
     * 設置 pageChangeListener
     */
    fun setpageChangeListener() {
        // This assignment compiles only because the host activity implements
        // LongTermCarePageChangeListener; the two setters below rely on the same host for their
        // listener types.
        pageChangeListener = thisActivity
    }

    /**
     * 設置 pageReLoadListener
     */
    fun setreloadPageListener() {
        pageReLoadListener = thisActivity
    }

    /**
     * 設置 ReServeSuccessListener
     */
    fun setReceiveSuccessListener() {
        reserveSuccessListener = thisActivity
    }

    /**
     * 設置 idCardVerificationPresenter
     */
    private fun setidcardverificationPresenter() {
        // Each result branch calls hideWatingProssBar first, which sets waitingdialog back to null
        // and so lets the verify button submit again.
        idcardnumberverificationPresenter = LongTermCarePassengerVerificationPresenter(
            object : UploadAuthenticationCallback {
                override fun onUploadfailure(message: String) {
                    hideWatingProssBar()
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                    saveDriverRecordUtils?.saveDebugBehavior("驗證身分證字號失敗，失敗訊息，$message")
                    // A failure keeps only the message in the debug record; the user sees the
                    // generic retry dialog.
                    thisActivity.dialogManager.showApiFailureRetryDialog()
                }

                override fun onUploadsuccess() {
                    hideWatingProssBar()
                    transitionToMainListPage()
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證成功")
                    saveDriverRecordUtils?.saveDebugBehavior("驗證身分證字號成功")
                }


                // The server's error message goes to the debug record, while the user sees a fixed
                // prompt to re-enter the number.
                override fun onUploadError(data: ResponseErrorData) {
                    hideWatingProssBar()
                    saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                    saveDriverRecordUtils?.saveDebugBehavior("驗證身分證字號錯誤，錯誤訊息，${data.message}")
                    thisActivity.dialogManager
                        .showApiErrorRetryDialog("號碼驗證錯誤\n請重新輸入")
                }

                // A server error writes no behaviour record and shows the server-error retry
                // dialog.
                override fun onUploadServerError(message: String) {
                    hideWatingProssBar()
                    thisActivity.dialogManager.showApiServerErrorRetryDialog()
                }

                // An expired token is handed to responseResultHandler with the host activity as
                // context.
                override fun onUploadTokenExpired() {
                    hideWatingProssBar()
                    responseResultHandler.performTokenExpiredAction(requireActivity() as Context)
                }

            }, LongTermCareAuthenticationModel(tokenExpiredHandler)
        )
    }

    /**
     * 顯示等待Bar
     */
    fun showWatingProssBar() {
        try {
            // A new dialog is created only when no current dialog is showing; otherwise the call
            // does nothing.
            if (waitingdialog != null && waitingdialog?.dialog != null && waitingdialog!!.dialog!!.isShowing()) {
            } else {
                waitingdialog = DialogWaiting()
                waitingdialog?.show(requireActivity().supportFragmentManager.beginTransaction(),"WatingProssBar")
            }
        } catch (e: Exception) {
            // If showing fails, for example because requireActivity throws when the fragment is
            // detached, the field is cleared so the verify guard does not block later taps.
            waitingdialog = null
            Timber.d("CrashExport:  ${e.message}")
        }
    }

    /**
     * 關閉等待Bar
     */
    fun hideWatingProssBar() {
        try {
            // The dialog is dismissed only while showing, but the field is nulled whenever it is
            // set, which re-enables submission either way.
            if (waitingdialog != null) {
				if (waitingdialog?.dialog != null) {
                	if (waitingdialog?.dialog!!.isShowing()) {
                    	waitingdialog?.dismiss()
					}
				}
                waitingdialog = null
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  ${e.message}")
        }
    }

    /**
     * 設置 元件事件
     */
    private fun setAction() {
        //返回上一頁
        viewController.setNavigationListener {
            // Back navigation asks the activity to show the subsidy result fragment by its tag,
            // with a null argument.
            pageChangeListener?.onPagechange(thisActivity.subsidyresultFragmentTag, null, LongTermCareReserveListActivity.show)
        }
        //號碼驗證
        viewController.setVerifyClickListener {
            // Emptiness is checked on the view's current input, while the value sent is
            // idCardNumber, which the text watcher below keeps up to date.
            if (viewController.getIdCardNumberInput() == "") {
                viewController.setIdCardNumberInputError("欄位不能空白")
            } else {
                // A non-null waitingdialog means a request is pending. For example, with two quick
                // taps the first sets the dialog and the second returns here.
                if (waitingdialog != null) return@setVerifyClickListener
                showWatingProssBar()
                uploadIdCardNumber(idCardNumber)
                saveDriverRecordUtils?.saveClickBehavior("點選身分證字號確認")
            }
        }

        //身分證號碼輸入
        viewController.setIdCardNumberInputChangeListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit overwrites idCardNumber with the whole current text. It stays "" until
                // the user types.
                idCardNumber = s.toString()
            }

        })

    }

    /**
     *  上傳身分證
     */
    fun uploadIdCardNumber(identitycardnumber: String) {
        // Sends the reserve id, the token, the metre, subsidy and actual fares from subsidyResult,
        // and the number. The outcome comes back through the callback built in
        // setidcardverificationPresenter.
        idcardnumberverificationPresenter.uploadidentitycardnumber(
            id,
            token,
            subsidyResult.metreFare,
            subsidyResult.subsidyFare,
            subsidyResult.actualFare,
            identitycardnumber)
    }

    /**
     * 執行跳轉主頁
     */
    private fun transitionToMainListPage(){
        //重新加載mainListPage
        pageReLoadListener?.OnReload(thisActivity.longTermCareReserveListFragmentTag)
        //響應 ReceiveSuccess
        reserveSuccessListener?.onReceiveSuccess()
    }
}
