/*
 * Shows the signatures collected for an enterprise e-bill and drives their upload, with the list
 * itself read from the host SigningAuthenticationActivity through transactionListener on every
 * access. Signatures enter the list as photos picked through choosePhotoModule, and the adapter's
 * delete and re-upload clicks remove or resend single entries. Pressing upload first creates the
 * signing order through signingdataPresenter, or when editing reuses the existing id, then uploads
 * every entry not yet marked successful. Each result goes to a progress manager that closes the
 * waiting dialog. Once every entry reports success, a completion dialog leads to the next activity
 * and this one finishes.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CreateSigningModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EmployeeInfoModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.UploadPassengerCallBack
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.AppData.Global.GlobalDataManager
import com.user.taxi.glad_driver.Module.ChoosePhotoModule
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity
import com.user.taxi.glad_driver.OrderReceiveActivity
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.ImageUtils
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.DialogView.ChoosePhotoDialogView
import com.user.taxi.glad_driver.View.SigningAuthentication.AllSignatureAdapter
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.CreateSigningCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.OnPageChangeListener
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningDataPresenter
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity
import com.user.taxi.glad_driver.View.UploadSignatureProgressManager
import com.user.taxi.glad_driver.ViewController.ITotalSignatureViewController
import com.user.taxi.glad_driver.ViewController.TotalSignatureViewController

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class TotalSignatureFragment : Hilt_TotalSignatureFragment()  {

    /**
     * One dialog helper serves every dialog here: confirm, waiting, picker and alarm. onDestroy
     * nulls it, so each show path first calls setAlerDialogUtil to recreate it.
     */
    var alertDialogUtil: AlertDialogUtil? = null
    lateinit var signingdataPresenter: SigningDataPresenter

    /**
     * Created in onViewCreated before setUI, which already calls it; the indicator, buttons and
     * list are all wired through this controller.
     */
    lateinit var viewController : ITotalSignatureViewController

    /**
     * Points at the host activity, and the employeeData getter at the bottom reads the signature
     * list from it, so touching employeeData before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transactionListener: OnPageChangeListener

    // 上次點擊時間
    var lastTime: Long = 0

    // 電子簽名
    lateinit var signatureAdapter : AllSignatureAdapter

    // 通知設定
    lateinit var notifiSettings: SharedPreferences

    // 拍照
    var choosePhotoModule : ChoosePhotoModule? = null
    /**
     * Non-null only while the photo-method picker is showing; its cancel and confirm handlers
     * reset it, and the choose button opens a new picker only when it is null.
     */
    var choosePhotoDialogView: ChoosePhotoDialogView? = null


    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler

    /**
     * Same object as the activity cast for transactionListener; read for the edit flag,
     * dialogManager, the signing being edited and the back bundle.
     */
    lateinit var thisActivity: SigningAuthenticationActivity

    /**
     * Copied once in onViewCreated and read only by setUI; every other branch reads
     * thisActivity.iseditsigningInfo at the moment it runs.
     */
    var isupdateSignature = false // 判斷是否為修改電子簽名

    /**
     * The photo module must exist before TakeOutUri, so a Uri saved by onSaveInstanceState is
     * handed back to the newly built module after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setChoosePhotoModule()
        savedInstanceState?.let {
            choosePhotoModule?.TakeOutUri(it)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_total_signature, container, false)

        return rootView
    }

    /**
     * Order matters: viewController must exist before setUI and setRecyclerView, thisActivity
     * before the edit flag is read, and the adapter must be built before it is attached and filled
     * with the current list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化控制元件
        try {
            // Any exception from this cast is caught and ignored, in which case
            // transactionListener stays unset.
            settransactionListener(requireActivity() as SigningAuthenticationActivity)
        } catch (e: Exception) {
        }
        viewController = TotalSignatureViewController(this)
        setAlerDialogUtil()

        // These default preferences are where openNotify later writes the closeNotify flag.
        notifiSettings = PreferenceManager.getDefaultSharedPreferences(context)

        thisActivity = activity as SigningAuthenticationActivity
        isupdateSignature = thisActivity.iseditsigningInfo

        setUI()

        setPresenter()

        setAdapter()

        setRecyclerView()

        setAction()

        // 初始化電子簽名資訊
        signatureAdapter.update(employeeData)
    }

    /**
     * Lazily recreates the shared helper; needed because onDestroy sets it to null, and a later
     * callback that shows a dialog would otherwise find nothing to call.
     */
    private fun setAlerDialogUtil() {
        if (alertDialogUtil == null){
            alertDialogUtil = AlertDialogUtil()
        }
    }

    /**
     * Persists the photo module's Uri so onCreate can restore it after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        choosePhotoModule?.saveUri(outState)
    }

    /**
     * Closes the shared helper's dialog and drops the helper; later dialog calls recreate it
     * through setAlerDialogUtil.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 釋放資源
        alertDialogUtil?.closeDialog()
        alertDialogUtil = null
    }

    /**
     * When the fragment is shown again, for example after the add-employee page, the list is
     * redrawn from the activity's current data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // 初始化電子簽名資訊
        if (!hidden){
            signatureAdapter.update(employeeData)
        }
    }

    /**
     * A successful pick hands the image bytes to a confirmation dialog, and a failure shows its
     * message in a single-button alarm.
     */
    private fun setChoosePhotoModule(){
        choosePhotoModule = object : ChoosePhotoModule(requireActivity() as AppCompatActivity,this){
            override fun onChoosePhotoSuccess(uri: Uri?, fileName: String, file: ByteArray) {
                showConfirmChosenPhotoDialog(file)
            }
            override fun onChoosePhotoFailure(message: String) = showAlarm(message)
        }


    }

    // 設定監聽器
    fun settransactionListener(listener: OnPageChangeListener) {
        transactionListener = listener
    }
