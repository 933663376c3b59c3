/*
 * Runs a QR-code sign-in screen: while the fragment is visible it keeps a camera-backed scanner
 * running and waits for a code of the form key=value. It accepts the code only when the key is
 * employee, then sends the value with the enterprise id to the presenter to check the employee. On
 * success it builds an EmployeeData and passes it to the host activity through
 * OnPageChangeListener, asking for page 4. The count field lets only the first matching scan start
 * a request, and is reset once that request ends in success or an error. The isRequstPermisson
 * flag keeps onPause from releasing the camera while a permission request is open.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import androidx.fragment.app.Fragment
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CheckEmployeeAuthModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.CheckEmployeeAuthCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.OnPageChangeListener
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningDataPresenter
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity
import com.user.taxi.glad_driver.ViewController.ISigningAuthenticationQRCodeScanner
import com.user.taxi.glad_driver.ViewController.ISigningAuthenticationViewController
import com.user.taxi.glad_driver.ViewController.SigningAuthenticationQRCodeScanner
import com.user.taxi.glad_driver.ViewController.SigningAuthenticationViewController

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class SigningAuthenticationFragment : Hilt_SigningAuthenticationFragment() {
    lateinit var thisActivity: SigningAuthenticationActivity
    lateinit var transactionListener: OnPageChangeListener
    lateinit var viewController : ISigningAuthenticationViewController
    lateinit var qrCodeScanner : ISigningAuthenticationQRCodeScanner

    lateinit var signingdataPresenter: SigningDataPresenter
    var alertDialogUtil: AlertDialogUtil = AlertDialogUtil()
    /**
     * Number of matching scans posted since the last reset; a request starts only when it reaches
     * 1.
     */
    var count = 0


    /**
     * Set in requestPermission and cleared in the launcher callback; onPause reads it.
     */
    var isRequstPermisson = false
    @Inject lateinit var  tokenExpiredHandler: TokenExpiredHandler
    @Inject
    lateinit var responseResultHandler : ResponseResultHandler

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signing_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewController = SigningAuthenticationViewController(this)
        qrCodeScanner = SigningAuthenticationQRCodeScanner(this)
        // Unlike the cast on the next line, this cast is not wrapped in a try, so a host that is
        // not SigningAuthenticationActivity fails here.
        thisActivity = activity as SigningAuthenticationActivity
        try {
            // Any exception is swallowed, which leaves transactionListener uninitialised; the back
            // button and checkEmployeeInfo would then throw when they read it.
            settransactionListener(requireActivity() as SigningAuthenticationActivity as OnPageChangeListener)
        } catch (e: Exception) {

        }
        setPresenter()
        setAction()
        // Must run after qrCodeScanner is created above, since the surface callbacks start and
        // stop the camera through it.
        setSurefaceCallback()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            // Showing the page again clears the scan gate and shows a placeholder code, so a new
            // scan can start a new check.
            count = 0
            viewController.setAuthCode("----")
            initialiseDetectorsAndSources()
            setreceiveDetections()
            qrCodeScanner.showQRCodeScanner()
//與其他階層切換
        } else {
            // Hidden pages give up the camera and hide any spinner left from a check still in
            // progress.
            releaseCamera()
            qrCodeScanner.hideQRCodeScanner()
            viewController.hideLoading()
        }
    }

    override fun onResume() {

        super.onResume()
        // Sets up the detector and its listener again, so scanning also resumes after returning
        // from the background.
        initialiseDetectorsAndSources()
        setreceiveDetections()
    }

    fun setPresenter() {
        signingdataPresenter = SigningDataPresenter()
    }


    override fun onPause() {


        super.onPause()
//打掉的才會走進
//受權，啟動受權叫板
        if (isRequstPermisson)
            // Opening the permission request can pause this fragment; returning early keeps the
            // camera from being released while the request is still open.
            return
        releaseCamera()


    }


    fun settransactionListener(mlistener: OnPageChangeListener) {
        transactionListener = mlistener
    }

    fun setAction() {
        viewController.setBackClickListener {
            // Back asks the host for page 3 with the show mode.
            transactionListener.OnPageChange(3, SigningAuthenticationActivity.show)
        }
    }

