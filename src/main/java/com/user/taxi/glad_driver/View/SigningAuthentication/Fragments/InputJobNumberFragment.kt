/*
 * Drives the employee-identification step of a signing flow: the driver picks an enterprise,
 * enters a job number (plus, depending on settings, a note field and a name), and the server
 * checks it before the flow moves on. The host activity's iseditsigningInfo flag picks the mode.
 * In add mode the enterprise list is fetched into a selector, and the chosen entry's authProcess
 * reshapes the inputs. In edit mode the enterprise and authProcess come from the listener and the
 * intent. Both modes send Next through checkJobNumberAuth, whose success stores EmployeeData on
 * the OnPageChangeListener and switches to page 4, while the QR button asks
 * EnterPriceQRcodePresenter for a QR url built from the signing data.
 */
package com.user.taxi.glad_driver.View.SigningAuthentication.Fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.CheckEmployeeAuthModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.EnterPriceQRcodeModel
import com.user.taxi.glad_driver.ApiModel.EnterpriseModal.GetEnterpriseListModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity
import com.user.taxi.glad_driver.Presenter.EnterPriceQRcodePresenter
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.SigningAuthentication.Bean.EmployeeData
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.CheckEmployeeAuthCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.EnterPriceQRCodeView
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.GetEnterprisePresenterCallBack
import com.user.taxi.glad_driver.View.SigningAuthentication.CallBack.OnPageChangeListener
import com.user.taxi.glad_driver.View.SigningAuthentication.Presenter.SigningDataPresenter
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity.Companion.INPUTE
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity.Companion.show
import com.user.taxi.glad_driver.ViewController.IInputJobNumberViewController
import com.user.taxi.glad_driver.ViewController.InputJobNumberViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class InputJobNumberFragment : Hilt_InputJobNumberFragment() {
    
    /**
     * Created in onViewCreated; every UI read and write goes through it, so any method here called
     * before that point would hit an uninitialized lateinit.
     */
    lateinit var viewController: IInputJobNumberViewController
    /**
     * Keeps the auth process saved through saveAuthProcess and decides whether the note and name
     * fields must show a blank-field error.
     */
    val signingAuthView = SigningAuthView()
    lateinit var signingdataPresenter: SigningDataPresenter
    lateinit var enterPriceQRcodePresenter : EnterPriceQRcodePresenter

    @Inject lateinit var saveDriverInfo: SaveDriverInfoInApp
    @Inject lateinit var tokenExpiredHandler: TokenExpiredHandler
    @Inject lateinit var responseResultHandler: ResponseResultHandler
    @Inject lateinit var saveDriverRecordUtils : SaveDriverRecordUtils

    /**
     * Holds a placeholder at index 0 followed by the enterprise names, so selector position p
     * matches entepriseList[p-1]; for example, position 3 maps to entepriseList[2].
     */
    lateinit var companyArrayList:ArrayList<String>
    /**
     * Raw enterprise maps from the list API, read by the selection listener for name, enterpriseId
     * and authProcess.
     */
    lateinit var entepriseList: List<Map<String, String>>
    /**
     * Empty means no enterprise has been chosen yet; in add mode both Next and the scanner stop on
     * an empty value.
     */
    var selectedItem:String = ""
    /**
     * Created lazily by setAlerDialogUtil and set back to null in onDestroy, which is why callers
     * run setAlerDialogUtil before using it with !!.
     */
    var alertDialogUtil: AlertDialogUtil? = null
    lateinit var enterpriceQrcodeView : EnterpriceQrcodeView

    /**
     * Filled only in edit mode by seteditUI and used there in the click log text.
     */
    var enterpriseName: String = ""

    /**
     * Both this field and transactionListener refer to the host activity, one as the concrete
     * activity and one through OnPageChangeListener.
     */
    lateinit var thisActivity: SigningAuthenticationActivity
    lateinit var transactionListener: OnPageChangeListener

    /**
     * True selects edit mode (setEditStatus); false selects add mode (setAddStatus).
     */
    var isupdateSignature = false


    /**
     * Signing details from the listener, read here under the keys onAddress, offAddress,
     * actualFare and note.
     */
    lateinit var signData:HashMap<String,String>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_input_job_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Any exception from the cast is swallowed, which leaves transactionListener unset.
            settransactionListener(requireActivity() as SigningAuthenticationActivity)

        } catch (e: Exception) {
        }

        // Must come before every step below, since they all touch the view controller.
        viewController = InputJobNumberViewController(this)

        setAlerDialogUtil()


        thisActivity = activity as SigningAuthenticationActivity
        // Shows the QR image from the presenter callback; onDestroy clears it.
        enterpriceQrcodeView = EnterpriceQrcodeView(thisActivity)

        //確認是新增或是修改
        isupdateSignature = thisActivity.iseditsigningInfo

        // Runs before the mode setup because setApiTrigger and the QR click listeners use the
        // presenters created here.
        setPresenter()


        //設置文字
        initText()
        //設定 QR code 選項顯示
        initView()

        setUI()

        // Edit mode keeps the existing enterprise; add mode wires the selector and requests the
        // enterprise list.
        if (isupdateSignature){
            setEditStatus()
        }else{
            setAddStatus()
        }

        // Fetched after the click listeners are registered; those listeners read signData only
        // when clicked, so it is set by then.
        signData = transactionListener.getSigningData()

        // 設置文字
        viewController.setOnLocationText("上車地點 (Pick Up): ${signData["onAddress"].toString()}")
        // Kotlin's toString on a missing key gives the text "null", so an absent value shows up
        // literally in these labels.
        viewController.setOffLocationText("下車地點 (Drop off):  ${signData["offAddress"].toString()}")
        viewController.setPriceText("金額 ($): ${signData["actualFare"].toString()}元")
        viewController.setNoteTextView("簽單備註 (Note):  ${signData["note"].toString()}")






    }

    /**
     * Builds the helper only when it is missing, so repeated calls reuse one instance until
     * onDestroy clears it.
     */
    private fun setAlerDialogUtil(){
        if (alertDialogUtil == null){
            alertDialogUtil = AlertDialogUtil()
        }
    }





    /**
     * Fires when the activity hides or shows this fragment, so the keyboard closes when the flow
     * moves to another page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewController.hideKeyBoard()
        }
    }

    /**
     * Closes any open dialog before dropping the helper, then releases the QR image view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (alertDialogUtil != null) {
            alertDialogUtil!!.closeDialog()
            alertDialogUtil = null
        }
        enterpriceQrcodeView.cleanQrCode()
    }

    /**
     * Builds both presenters; the QR presenter's callbacks all hide the loading indicator that the
     * QR click listeners show.
     */
    fun setPresenter(){
        //設置presenter
        signingdataPresenter = SigningDataPresenter()

        // The QR model gets the injected driver info store and token handler, so this must run
        // after injection.
        enterPriceQRcodePresenter = EnterPriceQRcodePresenter(EnterPriceQRcodeModel(saveDriverInfo,tokenExpiredHandler), object : EnterPriceQRCodeView{
            override fun onSuccess(qrCodeurl: String) {
                viewController.hideLoading()
                enterpriceQrcodeView.showQrCode(qrCodeurl)
            }

            override fun onError(data: ResponseErrorData?) {
                viewController.hideLoading()
                // An empty or missing API message falls back to a generic retry text.
                val apiMessage = data?.message.orEmpty().ifEmpty { "請再試一次" }
                thisActivity.dialogManager.showApiErrorRetryDialog(apiMessage)
            }

            override fun onServerError(message: String) {
                viewController.hideLoading()
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
            }

            override fun onFailure(message: String?) {
                viewController.hideLoading()
                thisActivity.dialogManager.showApiFailureRetryDialog()
            }
            // Token expiry hands control to the shared handler with the host activity instead of
            // showing a retry dialog.
            override fun onTokenExpired() {
                viewController.hideLoading()
                responseResultHandler . performTokenExpiredAction (requireActivity())
            }



        })

    }

    //驗證工號
    fun checkJobNumberAuth(type:String, authCode:String, jobNumber:String){
        // The waiting dialog opens before the request, and every callback below closes it first.
        showWaitingDialog()
        // The enterprise id comes from the listener; in add mode the selection listener sets it,
        // and in edit mode it is already present.
        val enterpriseId  = transactionListener.getEnterpriseData().getEnterpriseId()

        signingdataPresenter.checkEmployeeAuth(type,
            authCode,
            jobNumber,
            enterpriseId,
            CheckEmployeeAuthModel(context,tokenExpiredHandler),
            object :  CheckEmployeeAuthCallBack{
                // A missing reason key also takes the dialog branch, since null differs from "".
                // With a reason, the success action waits until the driver presses OK.
                override fun setAuthSuccess(hashMap: HashMap<String, String>) {
                    CloseWaitingDialog()
                    if (hashMap["reason"] != "") {
                        setAlerDialogUtil()
                        alertDialogUtil!!.showDialogSinglePositive(context, "提醒", hashMap["reason"], "OK") { dialog: DialogInterface?, which: Int ->
                            if (alertDialogUtil != null) {
                                alertDialogUtil!!.closeDialog()
                            }

                            // 用工號去做後續的資料獲取
                            //回傳 員工號碼/工號
                            doAuthSuccessAction(hashMap,jobNumber)
                            // Next was disabled when clicked, so each outcome that lets the driver
                            // continue turns it back on.
                            viewController.enableToNextPageButton()
                        }
                    } else {
                        doAuthSuccessAction(hashMap,jobNumber)
                        viewController.enableToNextPageButton()
                    }
                }

                override fun setAuthError(data: ResponseErrorData) {
                    CloseWaitingDialog()
                    // An empty server message is replaced by a shorter retry text.
                    val apiMessage = data.message.ifEmpty { "再試一次" }
                    thisActivity.dialogManager.showApiErrorRetryDialog(apiMessage)
                    viewController.enableToNextPageButton()
                }

                override fun setAuthServerError(reason: String) {
                    CloseWaitingDialog()
                    thisActivity.dialogManager.showApiServerErrorRetryDialog()
                    viewController.enableToNextPageButton()
                }

                override fun setAuthFailure() {
                    CloseWaitingDialog()
                    thisActivity.dialogManager.showApiFailureRetryDialog()
                    viewController.enableToNextPageButton()
                }

                // Unlike the other outcomes, this path leaves the Next button disabled and defers
                // to the token handler.
                override fun setAuthTokenExpired() {
                    CloseWaitingDialog()
                    responseResultHandler . performTokenExpiredAction (requireActivity())
                }


            })

        }

    /**
     * Packs the server's employee name, employee id and enterprise id with the typed job number
     * into EmployeeData, stores it on the listener, and moves the flow to page 4. The note is
     * built from the verification code and name inputs.
     */
    fun doAuthSuccessAction(hashMap: HashMap<String, String>, jobNumber: String) {
        //回傳 員工號碼/工號
        val employeeName = hashMap["employeeName"].toString()
        val employeeId = hashMap["employeeId"].toString()
        val enterpriseId = hashMap["enterpriseId"].toString()

        val employeeNote = signingAuthView.getEmployNoteFromInpute(
            viewController.getVerificationCodeInput(),
            viewController.getUserNameInput())
        // The empty string, "0" and 0 are fixed values passed in those positions for every manual
        // entry.
        val emploeeData = EmployeeData(
            jobNumber,
            employeeName,
            "",
            employeeId,
            enterpriseId,
            "0",
            0,
            employeeNote
        )
        // Stored before the page change so the next page can read it.
        transactionListener.setEmployeeData(emploeeData)

        // Marks the employee data as typed in, as opposed to QRCODESCAN set by the scanner button.
        thisActivity.setChooseInputOption(INPUTE)

        transactionListener.OnPageChange( 4, show)
        // Only add mode redraws the view for the selected enterprise, because edit mode already
        // did so with enterpriseName in seteditUI.
        if (!isupdateSignature) {
            viewController.transformToSelectedView(selectedItem)
        }
        // Inputs are cleared after the page change, so coming back shows empty fields.
        cleanJobNumberInput()
        cleanVerificationCodeInput()
    }

    /**
     * Uses requireContext, so it must only run while the fragment is attached.
     */
    fun showWaitingDialog(){
        setAlerDialogUtil()
        alertDialogUtil!!.showNoticeDialog(requireContext(), "等待中", """
     
      驗證中，請稍等片刻....
     
      """.trimIndent())
    }
    /**
     * Only closes the dialog and keeps the helper for reuse.
     */
    fun CloseWaitingDialog(){
        if (alertDialogUtil != null) {
            alertDialogUtil!!.closeDialog()
        }
    }

    fun settransactionListener(listener: OnPageChangeListener){
        this.transactionListener = listener
    }

    /**
     * Html.fromHtml with flag 0 (FROM_HTML_MODE_LEGACY) marks the English and Japanese part in
     * red. Any exception leaves the titles as the layout defines them.
     */
    fun initText(){
        initChooseCompanytitleText()
        try{
            // The job number field and the verification code field get the same red label text but
            // different step numbers.
            var inputJobNumberTitleText = Html.fromHtml("2. 輸入工號<font color='#ff0000'> (Employee ID/社員番号をご入力)",0)
            var inputJobNumberTitleText2 = Html.fromHtml("3. 輸入工號<font color='#ff0000'> (Employee ID/社員番号をご入力)",0)

            viewController.setJobNumberInputTitle(inputJobNumberTitleText)
            viewController.setVerificationCodeInputTitle(inputJobNumberTitleText2)
            var ucVerificationCodeEneterTitleText = Html.fromHtml("4. 輸入姓名<font color='#ff0000'> (Name)",0)
            viewController.setUserNameInputTitle(ucVerificationCodeEneterTitleText)
        }catch (e:Exception){

        }

    }

    /**
     * Edit mode shows a plain title because the enterprise is fixed; add mode adds the red prompt
     * to pick a company.
     */
    fun initChooseCompanytitleText(){
        if (isupdateSignature){
            viewController.setChosenCompanyTitle("1.企業名稱")
        }else{
            try{
                val inputJobNumberTitleText = Html.fromHtml("""
     1. 企業名稱<font color='#ff0000'> (請選擇公司/Please select company/ 会社名をご入力)
     """.trimIndent(),0)
                viewController.setChosenCompanyTitle(inputJobNumberTitleText)
            }catch (e:Exception){

            }

        }

    }




    /**
     * The two enterprise settings work independently, so the QR display option and the QR scan
     * option can each be shown or hidden alone.
     */
    fun initView(){
        if(thisActivity.getEnterpriseSettings("isShowQrcode")){
            viewController.showQRCodeOption()     
            
        }else{
            viewController.hideQRCodeOption()
        }

        if (thisActivity.getEnterpriseSettings("isScannerQrcode")){
            viewController.showQRCodeScanOption()
        }else{
            viewController.hideQRCodeScanOption()
        }
    }

    /**
     * Edit mode is outside the step-by-step flow, so it hides the page indicator.
     */
    fun setUI(){
        if (isupdateSignature){
            viewController.hidePageIndicator()
        }else{
            viewController.showPageIndicator()
        }
    }




    fun setEditStatus(){
        seteditUI()
        seteditAction()

    }

    fun setAddStatus(){
        // Listeners are registered first; the enterprise list then arrives asynchronously and
        // fills the selector.
        setAddAction()
        setApiTrigger()

    }

    fun seteditUI(){
        // A missing extra gives 0, so it is treated as authProcess "0", the job number form.
        val enterpriseAuthProcess = thisActivity.getIntent().getIntExtra("enterpriseAuthProcess",0)
         enterpriseName = transactionListener.getEnterpriseData().getEnterpriseName()
        signingAuthView.saveAuthProcess(enterpriseAuthProcess.toString())
        viewController.transformToSelectedView(enterpriseName)
        showEditSigningAuthProcess(enterpriseAuthProcess.toString())
    }

    //編輯工號式設定按鈕
    fun seteditAction(){
        // Checks run in order: a blank job number stops first; otherwise the note and name errors
        // are shown together. Every early exit re-enables Next.
        viewController.setNextPageClickListener {
            viewController.disableToNextPageButton()
            val jobNumber = viewController.getJobNumberInput()
            // The click is logged before validation, so attempts with blank fields are recorded
            // too.
            saveDriverRecordUtils.saveClickBehavior("已輸入員工資料，進入簽名頁面。((企業名稱: $enterpriseName"+"工號: $jobNumber))")
            if (jobNumber == ""){
                viewController.showJobNumberError("欄位不能空白")
                viewController.enableToNextPageButton()
                return@setNextPageClickListener
            }
            val isShowEmloyeeNoteMeg = signingAuthView.isShowEmloyeeNoteAlert(viewController.getVerificationCodeInput())
            val isShowUserNameMeg = signingAuthView.isShowEmployeeNameAlert(viewController.getUserNameInput())

            if (isShowEmloyeeNoteMeg || isShowUserNameMeg){
                if (isShowEmloyeeNoteMeg){
                    viewController.showVerificationCoderError("欄位不能空白")
                }
                if (isShowUserNameMeg){
                    viewController.showUserNameError("欄位不能空白")
                }

                viewController.enableToNextPageButton()
            }else{ //正常執行

                checkJobNumberAuth("jobnumber","", jobNumber)

            }

        }

        // Edit mode has a fixed enterprise, so the scanner opens page 5 without checking a
        // selection.
        viewController.setQrCodeScannerClickListener {
            thisActivity.setChooseInputOption(SigningAuthenticationActivity.QRCODESCAN)
            transactionListener.OnPageChange(5, show)

            cleanJobNumberInput()
            cleanVerificationCodeInput()

        }

        //上一頁按鈕
        viewController.setPreviousPageClickListener {
            saveDriverRecordUtils.saveClickBehavior("回輸入簽單資料頁")
            // When the listener's add-employee flag is set, the flag is cleared and the flow
            // returns to page 2; otherwise the driver leaves for ModifySigningActivity.
            if (transactionListener.getAddEmployeeStatus()) {
                transactionListener.OnPageChange(2, show)
                transactionListener.setAddEmployeeStatus(false)
            } else {
               IntentModifySigningActivity()
            }
        }

        viewController.setQrCodeClickListener {
            // signData must contain these three keys as strings, or the cast throws before the
            // request is sent.
            val onAddress = signData["onAddress"] as String
            val offAddress = signData["offAddress"] as String
            val actualFare = signData["actualFare"] as String

            // The stored token is sent with the addresses and fare to request the QR url.
            val driverInfo = saveDriverInfo.getDriverInfo("token")
            viewController.showLoading()
            enterPriceQRcodePresenter.getEnterPriceQrCodeUrl(onAddress,offAddress,actualFare,driverInfo)

        }

    }

    /**
     * Add mode logic: Next and the scanner both require a selected enterprise, and back returns to
     * page 2 or to SigningUpdateActivity.
     */
    fun setAddAction(){

        setSpinnerSelectedListener()
            viewController.setNextPageClickListener {
                viewController.disableToNextPageButton()
                val jobNumber = viewController.getJobNumberInput()
                saveDriverRecordUtils.saveClickBehavior("已輸入員工資料，進入簽名頁面。(( 企業名稱:  $selectedItem"+" 工號: $jobNumber ))")
                // The company check comes before the job number check, so only the toast shows
                // when neither is filled.
                if (selectedItem == ""){
                    ToastUtil.makeText(context, "請選擇公司名稱")
                    viewController.enableToNextPageButton()
                    return@setNextPageClickListener
                }
                if (jobNumber == ""){
                    viewController.showJobNumberError("欄位不能空白")
                    viewController.enableToNextPageButton()
                    return@setNextPageClickListener
                }

                // 判斷是否彈窗
                val isShowEmloyeeNoteMeg = signingAuthView.isShowEmloyeeNoteAlert(viewController.getVerificationCodeInput())
                val isShowUserNameMeg = signingAuthView.isShowEmployeeNameAlert(viewController.getUserNameInput())

                if (isShowEmloyeeNoteMeg || isShowUserNameMeg ) {
                    if (isShowEmloyeeNoteMeg){
                        viewController.showVerificationCoderError("欄位不能空白")
                    }
                    if (isShowUserNameMeg){
                        viewController.showUserNameError("欄位不能空白")
                    }

                    viewController.enableToNextPageButton()
                }else{ //正常執行

                    checkJobNumberAuth("jobnumber", "", jobNumber)
                }

            }

            // The input option is set to QRCODESCAN before the selection check, so it stays set
            // even when the toast stops the switch.
            viewController.setQrCodeScannerClickListener {
                thisActivity.setChooseInputOption(SigningAuthenticationActivity.QRCODESCAN)

                if (selectedItem == ""){
                    ToastUtil.makeText(context, "請選擇公司名稱")
                    return@setQrCodeScannerClickListener
                }else{
                    transactionListener.OnPageChange(5, show)
                    viewController.transformToSelectedView(selectedItem)
                    cleanJobNumberInput()
                    cleanVerificationCodeInput()

                }

            }

            //上一頁按鈕
            viewController.setPreviousPageClickListener {
                saveDriverRecordUtils.saveClickBehavior("回輸入簽單資料頁")
                if (transactionListener.getAddEmployeeStatus()) {
                    transactionListener.OnPageChange(2, show)
                    transactionListener.setAddEmployeeStatus(false)
                } else {
                    // The activity check guards the Intent and finish calls inside
                    // IntenSigningUpdateActivity.
                    if (activity != null) {
                        IntenSigningUpdateActivity()
                    }
                }
            }
        viewController.setQrCodeClickListener {
                val onAddress = signData["onAddress"] as String
                val offAddress = signData["offAddress"] as String
                val actualFare = signData["actualFare"] as String

                val driverInfo = saveDriverInfo.getDriverInfo("token")
                viewController.showLoading()
                enterPriceQRcodePresenter.getEnterPriceQrCodeUrl(onAddress,offAddress,actualFare,driverInfo)

            }


    }

    //呼叫api觸發
    fun setApiTrigger(){
        // Each retry dialog callback calls this method again, repeating the request until it
        // succeeds or the token expires.
        signingdataPresenter.getEnterpriseList(GetEnterpriseListModel(context,tokenExpiredHandler), object : GetEnterprisePresenterCallBack{
            override fun getEnterpriseSuccess(enterpriseList: List<Map<String, String>>?) {
                companyArrayList = ArrayList<String>()

                // With a null list, companyArrayList stays empty without the placeholder and
                // entepriseList is not assigned.
                if (enterpriseList != null) {
                    entepriseList = enterpriseList //存起來檢查用的

                    // The placeholder fills index 0, which is the offset the selection listener
                    // corrects with position-1.
                    companyArrayList.add("請選擇(option)")

                    for (company in enterpriseList){
                        // getValue throws if an entry has no "name" key.
                        companyArrayList.add(  company.getValue("name"))
                    }

                }

                //初始化Spinner
                setSpinner()
            }

            override fun getEnterpriseError(data: ResponseErrorData) {
                val apiMessage = data.message.ifEmpty { "再試一次" }
                // The tag identifies this dialog to the dialog manager, and the retry lambda
                // fetches the list again.
                thisActivity.dialogManager.showApiErrorRetryDialogWithCallback("getEnterpriseError",
                    apiMessage
                ) {
                    setApiTrigger()
                }
            }

            override fun getEnterpriseServerError(message: String) {
                thisActivity.dialogManager.showApiServerErrorRetryDialogWithCallback("getEnterpriseServerError") {
                    setApiTrigger()
                }
            }

            override fun getEnterpriseFailure() {
                thisActivity.dialogManager.showApiFailureRetryDialogWithCallback("getEnterpriseFailure") {
                    setApiTrigger()
                }
            }

            override fun getEnterpriseTokenExpired() {
                responseResultHandler . performTokenExpiredAction (requireActivity())
            }

        })
    }

    //初始化Spinner
    private fun setSpinner(){
        // Gives the placeholder and names to the selector; selection events reach the listener set
        // in setSpinnerSelectedListener.
        viewController.setCompanySelector(companyArrayList)
    }

    private fun setSpinnerSelectedListener(){
        // Position 0 is the placeholder, so selecting it changes nothing and keeps the previous
        // selectedItem.
        viewController.setCompanySelectedListener {position ->
            if (position == 0 ) {
                return@setCompanySelectedListener
            }else{
                Timber.i("entepriseList"+entepriseList[position-1])
                val enterpriseName = entepriseList[position-1]["name"]
                val enterpriseId = entepriseList[position-1]["enterpriseId"]
                val authProcess = entepriseList[position-1]["authProcess"]
                // All three values must be present. The listener then stores the enterprise,
                // selectedItem takes its name, and the form adapts to authProcess; otherwise a
                // dialog tells the driver to start over.
                if (enterpriseId != null && enterpriseName != null && authProcess != null){

                    transactionListener.setEnterpriseData(enterpriseId,enterpriseName)
                    // selectedItem is read back from the listener so that it matches what
                    // checkJobNumberAuth sends.
                    selectedItem = transactionListener.getEnterpriseData().getEnterpriseName()

                    signingAuthView.saveAuthProcess(authProcess)
                    showAddSigningAuthProcess(authProcess)

                }else{
                    setAlerDialogUtil()
                    alertDialogUtil!!.showDialogSinglePositive(context, "提醒", "資料不齊全，請重新回上一頁，重新開始", "確定") { dialog: DialogInterface?, which: Int ->
                        if (alertDialogUtil != null) {
                            alertDialogUtil!!.closeDialog()
                        }
                    }

                }

            }
        }


    }


    //依照選擇公司改變UI
    fun showAddSigningAuthProcess(authProcess:String) {
        // "0" gives the job number form and "1" the verification code form; any other value leaves
        // the inputs as they are.
        when(authProcess){
            "0"->{
                showAddSigningAuthProcessZero()

            }
            "1"->{
                showAddSigningAuthProcessOne()
            }
            else ->{
                //do nothing
            }
        }
    }

    fun showAddSigningAuthProcessZero(){
        // Besides the label and hint, add mode's job number form also shows the special
        // verification inputs.
        viewController.showSpecialVerifications()
        try{
            var inputJobNumberTitleText = Html.fromHtml("2. 輸入工號<font color='#ff0000'> (Employee ID/社員番号をご入力)",0);
            viewController.setJobNumberInputTitle(inputJobNumberTitleText)
            viewController.setJobNumberInputHint("輸入工號")
        }catch (e: Exception){

        }



    }

    fun showAddSigningAuthProcessOne(){
        // The verification code form reuses the job number field with a different title and hint.
        viewController.showGeneralVerifications()
        try{
            var inputJobNumberTitleText = Html.fromHtml("2. 輸入驗證碼<font color='#ff0000'> (Verification code)",0);
            viewController.setJobNumberInputTitle(inputJobNumberTitleText)
            viewController.setJobNumberInputHint("驗證碼")
        }catch (e: Exception){

        }

    }

    //依照選擇公司改變UI
    fun showEditSigningAuthProcess(authProcess:String) {
        when(authProcess){
            "0"->{ //工號
                showEditSigningAuthProcessZero()

            }
            "1"->{//驗證碼
                showEditSigningAuthProcessOne()
            }
            else ->{
                //do nothing
            }
        }
    }

    fun showEditSigningAuthProcessZero(){
        // Unlike add mode's job number form, edit mode hides the extra verification inputs.
        viewController.hideVerifications()
        try{
            var inputJobNumberTitleText = Html.fromHtml("2. 輸入工號<font color='#ff0000'> (Employee ID/社員番号をご入力)",0);
            viewController.setJobNumberInputTitle(inputJobNumberTitleText)
            viewController.setJobNumberInputHint("輸入工號")
        }catch (e: Exception){

        }



    }

    fun showEditSigningAuthProcessOne(){
        viewController.showGeneralVerifications()
        try{
            var inputJobNumberTitleText = Html.fromHtml("2. 輸入驗證碼<font color='#ff0000'> (Verification code)",0);
            viewController.setJobNumberInputTitle(inputJobNumberTitleText)
            viewController.setJobNumberInputHint("驗證碼")
        }catch (e: Exception){

        }

    }


    //清除驗證碼與姓名欄位
    fun cleanVerificationCodeInput(){
        // Clears the verification code field and the name field together, as both feed the
        // employee note.
        viewController.cleanVerificationCodeInput()
        viewController.cleanUserNameInput()

    }

    //清除工號欄位
    fun cleanJobNumberInput(){
        viewController.cleanJobNumberInput()
    }


    /**
     * Returns the host's back bundle to SigningUpdateActivity and finishes the host, so back does
     * not return here.
     */
    fun IntenSigningUpdateActivity(){
        val intent = Intent(activity, SigningUpdateActivity::class.java)
        intent.putExtras(thisActivity.getBackBundle())
        startActivity(intent)
        activity!!.finish()

    }

    fun IntentModifySigningActivity(){
        // signingclass must be non-null, or the getSigningId call below throws.
        val signing = thisActivity.signingclass
        val intent = Intent(activity, ModifySigningActivity::class.java)
        val bundle = Bundle()
        // "fromList" tells ModifySigningActivity how it was opened, along with the signing object
        // and its id.
        bundle.putString("type", "fromList")
        bundle.putSerializable("signing", signing)
        bundle.putString("signingId", signing!!.getSigningId())
        intent.putExtras(bundle)
        startActivity(intent)
        activity!!.finish()
    }

}