// 設定Presenter
    fun setPresenter(){
        signingdataPresenter = SigningDataPresenter()
    }
    // 設定頁面
    fun setUI(){
        // 設定頁面Indicator
        if (isupdateSignature){
            viewController.hidePageIndicator()
        } else{
            viewController.showPageIndicator()
        }
    }
    // 設定Adapter
    fun setAdapter(){


        // Both item handlers receive an adapter position one greater than the list index and
        // subtract one, so adapter position 1 is employeeData[0].
        signatureAdapter = AllSignatureAdapter(requireContext())

        // 刪除電子簽名
        signatureAdapter.setOnItemClickListener(object : AllSignatureAdapter.OnClickItemListener{
            override fun onItemClick(position: Int) {
                // 紀錄清除紀錄
                saveDriverRecordUtils.saveClickBehavior("點擊清除 工號")
                saveDriverRecordUtils.saveDebugBehavior("點擊清除 工號:${employeeData[position-1].jobNumber}position:${position-1}")

                // Removes the entry from the list returned by the activity, then redraws the
                // adapter from that same list.
                employeeData.removeAt(position-1)
                signatureAdapter.update(employeeData)
            }
        })
        // 重新上傳電子簽名
        signatureAdapter.setOnItemReUploadListener(object : AllSignatureAdapter.ReUploadListener{
            override fun onReupload(position: Int) {
                // 紀錄重新上傳紀錄
                saveDriverRecordUtils.saveClickBehavior("點擊重新上傳 工號")
                saveDriverRecordUtils.saveDebugBehavior("點擊重新上傳 工號:${employeeData[position-1].jobNumber}position:${position-1}")

                // Resends only this one entry; see Reuploademployeedata.
                Reuploademployeedata(position-1)
            }
        })

    }
    // 設定RecyclerView
    fun setRecyclerView(){
        viewController.apply {
            setSignatureAdapter(signatureAdapter)
        }

    }
