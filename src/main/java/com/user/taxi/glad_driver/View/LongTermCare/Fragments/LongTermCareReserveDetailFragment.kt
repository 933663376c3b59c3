/*
 * Shows one long-term-care reservation to the driver and moves it from waiting, through pick-up,
 * to drop-off. When the view is created, the fragment reads the reservation id and the stored
 * token, builds three presenters and requests the detail. Meanwhile a 500 ms handler loop keeps
 * copying the host activity's current position into now_point. The detail callback fills the
 * screen and wires the click actions, but the loop reveals the content only once both the detail
 * and a position are present. The pick-up and drop-off buttons send status 0 or 1 with that
 * position, and a drop-off success triggers a subsidy-status request whose result can switch the
 * host to the subsidy page. Reserve status, subsidy status, dialogs and page tags are kept on the
 * host, so the fragment works only inside LongTermCareReserveListActivity.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener
import com.user.taxi.glad_driver.Tool.NavigationFunctionUtils
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserveDetail
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareReserveDetailListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareSubsidyStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.onLongTermCareReserveStatusChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogCellPhone
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogWaiting
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveDetailPresenter
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveStatusPresenter
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveSubsidyStatusPresenter
import com.user.taxi.glad_driver.ViewController.LongTermReserveDetailViewController

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class LongTermCareReserveDetailFragment : Hilt_LongTermCareReserveDetailFragment(), DialogCellPhone.PhoneDialListener {
    /**
     * Set true only by a successful detail load. The polling loop needs it together with a
     * non-null now_point before it reveals the content.
     */
    var isLoadingCompleted = false
    lateinit var longTermReserveDetailViewController: LongTermReserveDetailViewController

    /**
     * Holds the phone picker so that a second tap does not stack another copy while one is
     * showing. RemovePhoneListDialog clears it.
     */
    var cellPhoneDialog: DialogCellPhone? = null
    lateinit var thisActivity: LongTermCareReserveListActivity

    lateinit var takeLongTermCareReserveDetailpresenter: LongTermCareReserveDetailPresenter
    lateinit var reserveStatusPresenter: LongTermCareReserveStatusPresenter
    lateinit var reserveSubsidyStatusPresenter: LongTermCareReserveSubsidyStatusPresenter

    /**
     * Follows the same single-instance rule as cellPhoneDialog, for the loading dialog shown
     * during the detail request.
     */
    var waitingdialog: DialogWaiting? = null
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    /**
     * Latest position from the host activity, rewritten every 500 ms by the polling loop. It stays
     * null until the host reports one, and while it is null the pick-up and drop-off taps send
     * nothing.
     */
    var now_point: DoubleArray? = null
    /**
     * Both flags start true and are recomputed from the detail. Each is true only when its
     * coordinate list has exactly two entries, which is what the navigation click handlers index.
     */
    var showOnLocationGps = true
    var showOffLocationGps = true

    // 檢查要不要馬上開始拍照簽名流程
    var isShowSignaturePage = false
    /**
     * Latch so that the loop reveals the content and hides the loading dialog just once. After
     * that, each tick only refreshes now_point.
     */
    var issetUp = false
    private var pageChangeListener: LongTermCarePageChangeListener? = null
    private var pageReLoadListener: ReLoadDataListener? = null
    var ishavephone = true
    /**
     * Reservation id and driver token, both filled in onViewCreated before any presenter call and
     * passed to every request below.
     */
    var id = ""
    var token = ""
    val dateUtil = DateUtil()

    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Timber.d("DetailLifecycleonCreateView")
        return inflater.inflate(R.layout.fragment_long_term_care_reserve_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be LongTermCareReserveListActivity, or this cast throws.
        thisActivity = activity as LongTermCareReserveListActivity
        // The controller is built before the polling loop and the presenters, because their
        // callbacks all call into it.
        longTermReserveDetailViewController = LongTermReserveDetailViewController(this)
        Timber.d("DetailLifecycleonActivityCreated")
        // Polling starts only after thisActivity is assigned, because each tick reads
        // thisActivity.getCurrentPosition().
        receiveCurrentPosition()
        // The token must be read before loadReserveDetail, which sends it with the first request.
        token = SaveDriverInfoInApp(context).getDriverInfo("token")
        id = thisActivity.getReserveId()
        setPresenter()
        // The result arrives through the listener built in setPresenter, so setPresenter has to
        // run first.
        loadReserveDetail()
        setpageChangeListener()
        setreloadPageListener()
        setToolbarNavigationAction()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("DetailLifecycleonResume()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("DetailLifecycleonDestroy()")
        // Closes any open dialogs and stops the polling loop. Without removeCallbacks, the
        // self-reposting runnable would keep running and keep reading thisActivity after the
        // fragment is gone.
        hideWatingProssBar()
        RemovePhoneListDialog()
        unreceiveCurrentPosition()
    }

    /**
     * The host activity acts as both listeners. The fields are nullable, so calls made through
     * them with ?. are skipped while they are unset.
     */
    fun setpageChangeListener() {
        pageChangeListener = thisActivity
    }

    /**
     * The back button and the drop-off flow use pageReLoadListener to ask the host to swap pages
     * by fragment tag.
     */
    fun setreloadPageListener() {
        pageReLoadListener = thisActivity
    }

    private fun setPresenter() {
        takeLongTermCareReserveDetailpresenter =
            LongTermCareReserveDetailPresenter(object : TakeLongTermCareReserveDetailListener {
                // Order matters here. The GPS flags must be computed before setUI, which hides
                // navigation buttons based on them, and isShowSignaturePage must be set before any
                // pick-up response reaches doPickedUpAction. Setting isLoadingCompleted lets the
                // polling loop reveal the content.
                override fun ontakeDetailSuccss(data: LongTermCareReserveDetail) {
                    hideWatingProssBar()
                    DecideShowUserGpsorNot(data)
                    isLoadingCompleted = true
                    decidePickedUpProcess(data.verification)
                    setUI(data)
                    setAction(data)
                }

                // Each failure path shows the load-failure view, closes the loading dialog and
                // offers a retry dialog. Its confirm calls loadReserveDetail again, which reopens
                // the loading dialog and repeats the request. The first argument is a label handed
                // to the dialog manager.
                override fun ontakeDetailFail() {
                    // 單子讀取失敗
                    longTermReserveDetailViewController.showLoadFailure()
                    hideWatingProssBar()
                    thisActivity.dialogManager.showApiFailureRetryDialogWithCallback(
                        "TakeLongTermDetailFail",
                        DialogConfirmListener { loadReserveDetail() }
                    )
                }

                override fun ontakeDetailServerError(message: String) {
                    // 讀取時server is breakdown
                    longTermReserveDetailViewController.showLoadFailure()
                    hideWatingProssBar()
                    thisActivity.dialogManager.showApiServerErrorRetryDialogWithCallback(
                        "TakeLongTermDetailServerError",
                        DialogConfirmListener { loadReserveDetail() }
                    )
                }

                override fun ontakeDetailError(data: ResponseErrorData) {
                    longTermReserveDetailViewController.showLoadFailure()
                    hideWatingProssBar()
                    thisActivity.dialogManager.showDefaultApiErrorRetryDialogWithCallback(
                        "TakeLongTermDetailError",
                        DialogConfirmListener { loadReserveDetail() }
                    )
                }

                // No retry is offered here; the host activity is handed to ResponseResultHandler's
                // token-expired action instead.
                override fun ontakeDetailTokenExpired() {
                    // token失效的邏輯判斷
                    longTermReserveDetailViewController.showLoadFailure()
                    hideWatingProssBar()
                    responseResultHandler.performTokenExpiredAction(requireActivity())
                }
            }, LongTermCareReserveModel(tokenExpiredHandler))
        reserveStatusPresenter =
            LongTermCareReserveStatusPresenter(
                object : onLongTermCareReserveStatusChangeListener {
                    // action echoes the status code that was sent: 0 from PickUpPassenger and 1
                    // from DropOffPassenger. Any other value is ignored.
                    override fun onStatusChange(action: Int) {
                        when (action) {
                            0 -> {
                                Timber.d("Reserve Status  ModifyStatusIntoPickUp ")
                                // The host's reserveStatus is updated first, so setReserveStatusUI
                                // and the rest of the host see the pick-up. Only then may the
                                // signature page open and the buttons swap.
                                thisActivity.reserveStatus = ReserveStatus.PickedUpPassenger
                                doPickedUpAction()
                                ModifyStatusIntoPickUp()
                            }
                            1 -> {
                                Timber.d("Reserve Status  ModifyStatusIntoDropOff ")
                                // A drop-off success does not change the UI directly. It requests
                                // the subsidy status, and that result decides the next page.
                                LoadSubsidyStatus()
                            }
                        }
                    }

                    // These status-change failures show retry dialogs without a callback, so the
                    // driver must tap the button again to resend.
                    override fun onFailure() {
                        thisActivity.dialogManager.showApiFailureRetryDialog()
                    }

                    override fun onError(data: ResponseErrorData) {
                        // Only this error path saves a debug record, and it includes the server's
                        // message.
                        saveDriverRecordUtils.saveDebugBehavior("長照結束載客 Error" + data.message)
                        Timber.d("DropOffError" + data.message)
                        thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
                    }

                    override fun onServerError(message: String) {
                        thisActivity.dialogManager.showApiServerErrorRetryDialog()
                    }

                    override fun onTokenExpired() {
                        responseResultHandler.performTokenExpiredAction(requireActivity())
                    }
                }, LongTermCareReserveModel(tokenExpiredHandler)
            )


        reserveSubsidyStatusPresenter =
            LongTermCareReserveSubsidyStatusPresenter(object :
                TakeLongTermCareSubsidyStatusListener {
                // The status is stored on the host before the check, because
                // getsubsidyStatusIsInitial reads it from there. Only when that check reports
                // initial does the host reload onto the subsidy page.
                override fun ontakeDetailSuccss(statusData: LongtermCareSubsidyStatusData) {
                    longTermReserveDetailViewController.hideLoading()
                    thisActivity.setsubsidyStatus(statusData)
                    if (thisActivity.getsubsidyStatusIsInitial()) {
                        ModifyStatusIntoDropOff()
                    }
                }

                override fun ontakeDetailTokenExpired() {
                    // token失效的邏輯判斷
                    longTermReserveDetailViewController.hideLoading()
                    responseResultHandler.performTokenExpiredAction(requireActivity())
                }

                override fun ontakeDetailFail() {
                    // 單子讀取失敗
                    longTermReserveDetailViewController.hideLoading()
                    thisActivity.dialogManager.showApiFailureRetryDialog()
                }

                override fun ontakeDetailError(data: ResponseErrorData) {
                    // 單子讀取錯誤
                    longTermReserveDetailViewController.hideLoading()
                    // An empty server message is replaced by a generic retry prompt, so the dialog
                    // never shows blank text.
                    val responseMessage = data.message.ifEmpty { "請再試一次" }
                    thisActivity.dialogManager.showApiErrorRetryDialog(responseMessage)
                }

                override fun ontakeDetailServerError(message: String) {
                    // 讀取時server is breakdown
                    longTermReserveDetailViewController.hideLoading()
                    thisActivity
                        .dialogManager.showApiServerErrorRetryDialog()
                }
            }, LongTermCareReserveModel(tokenExpiredHandler))
    }

    /**
     * True means the pick-up flow goes to the signature page as soon as the pick-up status is
     * accepted.
     */
    private fun decidePickedUpProcess(verification: Boolean) {
        isShowSignaturePage = verification
    }

    private fun doPickedUpAction() {
        if (isShowSignaturePage) {
            thisActivity.loadSignaturePageFromPickUpStatus()
        }
    }

    /**
     * Fills every field from the detail. For example, a seat count of 2 produces the label, then
     * "2", then a unit suffix. The self-pay proportion view stays hidden unless the field differs
     * from the sentinel text, in which case it is shown and filled.
     */
    private fun setUI(data: LongTermCareReserveDetail) {
        setDispatchDetail(data.deliveryMethod)
        setServiceNote(data.serviceNote)
        longTermReserveDetailViewController.setPassengerPhoto(data.passengerPhotoUrl)
        longTermReserveDetailViewController.setOffLocation(data.offLocation)
        longTermReserveDetailViewController.setOnLocation(data.onLocation)
        longTermReserveDetailViewController.setLicencePlate(data.licenseNumber)
        longTermReserveDetailViewController.setPassengerName("姓名：" + data.passengerName)
        longTermReserveDetailViewController.setPassengerCount("搭乘人數：" + data.seat + "人")
        longTermReserveDetailViewController.setScheduledTime(setSceduledTime(data.estimateGetOnTime))
        setReserveStatusUI()
        // Navigation buttons are hidden when their coordinate list does not have exactly two
        // entries, which keeps the click handlers below from indexing a short list.
        if (!showOnLocationGps) {
            longTermReserveDetailViewController.hideOnLocationButton()
        }
        if (!showOffLocationGps) {
            longTermReserveDetailViewController.hideOffLocationButton()
        }
        // 自費比列，若回應為無自費比例參數，就隱藏View
        if (data.hospitalOwnSelfProportion != "無自費比例參數") {
            longTermReserveDetailViewController.showOwnSelfProportion()
            longTermReserveDetailViewController.setOwnSelfProportion(data.hospitalOwnSelfProportion)
        }
    }

    /**
     * Reads the status kept on the host. The two checks are independent, and any other status
     * leaves the current view state unchanged.
     */
    private fun setReserveStatusUI() {
        if (thisActivity.reserveStatus == ReserveStatus.PickedUpPassenger) {
            // 已經是PickUp状态
            longTermReserveDetailViewController.setPickedUpPassengerStatus()
        }
        if (thisActivity.reserveStatus == ReserveStatus.WatintingforDriver) {
            longTermReserveDetailViewController.setWatintingforDriverStatus()
        }
    }

    /**
     * Does nothing if a loading dialog is already showing; otherwise it shows a fresh
     * DialogWaiting through a new transaction. Exceptions, such as requireActivity failing while
     * the fragment is detached, are only logged.
     */
    private fun showWatingProssBar() {
        try {
            if(waitingdialog != null && waitingdialog?.dialog != null && waitingdialog?.dialog?.isShowing == true) {

            } else {
                waitingdialog = DialogWaiting()
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                waitingdialog?.show(transaction, "WatingProssBar")
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  " + e.message);
        }
    }

    /**
     * Dismisses the dialog only if it is showing, but always drops the reference, so the next show
     * builds a new instance. It does nothing when no dialog exists, which lets every result path
     * and onDestroy call it.
     */
    private fun hideWatingProssBar() {
        try {
            if (waitingdialog != null) {
                if (waitingdialog!!.dialog != null && waitingdialog!!.dialog!!.isShowing) {
                    if (waitingdialog != null) {
                        waitingdialog!!.dismiss()
                    }
                }
                waitingdialog = null
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  " + e.message);
        }
    }

    /**
     * Produces hour:minute, then month/day, then the weekday in parentheses. For example, 14:05 on
     * the seventh of March gives 14:05 03/07 followed by the weekday.
     */
    private fun setSceduledTime(time: Date): String {
        return dateUtil.dateToString(time, "HH:mm MM/dd (EEE)")
    }

    /**
     * deliveryMethod 0, 1 or 2 selects one tag; any other value shows no tag.
     */
    private fun setDispatchDetail(method: Int) {
        when (method) {
            0 -> {
                // 顯示「就醫派遣」
                longTermReserveDetailViewController.showMedicalTag()
            }
            1 -> {
                // 顯示「居家換乘」
                longTermReserveDetailViewController.showCommunityTag()
            }
            2 -> {
                // 顯示「社區共乘」
                longTermReserveDetailViewController.showCommunityShareTag()
            }
        }
    }

    /**
     * An empty note hides the section; any other text shows the section and fills it.
     */
    private fun setServiceNote(serviceNote: String) {
        if (serviceNote == "") {
            longTermReserveDetailViewController.hideServiceNote()
        } else {
            // 服務備註有內容
            longTermReserveDetailViewController.showServiceNote()
            longTermReserveDetailViewController.setServiceNote(serviceNote)
        }
    }

    /**
     * A list of exactly two values counts as a usable location. For example, an empty drop-off
     * list sets showOffLocationGps to false, and setUI then hides that button.
     */
    private fun DecideShowUserGpsorNot(data: LongTermCareReserveDetail) {
        val onLocationGps = data.onLocationGps
        val offLocationGps = data.offLocationGps
        showOnLocationGps = onLocationGps.size == 2
        showOffLocationGps = offLocationGps.size == 2
    }

    /**
     * After pick-up, the finish button replaces the take button. The pickup navigation button is
     * hidden and drop-off navigation is shown, each only when that location has a two-entry
     * coordinate list.
     */
    private fun ModifyStatusIntoPickUp() {
        longTermReserveDetailViewController.hideTakePassengerBtn()
        longTermReserveDetailViewController.showFinishTakePassengerBtn()
        if (showOnLocationGps) {
            longTermReserveDetailViewController.hideOnLocationButton()
        }
        if (showOffLocationGps) {
            longTermReserveDetailViewController.showOffLocationButton()
        }
    }

    /**
     * Asks the host to reload with its subsidy fragment tag. The call is skipped if no reload
     * listener was set.
     */
    private fun ModifyStatusIntoDropOff() {
        pageReLoadListener?.OnReload(thisActivity.calculatesubsidyFragmentTag)
    }

    /**
     * Sends status 0 with the last polled position. If no position has arrived yet, the tap is
     * only logged and nothing is sent.
     */
    private fun PickUpPassenger() {
        Timber.d("now_point" + now_point)
        if (now_point != null) {
            reserveStatusPresenter.setLongTermCareReserveStatus(id, 0, now_point!!, token)
        }
    }

    /**
     * Works like PickUpPassenger but with status 1. The response comes back through
     * onStatusChange.
     */
    private fun DropOffPassenger() {
        if (now_point != null) {
            reserveStatusPresenter.setLongTermCareReserveStatus(id, 1, now_point!!, token)
        }
    }

    /**
     * Back navigation does not pop the fragment here; it asks the host to reload with the list
     * fragment's tag.
     */
    fun setToolbarNavigationAction() {
        longTermReserveDetailViewController.setBackListener {
            pageReLoadListener?.OnReload(thisActivity.longTermCareReserveListFragmentTag)
        }
    }

    /**
     * The listeners capture this detail object. A retried load registers them again with the new
     * data on its success.
     */
    private fun setAction(data: LongTermCareReserveDetail) {
        longTermReserveDetailViewController.setTakePassengerClickListener {
            PickUpPassenger()
            saveDriverRecordUtils.saveClickBehavior("點選已載客")
        }
        longTermReserveDetailViewController.setFinishTakePassengerClickListener {
            try {
                DropOffPassenger()
            } catch (e: Exception) {
                saveDriverRecordUtils.saveDebugBehavior("長照結束載客  Crash" + e.message)
                Timber.d("DropOffError" + e)
            }
            saveDriverRecordUtils.saveClickBehavior("點選結束載客")
        }
        longTermReserveDetailViewController.setPhoneClickListener {
            val phone = data.phone
            val telephone_1 = data.telephone_1
            val telephone_2 = data.telephone_2
            // The picker opens when at least one of the three numbers is non-empty. mapOf keeps
            // insertion order, so the dialog receives telephone_1, telephone_2 and phone in that
            // order, empty entries included. Otherwise a toast reports that no number was
            // provided.
            if (phone != "" || telephone_1 != "" || telephone_2 != "") {
                showPhoneListDialog(
                    mapOf(
                        Pair("telephone_1", telephone_1),
                        Pair("telephone_2", telephone_2),
                        Pair("phone", phone)
                    )
                )
                saveDriverRecordUtils.saveClickBehavior("點擊撥打乘客電話")

            } else {
                ToastUtil.makeText(context, "乘客無提供電話號碼")
            }
        }
        longTermReserveDetailViewController.setOnLocationClickListener {
            var onLocationGps = data.onLocationGps
            // The list is passed second entry first. setUI hides this button unless the list has
            // exactly two entries.
            NavigationFunctionUtils.navigationToDestinationOnGoogleMap(
                requireActivity(),
                onLocationGps[1].toString(), onLocationGps[0].toString()
            )
            saveDriverRecordUtils.saveClickBehavior("點選上車地點導航")

        }
        longTermReserveDetailViewController.setOffLocationClickListener {
            var offLocationGps = data.offLocationGps
            // Uses the same argument order and the same two-entry rule as the pickup handler,
            // applied to the drop-off coordinates.
            NavigationFunctionUtils.navigationToDestinationOnGoogleMap(
                requireActivity(),
                offLocationGps[1].toString(), offLocationGps[0].toString()
            )
            saveDriverRecordUtils.saveClickBehavior("點選下車地點導航")
        }
    }

    /**
     * A new picker is built only when none is showing, so repeated taps do not stack dialogs. Its
     * cancel listener removes it through RemovePhoneListDialog and records the cancel.
     */
    fun showPhoneListDialog(phoneList: Map<String, String>) {
        try {
            if (cellPhoneDialog == null
                || cellPhoneDialog?.dialog == null
                || cellPhoneDialog!!.dialog?.isShowing == false
            ) {
                cellPhoneDialog = DialogCellPhone()
                cellPhoneDialog?.setphoneDiallistener(this)
                cellPhoneDialog?.setCellPhoneList(phoneList)
                cellPhoneDialog?.setcancelListener(object : DialogCellPhone.CanCelListener {
                    override fun OnCancel() {
                        RemovePhoneListDialog()
                        saveDriverRecordUtils.saveClickBehavior("點擊取消撥打電話")
                    }
                })
                cellPhoneDialog?.show(requireActivity().supportFragmentManager, "cellPhoneDialog")
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  " + e.message);
        }
    }

    /**
     * Uses the same dismissal pattern as hideWatingProssBar: dismiss only if showing, and always
     * clear the reference. The cancel button and onDestroy call it.
     */
    fun RemovePhoneListDialog() {
        try {
            if (cellPhoneDialog != null) {
                if (cellPhoneDialog!!.dialog != null && cellPhoneDialog!!.dialog!!.isShowing) {
                    if (cellPhoneDialog != null) {
                        cellPhoneDialog!!.dismiss()
                    }
                }
                cellPhoneDialog = null
            }
        } catch (e: Exception) {
            Timber.d("CrashExport:  " + e.message);
        }
    }

    /**
     * DialogCellPhone calls this with the chosen number, which is passed on to
     * NavigationFunctionUtils to open the call page.
     */
    override fun onDialPhone(phoneNumber: String) {
        // 撥打電話
        contactPassenger(phoneNumber)
    }

    /**
     * The runnable reposts itself before doing anything else, so it runs every 500 ms until
     * unreceiveCurrentPosition removes it. Until setup is done, each tick checks for a loaded
     * detail and a position. For example, if the detail arrives at 300 ms but the host first has a
     * position at 1.2 s, the content appears on the 1.5 s tick.
     */
    fun receiveCurrentPosition() {
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                handler.postDelayed(runnable, 500)
                now_point = thisActivity.getCurrentPosition()
                Timber.d("check" + handler + "is postDelayed")
                if (issetUp) {
                    return
                }
                if (isLoadingCompleted && now_point != null) {
                    hideWatingProssBar()
                    longTermReserveDetailViewController.showDetailContent()
                    issetUp = true
                }
            }
        }
        handler.postDelayed(runnable, 500)
    }

    /**
     * Pairs with receiveCurrentPosition. The runnable reposts only when it runs, so removing the
     * pending post stops the loop for good.
     */
    fun unreceiveCurrentPosition() {
        handler.removeCallbacks(runnable)
    }

    /**
     * Any result callback of the detail presenter closes the waiting dialog opened here.
     */
    private fun loadReserveDetail() {
        Timber.d("Reserve Detail --- Init ReserveDetail")
        showWatingProssBar()
        takeLongTermCareReserveDetailpresenter.takeLongTermCareReserveDetail(id, token)
    }

    /**
     * Every subsidy callback closes this loading indicator, whatever the outcome.
     */
    private fun LoadSubsidyStatus() {
        longTermReserveDetailViewController.showLoading()
        reserveSubsidyStatusPresenter.takeLongTermCareReserveSubsidyStatus(id, token)
    }

    private fun contactPassenger(telephonenumber: String) {
        NavigationFunctionUtils.openCallPhonePage(thisActivity, telephonenumber)
    }

}
