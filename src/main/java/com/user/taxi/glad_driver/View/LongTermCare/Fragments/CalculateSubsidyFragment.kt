/*
 * Runs the subsidy calculation screen of a long-term care reservation, where the driver enters
 * mileage and metered fare, picks a passenger count and a subsidy method, adds an optional note,
 * and submits. onActivityCreated wires everything in one pass: it reads the reservation id,
 * subsidy status and listeners from the host LongTermCareReserveListActivity, then builds the view
 * controller and presenter. Input listeners keep subsidyMethod, passengerCount and driverNote in
 * fields, and the calculate button validates the input and posts those fields with the reservation
 * id and stored token. The presenter callback either rejects a negative fare with a dialog or
 * stores the result on the activity and asks it to reload the result page, while failures go to
 * the activity's retry dialogs.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.AlertDialogUtil
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.Toast.ToastUtil
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyResult
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.getReserveDataModifyResultCallback
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveDataUpdatePresenter
import com.user.taxi.glad_driver.ViewController.CalculateSubsidyViewController
import com.user.taxi.glad_driver.ViewController.ICalculateSubsidyViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CalculateSubsidyFragment : Hilt_CalculateSubsidyFragment() {
    /**
     * All view reads and writes go through this controller, which is created in onActivityCreated,
     * so touching it before then throws.
     */
    lateinit var viewController: ICalculateSubsidyViewController
    lateinit var thisActivity: LongTermCareReserveListActivity
    lateinit var modifyReservePresenter: LongTermCareReserveDataUpdatePresenter
    /**
     * Taken from the host activity once, and read by setUI to decide which payment options appear.
     */
    lateinit var subsidyStatus: LongtermCareSubsidyStatusData
    private var pageChangeListener: LongTermCarePageChangeListener? = null
    private var pageReLoadListener: ReLoadDataListener? = null
    var alertDialogUtil: AlertDialogUtil? = null
    /**
     * Stays 0 until the spinner listener maps a selected label, and is posted as it stands with
     * the calculation request.
     */
    private var passengerCount = 0
    /**
     * Holds 0, 1 or 2 for long-term care, caritative pattern and cash, set by the radio listener.
     * It keeps its default 0 when nothing is checked, which is why validateInput checks the radio
     * buttons themselves rather than this value.
     */
    var subsidyMethod = 0

    // Fragment.getId() 已被佔用，故另指定 JVM 名稱
    @get:JvmName("getId_2")
    @set:JvmName("setId")
    var reserveId: String = ""
    /**
     * Read once from SaveDriverInfoInApp under the "token" key and sent with each calculation
     * request.
     */
    var token: String = ""
    /**
     * Kept current by the remark watcher's afterTextChanged, and limited to 100 characters by
     * validateInput before it is posted.
     */
    var driverNote: String = ""

    @Inject lateinit var tokenExpiredHandler: TokenExpiredHandler
    @Inject lateinit var responseResultHandler: ResponseResultHandler
    @Inject lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calculate_subsidy, container, false)
    }


    /**
     * Order matters here. viewController must exist before setUI, and thisActivity must be set
     * before reserveId, subsidyStatus and the listeners are read from it. The host must be a
     * LongTermCareReserveListActivity, or the cast throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewController = CalculateSubsidyViewController(this)
        setAlerDialogUtil()
        thisActivity = activity as LongTermCareReserveListActivity
        token = SaveDriverInfoInApp(context).getDriverInfo("token")
        reserveId = thisActivity.getReserveId()
        subsidyStatus = thisActivity.getsubsidyStatus()
        setUI(subsidyStatus)
        setPassengerCountSpinner()
        setPresenter()
        setAction()
        setpageChangeListener()
        setreloadPageListener()
    }

    /**
     * Creates the dialog helper lazily, so showFareErrorDialog still gets one after onDestroy has
     * nulled it.
     */
    private fun setAlerDialogUtil() {
        if (alertDialogUtil == null) alertDialogUtil = AlertDialogUtil()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open dialog and drops the helper so it does not outlive the fragment.
        if (alertDialogUtil != null) {
            alertDialogUtil!!.closeDialog()
            alertDialogUtil = null
        }
    }

    /**
     * The host activity itself serves as both the page-change listener and the reload listener.
     */
    fun setpageChangeListener() {
        pageChangeListener = thisActivity
    }

    fun setreloadPageListener() {
        pageReLoadListener = thisActivity
    }


    private fun setUI(data: LongtermCareSubsidyStatusData) {
        viewController.setSubsidyRemainText(data.SubsidyStatus)
        setlongTermCareRadioButton(data)
        setCaritativePatternRadioButton(data)
    }


    /**
     * The long-term care option shows only when the status has a subsidy item and is not
     * own-expense. For example, an item present with isOwnExpense true still hides it.
     */
    fun setlongTermCareRadioButton(data: LongtermCareSubsidyStatusData) {
        when {
            !data.ishaveLongtermCareSubsidyitem -> viewController.hideLongTermCareOption()//無單據列表資訊
            data.isOwnExpense -> viewController.hideLongTermCareOption()//單據自費
            else -> viewController.showLongTermCareOption()//有單據，非自費
        }
    }

    /**
     * This option depends only on isOwnExpense, so it can show even when the long-term care option
     * is hidden for lacking a subsidy item.
     */
    fun setCaritativePatternRadioButton(data: LongtermCareSubsidyStatusData) {
        when {
            data.isOwnExpense -> viewController.hideCaritativePatternOption()//單據自費
            else -> viewController.showCaritativePatternOption()//非自費
        }
    }

    /**
     * Builds the presenter with one callback per outcome of the update request, all acting on the
     * host activity.
     */
    private fun setPresenter() {
        modifyReservePresenter = LongTermCareReserveDataUpdatePresenter(
            object : getReserveDataModifyResultCallback {
                override fun isDataModifySuccess(subsidyResult: LongtermCareSubsidyResult) {
                    // A negative actualFare counts as a rejected amount: nothing is stored, and
                    // the page stays so the driver can correct the inputs.
                    if(subsidyResult.actualFare < 0){
                        showFareErrorDialog()
                        saveDriverRecordUtils?.saveDebugBehavior("計算補助失敗，金額小於 0")
                    }
                    else{
                        saveDriverRecordUtils?.saveDebugBehavior("計算補助成功")
                        // The result is stored on the activity before the reload, so the result
                        // fragment can read it when shown.
                        thisActivity.setsubsidyResult(subsidyResult)
                        if (pageReLoadListener != null) {
                            pageReLoadListener!!.OnReload(thisActivity.subsidyresultFragmentTag)
                        }
                    }
                }

                override fun isDataModifyError(data: ResponseErrorData) {
                    saveDriverRecordUtils?.saveDebugBehavior("計算補助錯誤，訊息${data.message}")
                    thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
                }

                override fun isDataModifyServerError(message: String) {
                    thisActivity.dialogManager.showApiServerErrorRetryDialog()
                }

                override fun isDataModifyFailure() {
                    saveDriverRecordUtils?.saveDebugBehavior("計算補助失敗")
                    thisActivity.dialogManager.showApiFailureRetryDialog()
                }

                // Token expiry is handed to the shared handler together with the host activity.
                override fun isDataModifyTokenExpired() {
                    responseResultHandler.performTokenExpiredAction(requireActivity())
                }

            },
            LongTermCareReserveModel(tokenExpiredHandler)
        )
    }

    /**
     * Shows a single-button dialog whose button only closes it, leaving the entered values in
     * place for editing.
     */
    private fun showFareErrorDialog() {
        setAlerDialogUtil()
        alertDialogUtil!!.showDialogSinglePositive(
            requireContext(),
            "金額錯誤",
            "\n" + "金額錯誤，無法完成訂單，請檢查。",
            "\n" + "重新修改金額\n",
            DialogInterface.OnClickListener { _, _ ->
                if (alertDialogUtil != null) alertDialogUtil!!.closeDialog()
            }
        )
    }

    private fun setAction() {
        viewController.setPaymentOptionsSelectedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Maps each radio id both to the numeric code posted to the server and to the
                // label kept on the activity.
                when (checkedId) {
                    R.id.long_term_care_radioButton -> {
                        subsidyMethod = 0
                        thisActivity.subsidyMethod = "長照補助"
                    }
                    R.id.caritative_pattern_radioButton -> {
                        subsidyMethod = 1
                        thisActivity.subsidyMethod = "博愛卡補助"
                    }
                    R.id.cash_pattern_radioButton -> {
                        subsidyMethod = 2
                        thisActivity.subsidyMethod = "自費"
                    }
                }
            }
        })

        // Limits mileage to one decimal place and tidies leading characters while the driver
        // types. Each correction rewrites the text and moves the cursor to the end of the new
        // value.
        viewController.setMileageTextChangeListener(object : TextWatcher {
            private val digits = 1

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 小數位數超過 digits 時截斷
                if (java.lang.String.valueOf(s).contains(".")) {
                    // The count of digits after the point is length minus one minus the point
                    // index. For "12.34" that is 5 - 1 - 2 = 2, which is above 1, so the text is
                    // cut at 2 + 1 + 1 = 4, giving "12.3".
                    if (s!!.length - 1 - s.toString().indexOf(".") > digits) {
                        val truncated: CharSequence =
                            s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1)
                        viewController.setMileageText(truncated.toString())
                        viewController.setMileageInputSelectedPosition(truncated.length)
                    }
                }
                val st: String = java.lang.String.valueOf(s).trim().substring(0)
                // A lone point becomes "0." with the cursor placed after it.
                if (st == ".") {
                    val str = "0$s"
                    viewController.setMileageText(str)
                    viewController.setMileageInputSelectedPosition(2)
                }
                // A leading zero followed by anything but a point collapses to "0". So "05" gives
                // "0", while "0.5" is kept because its second character is the point.
                if (java.lang.String.valueOf(s).startsWith("0")
                    && java.lang.String.valueOf(s).trim().length > 1
                ) {
                    val str = java.lang.String.valueOf(s).substring(1, 2)
                    if (str != ".") {
                        viewController.setMileageText(s!!.subSequence(0, 1).toString())
                        viewController.setMileageInputSelectedPosition(1)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Validation runs first, so empty fields never reach toFloat or toInt.
        viewController.setCalculateClickListener {
            if (validateInput()) {
                val mileage = viewController.getMileageInput().toString().toFloat()
                val meterFare = viewController.getMeterFareInput().toString().toInt()

                // The outcome of this post comes back through the callback built in setPresenter,
                // not through a return value.
                modifyReservePresenter.PostLongTermCareReserveData(
                    reserveId,
                    meterFare,
                    mileage,
                    passengerCount,
                    subsidyMethod,
                    driverNote,
                    token
                )

                // Logs the click and the submitted values only after the request has been posted.
                saveDriverRecordUtils?.saveClickBehavior("點擊計算長照補助:")
                saveDriverRecordUtils?.saveDebugBehavior("點擊計算長照補助:\n跳錶金額: $meterFare\n里程數: $mileage\n補助方式: $subsidyMethod" + "\n")
                saveDriverRecordUtils?.saveDebugBehavior("點擊計算長照補助:\n備註: $driverNote" + "\n")
                saveDriverRecordUtils?.saveDebugBehavior("點擊計算長照補助:\n載客人數: $passengerCount" + "\n")
            }
        }

        // Does nothing when no page-change listener is set. For a reservation already at
        // DroppedPassengeroff, going back reloads the list page instead of returning to the detail
        // page.
        viewController.setToolBarNavigationClickListener {
            if (pageChangeListener != null) {
                if(thisActivity.reserveStatus == ReserveStatus.DroppedPassengeroff){
                    pageReLoadListener!!.OnReload(thisActivity.longTermCareReserveListFragmentTag)
                }
                else{
                    pageChangeListener!!.onPagechange(
                        thisActivity.longTermCareReserveDetailFragmentTag,
                        null,
                        LongTermCareReserveListActivity.show
                    )
                }
            }
        }

        // The spinner listener is attached after setPassengerCountSpinner has already set the
        // adapter and selected index 1.
        setSpinnerSelectedListener()

        // Only afterTextChanged copies the text, so driverNote always holds the full current
        // remark.
        viewController.setRemarkTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                driverNote = java.lang.String.valueOf(s)
            }
        })
    }

    /**
     * Checks run in order: both number fields non-empty, then a subsidy option checked, then note
     * length. Each empty field gets its own error before false is returned, so both can be flagged
     * in one tap, while the later checks show a toast and stop at the first failure.
     */
    private fun validateInput(): Boolean {
        viewController.getRemarkInput()

        if (viewController.getMileageInput() == "") viewController.showMileageError("欄位不能空白")
        if (viewController.getMeterFareInput() == "") viewController.showMeterFareError("欄位不能空白")

        if (viewController.getMeterFareInput() == "" || viewController.getMileageInput() == "") return false
        else if (
            !viewController.getIsLongTermCareSelected()
            && !viewController.getIsCaritativePatternSelected()
            && !viewController.getIsCashPatternSelected()
        ){
            ToastUtil.makeText(context, "尚未選擇補助方式!!")
            return false
        }
        else if (driverNote.length > 100){
            ToastUtil.makeText(context, "備註字數限制只能 100 字")
            return false
        }
        else return true
    }

    /**
     * Loads the passenger labels from a resource array and preselects index 1. passengerCount
     * itself changes only when the selection listener reports an item.
     */
    private fun setPassengerCountSpinner() {
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.passenger_members, R.layout.spinner_item
        )
        adapter.setDropDownViewResource(R.layout.spinner_item)
        viewController.setPassengerCountAdapter(adapter)
        viewController.setPassengerCountSelectedIndex(1)
    }

    private fun setSpinnerSelectedListener() {
        viewController.setPassengerCountSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The selected item's text, not its position, drives the count, so the labels must
                // match those in setPassengerCount.
                val content = parent!!.getItemAtPosition(position).toString()
                setPassengerCount(content)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * A label outside the eight known ones leaves passengerCount unchanged, including at its
     * starting value of 0.
     */
    private fun setPassengerCount(content: String) {
        when (content) {
            "1人" -> passengerCount = 1
            "2人" -> passengerCount = 2
            "3人" -> passengerCount = 3
            "4人" -> passengerCount = 4
            "5人" -> passengerCount = 5
            "6人" -> passengerCount = 6
            "7人" -> passengerCount = 7
            "8人" -> passengerCount = 8
        }
    }

}