// 設定事件監聽
    fun setAction(){
        viewController.apply {
            // 上傳按鈕監聽
            setUploadClickListener {
                // 紀錄點擊事件
                saveDriverRecordUtils.saveClickBehavior("點擊OK,並上傳資料。(工號總數 : ${employeeData.size})")

                // The click is logged before the quick-click check, so rapid repeats are still
                // recorded but do not open a second confirmation.
                if (checkisQuickclick()){ // 快速點擊
                    Timber.d("CheckTime快速點擊")
                    return@setUploadClickListener
                }
                // Copies the activity's signing data into a new map, so adding enterpriseId below
                // leaves the activity's own map unchanged.
                val punataData = HashMap<String,String>()

                for ((key,value) in transactionListener.getSigningData().entries){
                    punataData[key] = value
                }
                // Nothing is sent without at least one signature; the toast asks for the passenger
                // to sign first.
                if (employeeData.size == 0){ // 無電子簽名
                    Timber.i("無簽名不能新增")
                    ToastUtil.makeText(context,"尚未簽名，需請乘客簽名")
                    return@setUploadClickListener
                }
                setAlerDialogUtil()
                alertDialogUtil!!.showDialogPositiveAndNegative(context,"提醒","\n 是否要完成此企業簽單? \n\n Is this e-bill compleated? \n\n 全ての同乗者はサインされましたか",
                    "OK",
                    { _, _ ->
                    alertDialogUtil?.closeDialog()


                    // 爬取編號
                    punataData["enterpriseId"] = transactionListener!!.getEnterpriseData().enterpriseId

                    // 判斷是否是編輯企業簽單
                    var iseditsigningInfo = thisActivity!!.iseditsigningInfo

                    // Upload stays disabled until a failure path or the progress manager
                    // re-enables it, which blocks a second submission while requests are running.
                    viewController.setUploadButtonDisable()

                    if (iseditsigningInfo){ // 更新企業簽單
                        // Editing reuses the existing signing: the copied data must contain an
                        // "id" key, otherwise !! throws; no create request is made and the
                        // per-entry upload starts at once.
                        transactionListener!!.updateSignId(punataData["id"]!!)
                        uploademployeedata()
                    }else{ // 新增企業簽單
                        // Creating shows the waiting dialog first; onCreateSigningSuccess closes
                        // it and uploademployeedata opens it again for the entry uploads.
                        showWaitingDialog()
                        createEnterpriseSigningOrder(punataData)
                    }
                },
                    "CANCEL",
                    { _, _ ->
                    alertDialogUtil?.closeDialog()
                })

            }
            setAddEmployeeClickListener {
                // 紀錄點擊事件
                saveDriverRecordUtils.saveClickBehavior("點擊新增共乘員工")

                // Add-employee mode is flagged on the activity before switching pages; coming back
                // shows this fragment again, and onHiddenChanged refreshes the list.
                transactionListener.setAddEmployeeStatus(true)
                transactionListener.OnPageChange(3, SigningAuthenticationActivity.show)
            }
                // 離開此畫面

            setLeavePageClickListener {
                // 紀錄點擊事件
                saveDriverRecordUtils.saveClickBehavior("重新輸入簽單資料")

                setAlerDialogUtil()
                alertDialogUtil!!.showDialogPositiveAndNegative(context,"提醒","簽名檔會全部被清掉是否要離開","確定",
                    { _, _ ->
                    alertDialogUtil?.closeDialog()
                        // The null check skips navigation if the fragment lost its activity while
                        // the dialog was open; the destination follows the activity's edit flag at
                        // that moment.
                        if (activity != null){
                            if (thisActivity.iseditsigningInfo){
                                // 導到ModifySigningActivity
                                IntentModifySigningActivity()
                            } else{
                                // 導回IntenSigningUpdateActivity
                                IntenSigningUpdateActivity()
                            }
                        }
                },"取消",{ _, _ ->
                    alertDialogUtil?.closeDialog()
                })
            }

            setChooseButtonClickListener {
                val module = choosePhotoModule
                // Without permission a consent dialog comes first. If choosePhotoModule is null
                // this branch is skipped and the picker still opens, but the chosen method does
                // nothing because choosePhoto uses safe calls.
                if (module != null && !module.checkPermission()){
                    setAlerDialogUtil()
                    alertDialogUtil?.showDialogPositiveAndNegative(requireContext(),
                        "聲明提要",
                        "需要同意 App 讀取手機相簿及拍照，才能選擇電子簽單照片\n您是否同意 App 讀取手機相簿及拍照",
                        "同意",
                        { _, _ ->
                            alertDialogUtil?.closeDialog()
                            module.requestPermission()
                        },
                        "不同意",
                        { _, _ ->
                            alertDialogUtil?.closeDialog()
                        })

                }else{

                    // Guards against stacking pickers on repeated taps.
                    if (choosePhotoDialogView == null) {

                        choosePhotoDialogView = ChoosePhotoDialogView(requireContext(),
                            object : ChoosePhotoDialogView.CancelListener {
                                override fun onCancel() {
                                    alertDialogUtil?.closeDialog()
                                    choosePhotoDialogView = null
                                }
                            },
                            object : ChoosePhotoDialogView.ConfirmListener {
                                override fun onConfirm(method: String) {
                                    alertDialogUtil?.closeDialog()
                                    // Reset before acting on the choice so a later tap can open a
                                    // fresh picker.
                                    choosePhotoDialogView = null
                                    choosePhoto(method)
                                }
                            }
                        )
                        setAlerDialogUtil()
                        alertDialogUtil?.showCustomViewDialog(requireContext(), choosePhotoDialogView!!.getView(),false)
                    }
                }

            }

        }
    }


    /**
     * 建立企業簽單
     */
  private fun createEnterpriseSigningOrder(signingInfo : HashMap<String, String>) {
      // Every non-success callback closes the waiting dialog and re-enables upload so the user can
      // retry; only success moves on to the entry uploads.
      signingdataPresenter.createSigning(signingInfo,
              CreateSigningModel(context, tokenExpiredHandler),
              object : CreateSigningCallBack {
          override fun onCreateSigningFailure(message: String) {

              // 紀錄Trigger點
              saveDriverRecordUtils.saveTriggerBehavior("建立企業簽單失敗")
              // 紀錄
            saveDriverRecordUtils.saveDebugBehavior("建立電子簽單編號失敗 $message")

              CloseWaitingDialog()

              viewController.setUploadButtonEnable()


              thisActivity.dialogManager.showApiFailureRetryDialog()

          }

          override fun onCreateSigningSuccess(signId: String) {
              saveDriverRecordUtils.saveDebugBehavior("建立電子簽單編號成功")
              CloseWaitingDialog()
              // The returned id is stored on the activity before the per-entry uploads begin.
              transactionListener.updateSignId(signId)
              uploademployeedata()
          }

          override fun onCreateError(data: ResponseErrorData) {
              // 紀錄Trigger點
              saveDriverRecordUtils.saveTriggerBehavior("建立企業簽單失敗")

              saveDriverRecordUtils.saveDebugBehavior("建立電子簽單編號錯誤${data.message}")

              CloseWaitingDialog()

              viewController.setUploadButtonEnable()

              // An empty server message falls back to a generic retry text, so "" becomes 請再試一次.
              val errorMessage: String = data.message.ifEmpty{
                  "請再試一次"
              }


              thisActivity.dialogManager.showApiErrorRetryDialog(errorMessage)

          }

          override fun onCreateServerError(message: String?) {

              CloseWaitingDialog()

              viewController.setUploadButtonEnable()


              thisActivity.dialogManager.showApiServerErrorRetryDialog()

          }

          override fun onCreateSigningTokenExpired() {
              CloseWaitingDialog()

              viewController.setUploadButtonEnable()

              // Token expiry is handed to the shared handler together with the host activity.
              responseResultHandler.performTokenExpiredAction(requireActivity())

          }

      })
    }

    // 選擇照片
    private fun choosePhoto( method : String){
        // Method strings other than the two picker constants do nothing.
        if (method == ChoosePhotoDialogView.TAKE_PICTURE){ // 拍照
            choosePhotoModule?.takePicture()
        }
        if (method == ChoosePhotoDialogView.CHOOSE_PHOTO){ // 選取相簿相片
            choosePhotoModule?.choosePhotoFromGallery()
        }


    }

    // 確定選取照片
    private fun showConfirmChosenPhotoDialog(
        file: ByteArray
    ){
        // Only a confirmed photo is saved and added; answering no just closes the dialog.
        setAlerDialogUtil()
        alertDialogUtil?.showDialogPositiveAndNegative(requireContext(),"照片選取成功","確定要使用這張照片","是",{ _, _ ->
            alertDialogUtil?.closeDialog()
            saveChosenPhoto(file)

        },"否",{ _, _ ->
            alertDialogUtil?.closeDialog()

        })



    }

    /**
     * 儲存選取的照片
     * @param file
     */
   private fun saveChosenPhoto(file: ByteArray) {
        val bitmap: Bitmap? = ImageUtils.convertByteToBitmap(file)
        // The returned string is either the saved file path or a failure text, and the check below
        // tells them apart by searching it for 圖片輸出失敗.
        val filepath: String = ImageUtils.saveFileBitmapToDevice(requireActivity(), bitmap, 30)

       if (filepath.contains("圖片輸出失敗")){
           ToastUtil.makeText(context,"圖片輸出失敗，請重新選擇")
           saveDriverRecordUtils.saveDebugBehavior("圖片輸出 ,出現異常，$filepath")
       }else{

           Timber.d("filepath$filepath")

           // 建立新的電子簽名
           val employeedata = EmployeeData(
               "", "", filepath, "",
               "", "0", 0, ""
           )
           // The new entry carries the saved file path; appending it and redrawing shows it in the
           // list at once.
           employeeData.add(employeedata)
           // 初始化電子簽名資訊
           signatureAdapter.update(employeeData)
       }
    }



    // 顯示等待提示框
    fun showWaitingDialog(){

        // Shown through the shared helper, and CloseWaitingDialog closes it through that same
        // helper.
        setAlerDialogUtil()
        alertDialogUtil!!.showNoticeDialog(requireContext(),"等待中",
            "\n上傳中，請稍等片刻....\n")
    }
    // 關閉等待提示框
    fun CloseWaitingDialog(){
        alertDialogUtil?.closeDialog()
    }



    // 顯示警告訊息
    fun showAlarm(message : String){
        setAlerDialogUtil()
        alertDialogUtil?.showDialogSinglePositive(requireContext(),
            "",message,"確認",
        object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                alertDialogUtil?.closeDialog()
            }
        })
    }


    // 是否快速重複點擊
    fun checkisQuickclick() : Boolean{
        // Works in whole seconds. With lastTime 100, a click in second 100 gives duration 0 and
        // counts as quick, while a click in second 101 does not, so two taps 0.2 s apart that
        // straddle a second boundary both pass.
        val nowTime =System.currentTimeMillis() / 1000
        val duration = nowTime - lastTime
        Timber.d("CheckTimeduration is$duration")
        // lastTime 0 means there was no earlier click, so the very first tap is never quick.
        val isQuickclick = duration < 1 && lastTime > 0 // 重複點擊
        // Updated on every call, quick or not, so each tap in a burst is compared with the tap
        // just before it.
        lastTime = nowTime

        return isQuickclick
    }
  // 檢查乘客資料是否全部上傳完成
        fun checkPassengerMember() {
            // Counts entries whose upload succeeded; completion needs all of them, and an empty
            // list also meets it because 0 equals 0.
            var readytoUpload = 0
            for (i in 0 until employeeData.size) {
                if (employeeData[i].checkIsUploadSuccess()) {
                readytoUpload++
            }
        }
        //檢查是否所有成員資料上傳完畢
        if (readytoUpload == employeeData.size) {
            // 紀錄Trigger點
            saveDriverRecordUtils.saveTriggerBehavior("建立企業簽單成功")
            // Every upload success calls this check, so the dialog appears when the last
            // outstanding entry succeeds.
            thisActivity!!.dialogManager.showApiSuccessWithCallback("UploadSignatureSuccess",
                "\n新增簽單完成，請交還給司機。 \n\n Please return phone to driver.\n\n ご協力ありがとうございます。 携帯を運転手に渡してください。",
                {alertDialogUtil?.closeDialog()


                    // 有修改簽單會進修改
                    if (thisActivity.iseditsigningInfo){

                        // After completion, editing returns to the modify screen, and a new
                        // signing goes through IntentOrderReceiveActivity.
                        IntentModifySigningActivity()
                    }else{
                        IntentOrderReceiveActivity()
                    }


            }
            )

          }
      }
    // 員工資料重新上傳
    fun Reuploademployeedata(position: Int) {
        // Unlike uploademployeedata, a single re-upload shows no waiting dialog and uses no
        // progress manager; each failure marks the entry failed and shows a retry dialog straight
        // away.
        employeeData[position].setWaitingForUpload()
        signatureAdapter.update(employeeData)

        Timber.i("=ReuploadSigning" + employeeData[position].toString())

        val context = context
        // Without an attached context no request is sent, and the entry keeps the waiting state
        // set above.
        if (context != null) {
            signingdataPresenter!!.uploadEmployeeInfo(
                employeeData[position].toUploadData(),
                EmployeeInfoModel(tokenExpiredHandler), context,
                object : UploadPassengerCallBack {
                    override fun setUploadPassengerError(data: ResponseErrorData) {
                        employeeData[position].setUploadFailure()
                        signatureAdapter.update(employeeData)
                        saveUploadEmployeeDataError(data.message)
                        thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
                    }

                    override fun setUploadPassengerServerError(message: String?) {
                        employeeData[position].setUploadFailure()
                        signatureAdapter.update(employeeData)
                        thisActivity.dialogManager.showApiServerErrorRetryDialog()
                    }

                    override fun setUploadPassengerTokenExpired() {
                        employeeData[position].setUploadFailure()
                        signatureAdapter.update(employeeData)
                        responseResultHandler.performTokenExpiredAction(requireActivity())
                    }

                    // A re-upload that completes the list also reaches the completion dialog,
                    // because success runs the same check as the full upload.
                    override fun setUploadPassengerSuccess() {
                        employeeData[position].setUploadSuccess()
                        checkPassengerMember()
                        signatureAdapter.update(employeeData)
                    }

                    override fun setUploadPassengerFailure(message: String) {
                        employeeData[position].setUploadFailure()
                        signatureAdapter.update(employeeData)

                        saveUploadEmployeeDataError(message)
                        thisActivity.dialogManager.showApiFailureRetryDialog()
                    }
                })
        }
    }
      // 上傳全部簽名檔
      fun uploademployeedata() {
          // Sends each entry not yet uploaded. Already successful entries are reported to the
          // progress manager as finished immediately, so its count covers the whole list.
          showWaitingDialog()

          // The first failure callback records the failed signing; later ones see the flag set.
          var isUploadFailure = false
          fun markUploadFailure() {
              if (!isUploadFailure) {
                  isUploadFailure = true
                  saveDriverRecordUtils.saveTriggerBehavior("建立企業簽單失敗")
              }
          }
          // Read before the loop, so an already fully uploaded list runs the completion check once.
          val isAllUploaded = employeeData.all { it.checkIsUploadSuccess() }

          // 上傳進度管理
          var uploadSignatureProgressManager = getUploadSignatureProgressManager(employeeData.size)

          // The loop index i is captured by each request's callbacks, which update that entry and
          // report one finish to the progress manager, passing the server message or an empty
          // string.
          for (i in 0 until employeeData.size) {

              if (employeeData[i].checkIsUploadSuccess()) { // 函式回傳true代表上傳成功，無須再上傳一次
                  uploadSignatureProgressManager.finishOneSignatureUpload("")
              }else{
                  // The entry is marked waiting and redrawn before its request, so the row shows
                  // its pending state while the request runs.
                  employeeData[i].setWaitingForUpload()
                  signatureAdapter.update(employeeData)

                  Timber.i("=createSigning" + employeeData[i].toString())
                  val context = context
                  if (context != null) {
              signingdataPresenter!!.uploadEmployeeInfo(
                  employeeData[i].toUploadData(),
                  EmployeeInfoModel(tokenExpiredHandler), context,
                  object : UploadPassengerCallBack {
                      override fun setUploadPassengerError(data: ResponseErrorData) {
                          markUploadFailure()
                          employeeData[i].setUploadFailure()
                          signatureAdapter.update(employeeData)

                          uploadSignatureProgressManager.finishOneSignatureUpload(data.message)

                      }

                      override fun setUploadPassengerServerError(message: String?) {
                          markUploadFailure()
                          employeeData[i].setUploadFailure()
                          signatureAdapter.update(employeeData)

                          uploadSignatureProgressManager.finishOneSignatureUpload("")
                      }

                      override fun setUploadPassengerTokenExpired() {
                          markUploadFailure()
                          employeeData[i].setUploadFailure()
                          signatureAdapter.update(employeeData)

                          uploadSignatureProgressManager.finishOneSignatureUpload("")
                      }

                      // checkPassengerMember runs before this entry is reported to the progress
                      // manager.
                      override fun setUploadPassengerSuccess() {
                          employeeData[i].setUploadSuccess()
                          checkPassengerMember()
                          signatureAdapter.update(employeeData)

                          uploadSignatureProgressManager.finishOneSignatureUpload("")
                      }

                      override fun setUploadPassengerFailure(message: String) {
                          markUploadFailure()
                          employeeData[i].setUploadFailure()
                          signatureAdapter.update(employeeData)


                          uploadSignatureProgressManager.finishOneSignatureUpload(message)

                      }
                  })
              }
              }
              }
          if (isAllUploaded){
              checkPassengerMember()
          }
      }



    /**
     * Adapts the progress manager to this fragment. Both hooks close the waiting dialog and
     * re-enable upload, and allUploadFailure also records the failure trigger and shows the
     * failure retry dialog.
     */
    private fun getUploadSignatureProgressManager(totalCount : Int) : UploadSignatureProgressManager{
          return object : UploadSignatureProgressManager(totalCount){
              override fun allUploadFailure(message: String) {
                  // 都上傳失敗

                  // 紀錄Trigger點
                  saveDriverRecordUtils.saveTriggerBehavior("建立企業簽單失敗")

                  CloseWaitingDialog()

                  viewController.setUploadButtonEnable()

                  // 顯示提示訊息
                  thisActivity.dialogManager.showApiFailureRetryDialog()

              }

              override fun allUploadSRequestComplete() {
                  // 上傳請求完成
                  CloseWaitingDialog()

                  viewController.setUploadButtonEnable()
              }
          }
      }



      // 紀錄上傳電子簽名檔失敗訊息
    private fun saveUploadEmployeeDataError(message : String){
        // Failure messages go to the driver record's debug log.
        saveDriverRecordUtils.saveDebugBehavior(message)
    }


    /**
     * Completion path for a new signing: notifications are turned back on, the order screen opens
     * only for the 立即單 type, and then the shared enterprise data is cleared and this activity
     * finishes.
     */
    fun IntentOrderReceiveActivity() {
        openNotify()
        // The type must be read here, before clearSettings below resets the shared data.
        if (GlobalDataManager.takePassengerEnterpriseData.takePassengerType == "立即單"){
            val i = Intent(requireContext(), OrderReceiveActivity::class.java)
            i.putExtra("isCloseOutline",true)
            // SINGLE_TOP reuses an OrderReceiveActivity already at the top of the task instead of
            // stacking another.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(i)
        }
        GlobalDataManager.takePassengerEnterpriseData.clearSettings()
        requireActivity().finish()
    }
    fun IntentModifySigningActivity() {
        val signingClass =
            thisActivity.signingclass // 此簽單

        val intent = Intent(activity, ModifySigningActivity::class.java)
        val bundle = Bundle()
        bundle.putString("type", "fromList")
        // The signing being edited is passed both whole, as a Serializable, and as its id; a null
        // signingclass passes this cast but makes the !! on signingId throw.
        bundle.putSerializable("signing", signingClass as Serializable?)
        bundle.putString("signingId", signingClass!!.signingId)
        intent.putExtras(bundle)
        startActivity(intent)
        requireActivity().finish()
    }

    fun IntenSigningUpdateActivity()
    {

        val intent = Intent(activity, SigningUpdateActivity::class.java)
        // Returns to the update screen with the bundle the host activity builds for going back.
        intent.putExtras(thisActivity.getBackBundle())
        startActivity(intent)
        requireActivity().finish()

    }


    /**
     * 開啟通知 - 送單通知
     */
    fun openNotify(){
        // 紀錄電子簽單建立成功
        saveDriverRecordUtils.saveDebugBehavior("開啟訂單通知 - 電子簽單建立成功")
        // Sets closeNotify to false in the default preferences; apply() writes the change
        // asynchronously.
        notifiSettings.edit().putBoolean("closeNotify", false).apply()

    }

    // 電子簽名資料
    val employeeData: ArrayList<EmployeeData>
        get() = transactionListener.getEmployeeData()


}
