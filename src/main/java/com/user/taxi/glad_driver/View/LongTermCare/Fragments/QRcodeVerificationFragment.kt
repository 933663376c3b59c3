/*
 * Scans a passenger's QR code with the camera and uploads its content, together with the host's
 * reservation id, the stored driver token and the fare figures, through the verification
 * presenter. onViewCreated builds the view controller, scanner and presenter, then reads the id,
 * subsidy result and listeners from the host activity. Each onResume re-initialises the scanner
 * and re-registers its surface and detection callbacks. Only the first non-empty decoding is
 * uploaded, while a waiting dialog is shown. The presenter's callbacks close that dialog and then
 * either tell the host to reload the list or show a retry dialog through the host's dialogManager.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareAuthenticationModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReserveSuccessListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.UploadAuthenticationCallback
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogWaiting
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCarePassengerVerificationPresenter
import com.user.taxi.glad_driver.ViewController.IQRCodeVerificationScanner
import com.user.taxi.glad_driver.ViewController.IQRCodeVerificationViewController
import com.user.taxi.glad_driver.ViewController.QRCodeVerificationScanner
import com.user.taxi.glad_driver.ViewController.QRCodeVerificationViewController

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class QRcodeVerificationFragment : Hilt_QRcodeVerificationFragment() {
    /**
     * True from the start of requestPermission until the permission result arrives, or until it
     * finds nothing left to request; onPause reads it to keep the camera open meanwhile.
     */
    var isRequstPermisson :Boolean = false
    /**
     * Gate for setreceiveDetections: once set, further decoded content is ignored, so one scan
     * triggers only one upload.
     */
    var isgetData:Boolean = false
    val alertDialogUtil: AlertDialogUtil = AlertDialogUtil()
    private var pageChangeListener: LongTermCarePageChangeListener?=null
    private var pageReLoadListener: ReLoadDataListener?=null
    private var reserveSuccessListener: ReserveSuccessListener?=null
    lateinit var verifyQrCodePresenter: LongTermCarePassengerVerificationPresenter
    lateinit var viewController: IQRCodeVerificationViewController

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler
    /**
     * Null whenever no waiting dialog is held; hideWatingProssBar always resets it to null.
     */
    var waitingdialog: DialogWaiting?=null
    lateinit var qrCodeVerificationScanner: IQRCodeVerificationScanner
    lateinit var thisActivity:LongTermCareReserveListActivity
    /**
     * Empty until onViewCreated copies the values from the host and the stored driver info; they
     * are sent unchanged with the upload.
     */
    var id=""
    var token=""
    lateinit var subsidyResult: LongtermCareSubsidyResult
    var isCamerarelease = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_q_rcode_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both objects are created before setAction and the lifecycle callbacks use them; they are
        // rebuilt each time the view is created.
        viewController = QRCodeVerificationViewController(this)
        qrCodeVerificationScanner= QRCodeVerificationScanner(this)
        setPresenter()
        setAction()
        // The host must be LongTermCareReserveListActivity, otherwise this cast throws.
        thisActivity= activity as LongTermCareReserveListActivity
        id=thisActivity.getReserveId()
        subsidyResult=thisActivity.getsubsidyResult()
        // The token is read again on every view creation from the locally saved driver info under
        // the key "token".
        token = SaveDriverInfoInApp(requireContext()).getDriverInfo("token")

        setpageChangeListener()
        setreloadPageListener()
        setReceiveSuccessListener()
    }

    // 設定頁面是否變換
    fun setpageChangeListener() {
        pageChangeListener = thisActivity

    }
    fun setreloadPageListener() {
        pageReLoadListener = thisActivity
    }
    fun setReceiveSuccessListener() {
        reserveSuccessListener = thisActivity
    }
    // 設定頁面回傳後驗證
    fun setPresenter(){
        // Each callback first closes the waiting dialog. They reach thisActivity only when
        // invoked, so it is fine that thisActivity is assigned after this method runs.
        verifyQrCodePresenter = LongTermCarePassengerVerificationPresenter(object : UploadAuthenticationCallback {
            override fun onUploadsuccess() {
                hideWatingProssBar()
                transitionToMainListPage()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證成功")
                saveDriverRecordUtils?.saveDebugBehavior("ＱＲCode 驗證成功")

            }
            override fun onUploadfailure(message: String) {
                hideWatingProssBar()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                saveDriverRecordUtils?.saveDebugBehavior("ＱＲCode 驗證失敗，失敗訊息，$message")
                // A failure and an error both show the host's retry dialog, but the server-error
                // branch logs nothing.
                thisActivity.dialogManager.showApiFailureRetryDialog()
            }

            override fun onUploadServerError(message: String) {
                hideWatingProssBar()
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
            }

            override fun onUploadError(data: ResponseErrorData) {
                hideWatingProssBar()
                saveDriverRecordUtils?.saveTriggerBehavior("長照補助驗證失敗")
                saveDriverRecordUtils?.saveDebugBehavior("ＱＲCode 驗證錯誤，錯誤訊息，${data.message}")
                thisActivity.dialogManager
                    .showApiErrorRetryDialog("QRCode驗證錯誤\n請重新掃描")
            }

            override fun onUploadTokenExpired() {
                hideWatingProssBar()
                // On an expired token, the injected handler acts on the hosting activity instead
                // of this fragment showing a dialog.
                responseResultHandler.performTokenExpiredAction(requireActivity())
            }
        }, LongTermCareAuthenticationModel(tokenExpiredHandler))
    }
    // 設定界面按鍵事件
    fun setAction() {
        // Back navigation asks the host to show the subsidy result fragment and then releases the
        // camera, because leaving this way does not go through onPause.
        viewController.setNavigationClickListener{
            pageChangeListener?.onPagechange(thisActivity.subsidyresultFragmentTag,null,
                LongTermCareReserveListActivity.show)
            qrCodeVerificationScanner.releaseCamera()
        }

    }
    // 設定Surveface 監聽
    fun setSurefaceCallback(){
        // When the preview surface is created the camera is started. If startCamera returns false,
        // a dialog about camera and storage permissions is shown, and its confirm button calls
        // requestPermission. When the surface is destroyed the camera is stopped.
        qrCodeVerificationScanner.setSurfaceCallback(
            object : IQRCodeVerificationScanner.SurfaceListener{
                override fun onCreate() {
                    try {
                        if (!qrCodeVerificationScanner.startCamera()) {
                            alertDialogUtil.showDialogSinglePositive(
                                requireContext(),
                                "",
                                "需開啟[相機]及[儲存空間]權限，請到以下路徑設定\n" +
                                        "● 設定 > 應用程式(司機專用) > 權限(相機、儲存空間)\n",
                                "確認"
                            ) { _: DialogInterface?, _: Int -> requestPermission() }
                        }
                    } catch (e: IOException) {
                        // An IOException from starting the camera is printed and shown as a toast,
                        // and no permission request is made.
                        e.printStackTrace()
                        ToastUtil.makeText(
                            requireContext(),
                            "相機啟動失敗，請稍後再試"
                        )
                    }
                }

                override fun onDestroy() {
                    qrCodeVerificationScanner.stopCamera()
                }
            }
        )
    }
    // 接收QRcode
    fun setreceiveDetections(){
        // Empty content is skipped. The upload is started before the dialog is shown and the flag
        // is set, so the check happens once per detection callback.
        qrCodeVerificationScanner.setBarcodeDetectorListener { content ->
            if(content!="" && isgetData == false){
                upLoadQRcodeNumber(content)
                showWatingProssBar()
                isgetData = true
            }
        }
    }
    // 進度條開啟
    fun showWatingProssBar(){
        try {
            // A new dialog is created only when none is held or the held one is not showing, so
            // repeated calls do not stack dialogs.
            if(waitingdialog == null || waitingdialog?.dialog == null || waitingdialog?.dialog?.isShowing == false) {
                waitingdialog = DialogWaiting()
                // The dialog is shown through the activity's fragment manager with a fixed tag,
                // not this fragment's child manager.
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                waitingdialog?.show(transaction,"WatingProssBar")
            }
        }catch (e: Exception){Timber.d("CrashExport:  ${e.message}")}
    }
    // 進度條關閉
    fun hideWatingProssBar(){
        try {
            if(waitingdialog?.dialog != null && waitingdialog?.dialog?.isShowing == true) {
                waitingdialog?.dismiss()
            }
            // Dropping the reference even when nothing was showing makes the next
            // showWatingProssBar create a fresh dialog.
            waitingdialog = null
        }catch (e: Exception){Timber.d("CrashExport:  ${e.message}")}
    }
    // 請求各種權限
    fun requestPermission() {
        isRequstPermisson = true
        var permission: ArrayList<String>
        // WRITE_EXTERNAL_STORAGE is requested only when the provider flag says the permission
        // exists; otherwise CAMERA is requested alone.
        if(DifferntLevelDataProvider.writeExternalPermissionExist){
            permission = arrayListOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }else{
            permission = arrayListOf<String>(
                Manifest.permission.CAMERA
            )
        }

        // Already-granted permissions are removed in place, and i and s are stepped back so the
        // element that shifts down is checked. Example: [CAMERA, WRITE] with CAMERA granted:
        // removing index 0 gives [WRITE], with i=-1 and s=1; i++ makes 0, so WRITE is checked
        // next.
        var i = 0
        var s = permission.size
        while (i < s) {
            if (ActivityCompat.checkSelfPermission(requireContext(), permission[i]) == PackageManager.PERMISSION_GRANTED) {
                permission.removeAt(i)
                i--
                s--
            }
            i++
        }
        // When everything is already granted nothing is launched, so the result callback does not
        // run and isRequstPermisson is cleared here instead.
        if (permission.isNotEmpty()) {
            requestPermissionLauncher.launch(permission.toTypedArray())
        } else {
            isRequstPermisson = false
        }
    }
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. The callback ignores the grant results and simply
     * tries startCamera again, showing a toast if that returns false.
     */
    val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { _ ->
            if(!qrCodeVerificationScanner.startCamera()) {
                ToastUtil.makeText(
                    requireContext(),
                    "需開啟司機APP的拍攝及錄影權限、存取照片的權限"
                )
            }
            isRequstPermisson=false
        }
    // 上傳QRcode沖銷
    fun upLoadQRcodeNumber(qrcode:String){
        // The three fare values come from the host's subsidy result as read in onViewCreated.
        verifyQrCodePresenter.uploadQRcodeContent(
            id,
            token,
            subsidyResult.metreFare,
            subsidyResult.subsidyFare,
            subsidyResult.actualFare,
            qrcode
        )
        saveDriverRecordUtils?.saveDebugBehavior("上傳ＱＲCode 掃碼")
    }
    /**
     * The host first reloads the fragment under the list tag and then receives the success notice.
     */
    private fun transitionToMainListPage(){
        pageReLoadListener?.OnReload(thisActivity.longTermCareReserveListFragmentTag)
        reserveSuccessListener?.onReceiveSuccess()
    }
    // 生命週期
    override fun onResume() {
        super.onResume()
        // Detectors and sources are initialised before the surface and detection callbacks are
        // registered on them, on every resume.
        qrCodeVerificationScanner.initialiseDetectorsAndSources()
        setSurefaceCallback()
        setreceiveDetections()
        // A pause that keeps the preview surface (e.g. a translucent screen on top) brings no new
        // surface callback, so the camera released in onPause is started again here.
        if (view?.findViewById<SurfaceView>(R.id.surfaceView)?.holder?.surface?.isValid == true) {
            qrCodeVerificationScanner.startCamera()
        }
    }
    override fun onPause() {
        super.onPause()
        Timber.d("Test Camerarelease : onPause() Camerarelease is $isCamerarelease")
        // The flag is set while a permission request is pending and cleared by the permission
        // callback. Until then, pausing, for example behind the system permission dialog, keeps the camera.
        if (isRequstPermisson) return
        // Outside a pending permission request, every pause frees the camera, and onResume or
        // surface creation starts it again.
        qrCodeVerificationScanner.releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any waiting dialog still shown through the activity's fragment manager, so it
        // does not outlive this fragment.
        hideWatingProssBar()
    }
    fun triggerBackAction(){
        // Gives the host a way to free the camera directly, in the same way as the navigation
        // click.
        qrCodeVerificationScanner.releaseCamera()
    }
}