//region google mvsion
    val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

            if (!qrCodeScanner.startCamera()) {

                // The granted-permissions map is ignored; the result is judged only by whether the
                // scanner can now start the camera.
                ToastUtil.makeText(requireContext(), "需開啟司機APP的拍攝及錄影權限、存取照片的權限")

            }

            isRequstPermisson = false
        }

    fun requestPermission(){

        isRequstPermisson = true
        // 需要時才一併要求寫入外部儲存空間權限
        val needPermissions = if (DifferntLevelDataProvider.writeExternalPermissionExist)
            // Storage write permission is added only when
            // DifferntLevelDataProvider.writeExternalPermissionExist is set.
            mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        else
            mutableListOf(
                Manifest.permission.CAMERA
            )

        //排除已同意權限
        var mCount = needPermissions.size
        // Removes permissions that are already granted. After a removal the index is stepped back
        // so the next element, now shifted into the same slot, is checked. Example: [CAMERA,
        // WRITE] with CAMERA granted removes index 0, mIndex becomes -1 then 0 and mCount 1, so
        // WRITE is checked next.
        var mIndex = 0
        while (mIndex < mCount) {
            val permission = needPermissions[mIndex]
            if (ActivityCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                needPermissions.removeAt(mIndex)
                mIndex--
                mCount--
            }
            mIndex++
        }
        // When every permission is already granted, nothing is launched.
        if (needPermissions.isNotEmpty())
            requestPermissionLauncher.launch(needPermissions.toTypedArray())
    }
    fun initialiseDetectorsAndSources() {
        qrCodeScanner.initialiseDetectorsAndSources()
    }

    fun setSurefaceCallback() {

        // The camera follows the preview surface: it starts when the surface is created and stops
        // when it is destroyed.
        qrCodeScanner.setSurfaceCallback(object : ISigningAuthenticationQRCodeScanner.SurfaceListener {
            override fun onDestroy() {
                Timber.d( "surfaceView Status   surfaceDestroyed")
                stopCamera()
            }

            override fun onCreate() {
                Timber.d("surfaceView Status   surfaceCreated")
                startCamera()
            }
        })
    }

    fun setreceiveDetections() {
        qrCodeScanner.setBarcodeDetectorListener {

            if (it.size() != 0) {
                // Example: "employee=abc" splits into registerKey "employee" and authCode "abc". A
                // value with no "=" gives a null authCode and is dropped.
                val qrCodeSplitStr = it.valueAt(0).displayValue.split("=")
                val registerKey = qrCodeSplitStr[0]
                //ex:employee=c4ca4238a0b923820dcc509a6f75849b
                //qrCode : c4ca4238a0b923820dcc509a6f75849b

                val authCode = it.valueAt(0).displayValue.split("=").getOrNull(1)
                //一次回傳多次掃描會回此方法，判斷只
                if (registerKey != "employee" || authCode == null)
                    return@setBarcodeDetectorListener


                // Posted to the main looper because it touches the views and the count field.
                Handler(Looper.getMainLooper()).post {
                    count++
                    viewController.setAuthCode(authCode)
                    viewController.showLoading()
                    // Later detections still update the shown code and the spinner, but only the
                    // first one sends a request.
                    if (count == 1)
                        checkEmployeeInfo(authCode)
                }
            }
        }
    }


    private fun checkEmployeeInfo(authCode: String) {
        val qrType =  "qrcode"
        val enterpriseId = transactionListener.getEnterpriseData().enterpriseId
        // An empty JSON body is sent for the qrcode type.
        val json = ""
        signingdataPresenter.checkEmployeeAuth(qrType, authCode, json, enterpriseId, CheckEmployeeAuthModel(context, tokenExpiredHandler), object : CheckEmployeeAuthCallBack{
            override fun setAuthSuccess(data: HashMap<String, String>) {
                viewController.hideLoading()

                // Any value other than an empty string, including a missing key, takes the dialog
                // path, and the success action runs only after the user confirms.
                if (data["reason"] != "") {
                    AlertDialog.Builder(context)
                        .setTitle("提醒")
                        .setMessage(data["reason"])
                        .setPositiveButton("確定") { dialog, _ ->
                            dialog.dismiss()
                            doAuthSuccessAction(data)
                        }.create().show()
                } else {
                    doAuthSuccessAction(data)
                }
            }

            override fun setAuthError(responseErrorData: ResponseErrorData) {

                viewController.hideLoading()
                // Error paths reset count so the next scan can try again.
                count = 0
                val msg = responseErrorData.message.ifEmpty { "再試一次" }
                thisActivity.dialogManager.showApiErrorRetryDialog(msg)
            }

            override fun setAuthServerError(msg: String?) {
                viewController.hideLoading()
                count = 0
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
            }

            override fun setAuthFailure() {
                thisActivity.dialogManager.showApiFailureRetryDialog()
                viewController.hideLoading()
                count = 0
            }

            // Unlike the other outcomes, token expiry leaves count as it is, so later scans do not
            // start another check.
            override fun setAuthTokenExpired() {
                viewController.hideLoading()
                responseResultHandler.performTokenExpiredAction(requireActivity())
            }
        })
    }

    /**
     * Fields the response does not supply get fixed placeholder values. A missing key becomes the
     * text "null" through toString.
     */
    private fun doAuthSuccessAction(data : HashMap<String,String>){

        // 建立 employeeData 物件
        val employeeData = EmployeeData(
            jobNumber = "",
            name = data["employeeName"].toString(),
            imagePath = "",
            enterpriseId = data["enterpriseId"].toString(),
            employeeId = data["employeeId"].toString(),
            signId = "0",
            status = 0,
        )
        Timber.i("====setAuthSuccess")
        transactionListener.setEmployeeData(employeeData)
        // Hands the employee to the host and asks for page 4 with the add mode. count is reset
        // only after these calls return.
        transactionListener.OnPageChange(
            4,
            SigningAuthenticationActivity.add
        )
        count = 0

    }

    private fun startCamera() {
        try {
            // A false result is treated as missing access to the camera and storage, and the
            // dialog's confirm button starts the permission request.
            if (!qrCodeScanner.startCamera()) {
                //未取得相機與儲存空間的存取權，引導開啟權限
                alertDialogUtil.showDialogSinglePositive(requireContext(),
                    "",
                    "需開啟[相機]及[儲存空間]權限，請到以下路徑設定\n● 設定 > 應用程式(司機專用) > 權限(相機、儲存空間)\n",
                    "確認",object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            requestPermission()
                        }
                    })
            }
        } catch (ie: IOException) {
            // The IOException is only printed, so the scanner does not start and no message is
            // shown.
            ie.printStackTrace()
        }
    }
    /**
     * Stops the camera.
     */
    private fun stopCamera() {

        qrCodeScanner.stopCamera()
    }

    fun releaseCamera(){
        // The scanner's camera is released here, unlike stopCamera, which runs when the preview
        // surface is destroyed. This is called when the page is hidden and from onPause.
        qrCodeScanner.releaseCamera()
    }

    // endregion
}
