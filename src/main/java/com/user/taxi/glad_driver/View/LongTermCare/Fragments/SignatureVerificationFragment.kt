/*
 * Runs the passenger signature page of a long-term care subsidy booking, where the driver hands
 * the phone to the passenger, the signature is saved to a file and uploaded with the trip's fare
 * figures. onActivityCreated reads the reserve id from the host activity and the token from local
 * storage, then builds the presenter and UI and ties the page to the activity through three
 * listeners. The confirm button either returns to the booking detail page or starts an upload.
 * Each presenter callback closes the waiting dialog, then shows either a finished dialog or one of
 * the activity's retry dialogs. The waiting dialog field also serves as the shared flag that
 * blocks a second upload while one is running.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareAuthenticationModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.DialogDeliverCellPhoneToPassenger
import com.user.taxi.glad_driver.View.DialogSignatureFinished
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReserveSuccessListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.UploadAuthenticationCallback
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogWaiting
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCarePassengerVerificationPresenter
import com.user.taxi.glad_driver.ViewController.ISignatureVerificationViewController
import com.user.taxi.glad_driver.ViewController.SignatureVerificationViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

/**
 * 簽名確認頁面
 *
 */
@AndroidEntryPoint(Fragment::class)
class SignatureVerificationFragment : Hilt_SignatureVerificationFragment() {
    //view
    lateinit var viewController: ISignatureVerificationViewController
    /**
     * Null when no hand-over dialog has been created or after it is removed; showDeliverDialog
     * replaces it whenever the current one is not showing.
     */
    var deliverDialog: DialogDeliverCellPhoneToPassenger? = null
    /**
     * Same lifecycle as deliverDialog, for the dialog shown after a successful upload.
     */
    var finisheddialog: DialogSignatureFinished? = null

    //data
    lateinit var thisActivity: LongTermCareReserveListActivity
    /**
     * Assigned only when the activity reports its subsidy result as initialized. setUI checks
     * isInitialized before reading it, but upLoadSignature does not, and its catch turns the
     * resulting exception into a toast.
     */
    lateinit var subsidyResult : LongtermCareSubsidyResult

    //presenter
    lateinit var verifySignaturePresenter : LongTermCarePassengerVerificationPresenter

    //interFace
    private var pageChangeListener: LongTermCarePageChangeListener? = null
    /**
     * Both listeners point at the host activity once onActivityCreated runs and stay null before
     * that.
     */
    private var pageReLoadListener: ReLoadDataListener? = null
    private var reserveSuccessListener: ReserveSuccessListener? = null

    //other
    @Inject
    lateinit var responseResultHandler: ResponseResultHandler
    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler

    @Inject//這邊是hilt用法
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    /**
     * Non-null from the moment an upload's waiting dialog is shown until a presenter callback
     * hides it; uploadSignature returns early while it is set.
     */
    var waitingdialog: DialogWaiting? = null
    var token = ""
    var id = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_signature_verification, container, false)
    }

    /**
     * Order matters: viewController and thisActivity must exist before setsubsidyResult, setUI and
     * setAction read them. The presenter is built before setAction wires the confirm button that
     * uses it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewController = SignatureVerificationViewController(this)
        thisActivity = activity as LongTermCareReserveListActivity
        id = thisActivity.getReserveId()
        token = SaveDriverInfoInApp(context).getDriverInfo("token")

        setsubsidyResult()
        setPresenter()
        setUI()
        setAction()
        setpageChangeListener()
        setreloadPageListener()
        setReceiveSuccessListener()

    }

    /**
     * When the fragment is shown again, the subsidy result and UI are refreshed only if the
     * activity says the signature is saved. setUI also reopens the hand-over dialog.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // 頁面重新顯示時，載入設定值
            if (thisActivity.getIsSaveSignature()){
                setsubsidyResult()
                setUI()
            }
        }
    }

    /**
     * If the activity's result is not initialized, the previous value is kept, or the property
     * stays uninitialized.
     */
    fun setsubsidyResult() {
        if (thisActivity.getsubsidyResultIsInitial()){
            subsidyResult = thisActivity.getsubsidyResult()
        }
    }

    /**
     * Dismisses all three dialogs so none stays on screen after the fragment is destroyed.
     */
    override fun onDestroy() {

        super.onDestroy()
        removeDeliverDialog()
        removeSignatureFinishedDialog()
        hideWatingProssBar()
    }

    //--------依賴注入區--------//

    //頁面轉換
    fun setpageChangeListener(){
        // These assignments compile because LongTermCareReserveListActivity implements the three
        // listener interfaces.
        pageChangeListener = thisActivity
    }
    fun setreloadPageListener(){
        pageReLoadListener = thisActivity
    }
    fun setReceiveSuccessListener(){
        reserveSuccessListener = thisActivity
    }

    /**
     * The callback object is the only route by which upload results reach this fragment. Every
     * branch starts with hideWatingProssBar, which clears the upload guard.
     */
    fun setPresenter() {
        verifySignaturePresenter = LongTermCarePassengerVerificationPresenter( object : UploadAuthenticationCallback {

            // A failure logs a trigger and debug record, then offers the activity's retry dialog.
            override fun onUploadfailure(message: String) {
                hideWatingProssBar()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                saveDriverRecordUtils?.saveDebugBehavior("上傳乘客簽名失敗，失敗訊息，$message")
                thisActivity.dialogManager.showApiFailureRetryDialog()
            }

            override fun onUploadsuccess() {
                hideWatingProssBar()
                showSignatureFinishedDialog()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證成功")
                saveDriverRecordUtils?.saveDebugBehavior("上傳乘客簽名成功")

            }

            override fun onUploadError(data: ResponseErrorData) {
                hideWatingProssBar()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                saveDriverRecordUtils?.saveDebugBehavior("上傳乘客簽名錯誤，錯誤訊息，${data.message}")
                thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
            }

            // Server errors show a retry dialog without writing a behavior record.
            override fun onUploadServerError(message: String) {
                hideWatingProssBar()
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
            }

            // Token expiry is passed to responseResultHandler with the host activity as the
            // context.
            override fun onUploadTokenExpired() {
                hideWatingProssBar()
                responseResultHandler.performTokenExpiredAction(
                    requireActivity() as Context
                )
            }

        }, LongTermCareAuthenticationModel(
            tokenExpiredHandler
        )
        )
    }



    //--------View區域--------//
    /** 設定頁面UI*/
    fun setUI() {
        // Runs every time setUI runs; a new dialog is created only if none is currently showing.
        showDeliverDialog()
        // Example: metreFare 300, subsidyFare 240, actualFare 60 give the lines "車資: NT 300", "補助:
        // NT 240", "應收: NT 60". If the previous page matches but subsidyResult is uninitialized,
        // the reminder is neither shown nor hidden.
        if (thisActivity.getlastPageTag() == thisActivity.subsidyresultFragmentTag){
            Timber.d("Result: A")
            if (::subsidyResult.isInitialized) {
                Timber.d("Result: B")
                val metreFare = subsidyResult.metreFare
                val subsidyFare = subsidyResult.subsidyFare
                val actualFare = subsidyResult.actualFare
                viewController.showReminderText("車資: NT $metreFare\n" +
                        "補助: NT $subsidyFare\n" +
                        "應收: NT $actualFare")
            }
        }else{
            Timber.d("Result: C")
            viewController.hideReminderText()
        }
    }

    /** 按鈕點擊事件 */
    fun setAction() {
        viewController.setNavigationClickListener {
            // The check only gates the call; the back action goes to thisActivity directly rather
            // than through the listener.
            if (pageChangeListener!=null){
                thisActivity.SignaturePageOnBackPress()
            }

        }
        viewController.setSignatureConfirmListener {
            //保存日誌
            saveDriverRecordUtils?.saveClickBehavior("點擊長照簽名確認")

            //確認需要做的動作
            if (thisActivity.getdoConfirmAction() == thisActivity.DO_RETURN_LONGTERM_CARE_DETAIL_PAGE){
                thisActivity.SignaturePageOnBackPress()
                //保存日誌
                saveDriverRecordUtils?.saveDebugBehavior("點擊長照簽名確認。回到預約單詳細頁面")
            }
            else{
                uploadSignature()
                //保存日誌
                saveDriverRecordUtils?.saveDebugBehavior("點擊長照簽名確認。上傳乘客簽名")
            }
        }

        viewController.setSignatureCleanListener {
            viewController.cleanSignature()
            //保存日誌
            saveDriverRecordUtils?.saveClickBehavior("點選長照簽名清除")
        }
    }

    //顯示執行動畫
    fun showWatingProssBar() {
        // If the transaction throws, for example because requireActivity finds no attached
        // activity, the field is reset to null so the upload guard does not stay stuck on.
        try {
            if (waitingdialog == null || waitingdialog!!.dialog == null ||
                !waitingdialog!!.dialog!!.isShowing) {          //dialog尚未顯示時才建立並顯示
                waitingdialog = DialogWaiting()
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                waitingdialog?.show(ft, "WatingProssBar")
            }
        } catch (exception: Exception) {
            waitingdialog = null
            Timber.d("CrashExport:  ${exception.message}")

        }
    }

    //隱藏執行動畫
    fun hideWatingProssBar() {
        // Dismisses only a dialog that is showing, but always clears the reference so a new upload
        // can start.
        try {
            if (waitingdialog != null) {
                if (waitingdialog!!.dialog != null && waitingdialog!!.dialog!!.isShowing) {
                    waitingdialog!!.dismiss()

                }
                waitingdialog = null
            }
        } catch (exception: Exception) {
            Timber.d("CrashExport:  ${exception.message}")
        }
    }

    //--------Logic區--------//
    //上傳簽名檔
    private fun upLoadSignature(path : String) {
        // Fares are sent as strings from subsidyResult. If anything here throws, a toast is shown
        // and no waiting dialog appears, so waitingdialog stays null.
        try {
            verifySignaturePresenter.uploadsignature(
                id,
                token,
                subsidyResult.metreFare.toString(),
                subsidyResult.subsidyFare.toString(),
                subsidyResult.actualFare.toString(),
                path
            )
            showWatingProssBar()

        } catch (e: Exception) {
            ToastUtil.makeText(context, "上傳失敗")
        }
    }

    //上傳簽名(在簽名送出後直接上傳簽名)
    fun uploadSignature() {
        // Ignores repeated confirm taps while an upload's waiting dialog is set.
        if (waitingdialog != null) return
        // Called before getSignatureFile, so the saved file is taken after the base line is drawn.
        viewController.drawSignatureBaseLine()
        val path = viewController.getSignatureFile()
        // An empty path means the signature file could not be saved, so nothing is uploaded.
        if(path == "")//有可能出現儲存錯誤
            ToastUtil.makeText(context , "儲存失敗")
        else{
            // The upload is started before the waiting dialog is shown, and an upload that fails to
            // start shows none. Every presenter callback calls hideWatingProssBar, which does
            // nothing when waitingdialog is null.
            upLoadSignature(path)
        }
    }

    //顯示"交給乘客(長者)"對話框
    private fun showDeliverDialog(){
        // Its confirm button only removes the dialog; it does not change any page state.
        if (deliverDialog == null || deliverDialog!!.dialog == null || !deliverDialog!!.dialog!!.isShowing) {
            deliverDialog = DialogDeliverCellPhoneToPassenger()
            deliverDialog!!.setConfirmlistener(object: DialogDeliverCellPhoneToPassenger.ConfirmListener {
                override fun OnConfirm() {
                    removeDeliverDialog()
                }
            })
            try {
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                deliverDialog?.show(ft,"DeliverDialog")
            } catch (exception: Exception) {
                Timber.d("CrashExport:  ${exception.message}")
            }
        }
    }

    //隱藏"交給乘客(長者)"對話框
    private fun removeDeliverDialog(){
        try {
            if (deliverDialog != null) {
                if (deliverDialog!!.dialog != null && deliverDialog!!.dialog!!.isShowing) {
                    deliverDialog!!.dismiss()
                }
                deliverDialog = null
            }
        } catch (exception: Exception) {
            Timber.d("CrashExport:  ${exception.message}")
        }
    }

    //顯示"簽名完成"對話框
    private fun showSignatureFinishedDialog(){
        // The positive button removes this dialog first, then sends the driver back to the main
        // list.
        if (finisheddialog == null || finisheddialog!!.dialog == null || !finisheddialog!!.dialog!!.isShowing) {
            finisheddialog = DialogSignatureFinished()
            finisheddialog!!.setPostiveButtonClick(object:
                DialogSignatureFinished.setOnPostivebuttonClickListener {
                override fun Onclick() {
                    removeSignatureFinishedDialog()
                    transitionToMainListPage()
                }
            })
            try {
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                finisheddialog?.show(ft, "SignatureFinishedDialog")
            } catch (exception: Exception) {
                Timber.d("CrashExport:  ${exception.message}")
            }
        }
    }

    //隱藏"簽名完成"對話框
    fun removeSignatureFinishedDialog(){
        // Unlike the other remove helpers, this one has no try block; clearing the reference makes
        // the next show build a fresh dialog.
        if (finisheddialog != null) {
            if (finisheddialog!!.dialog != null && finisheddialog!!.dialog!!.isShowing) {
                finisheddialog!!.dismiss()
            }
            finisheddialog = null
        }
    }

    //回到主頁面
    private fun transitionToMainListPage(){
        // The main booking list fragment is reloaded by its tag before the activity is told the
        // booking succeeded.
        pageReLoadListener?.OnReload(thisActivity.longTermCareReserveListFragmentTag)//並且將長照主頁面的預約單重新讀取
        reserveSuccessListener?.onReceiveSuccess()
    }

}
