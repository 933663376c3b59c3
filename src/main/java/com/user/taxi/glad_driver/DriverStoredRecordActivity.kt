/*
 * Shows a driver's stored-value balance plus two month-filtered, paged lists, one of stored
 * (top-up) records and one of deduction records, switched by tabs. onCreate builds a presenter and
 * view callback object for each of the three requests, then the adapters, the views, the click and
 * scroll actions, and finally loads the current month into both lists. Each list's callback object
 * keeps that list's chosen year and month and its paging, and the load, refresh and scroll code
 * reads them back. Network results come back through those callbacks, which fill the adapters or
 * the balance text and turn failures into retry dialogs.
 */
package com.user.taxi.glad_driver

import com.user.taxi.glad_driver.Base.FundationActivity
import android.app.DatePickerDialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.user.taxi.glad_driver.Adapter.DeductionRecordAdapter
import com.user.taxi.glad_driver.Adapter.StoredRecordAdapter
import com.user.taxi.glad_driver.ApiModel.ResponseErrorType
import com.user.taxi.glad_driver.ApiModel.StoreAndDeduct.StoreFareModel
import com.user.taxi.glad_driver.Bean.DeductionRecordItemClass
import com.user.taxi.glad_driver.Bean.StoredRecordItemClass
import com.user.taxi.glad_driver.Navigation.Reserve.OrderRecordListScrollListener
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.GetDeductFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.GetStoreFareRecordPresenter
import com.user.taxi.glad_driver.Presenter.StoreAndDeducRecord.GetStoredBalancePresenter
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.DialogManager.DriverStoredRecordDialogManger
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.DriverStoredRecord.DriverStoredRecordViewModel
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.GetDeductFareRecordViewImp
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.GetStoreFareRecordViewImp
import com.user.taxi.glad_driver.View.StoreAndDeductRecord.IGetStoredBalanceView
import com.user.taxi.glad_driver.ViewController.DriverStoredRecordViewController
import com.user.taxi.glad_driver.ViewController.IDriverStoredRecordViewController

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import javax.inject.Inject

@AndroidEntryPoint(FundationActivity::class)
class DriverStoredRecordActivity : Hilt_DriverStoredRecordActivity() {
    /**
     * Returns an empty list, so this screen names no permissions for the base activity to request.
     */
    override fun getRequestPermissionList(): ArrayList<String> {
        return arrayListOf()
    }
    @Inject
    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp
    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler
    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils
    @Inject
    lateinit var responseResultHandler : ResponseResultHandler
    /**
     * Created here rather than injected; it holds the two flags that decide whether the record
     * callbacks may show the loading dialog.
     */
    val driverStoredRecordViewModel = DriverStoredRecordViewModel()
    /**
     * The three presenters and the two record view objects are all assigned in setData, so that
     * method must run before any refresh, load or scroll action.
     */
    lateinit var getStoreFareRecordPresenter: GetStoreFareRecordPresenter
    lateinit var getDeductionFareRecordPresenter : GetDeductFareRecordPresenter
    lateinit var getStoredBalancePresenter :  GetStoredBalancePresenter
    lateinit var viewController : IDriverStoredRecordViewController
    lateinit var dialogManager : DriverStoredRecordDialogManger
    lateinit var storedRecordAdapter: StoredRecordAdapter
    lateinit var deductionRecordAdapter: DeductionRecordAdapter
    lateinit var storeRecordView: GetStoreFareRecordViewImp
    lateinit var deductRecordView : GetDeductFareRecordViewImp
    lateinit var storedRecordPage: ConstraintLayout
    lateinit var deductedRecordPage: ConstraintLayout
    lateinit var backButton: ImageView
    lateinit var storedRecordTab: Button
    lateinit var deductedRecordTab: Button
    lateinit var balanceTextView: TextView
    lateinit var storedDateText: TextView
    lateinit var deductDateText: TextView
    lateinit var storedDateChooseButton: Button
    lateinit var deductDateChooseButton: Button
    lateinit var storedRecordRV: RecyclerView
    lateinit var deductionRecordRV: RecyclerView
    /**
     * The order of calls matters: the callbacks built in setData write into the adapters and
     * views, and setUpInitialData needs the view controller, the saved views and the adapters to
     * exist before it sends the first two record requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_stored_record,false)
        viewController = DriverStoredRecordViewController(this)
        dialogManager  = DriverStoredRecordDialogManger(this)
        setData()
        setAdapter()
        setViewComponent()
        setView()
        setAction()
        setUpInitialData()
    }
    fun setData() {
        storeRecordView = object : GetStoreFareRecordViewImp() {
            override fun ShowSuccess() {
                //do nothing
            }
            // Maps the error type to a retry dialog: HttpError gives the default API error dialog,
            // ServerError gives the server error dialog, and any other type gives the generic
            // failure dialog.
            override fun ShowFailure(errorType: ResponseErrorType,message: String) {
                if (errorType == ResponseErrorType.HttpError) {
                    dialogManager!!.showDefaultApiErrorRetryDialog()
                } else if (errorType == ResponseErrorType.ServerError) {
                    dialogManager!!.showApiServerErrorRetryDialog()
                } else {
                    dialogManager!!.showApiFailureRetryDialog()
                }
            }
            override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
                saveDriverRecordUtils.saveDebugBehavior("獲取儲值紀錄失敗 錯誤類型 $errorType 錯誤訊息 $message")
            }
            override fun updateData(data: ArrayList<StoredRecordItemClass>) {
                // Appends rather than replaces, so RefreshStoredRecord must clear the adapter
                // before it asks for page 1, or rows from the old month would stay above the new
                // ones.
                storedRecordAdapter.addData(data)
            }
            override fun handleError(errorType: ResponseErrorType, message: String) {
                // Only an expired token is acted on here; other error types pass through with no
                // action in this method.
                if(errorType == ResponseErrorType.TokenExpired){
                    responseResultHandler.performTokenExpiredAction(this@DriverStoredRecordActivity)
                }
            }
            override fun ShowLoading() {
                // The loading dialog shows only while the stored-record flag is set, which the
                // stored date button turns on through OpenRequestStoredRecordLoding before the
                // picker opens.
                if(driverStoredRecordViewModel.isOpenStoredRecordLoading){
                    dialogManager.showLoadingProgress()
                }
            }
            override fun HideLoading() {
                if(driverStoredRecordViewModel.isOpenStoredRecordLoading){
                    dialogManager.hideLoadingProgress()
                }
            }
        }
        // Each presenter gets its own StoreFareModel built with the same injected token handler.
        getStoreFareRecordPresenter = GetStoreFareRecordPresenter(storeRecordView,StoreFareModel(tokenExpiredHandler))

        deductRecordView = object : GetDeductFareRecordViewImp() {
            override fun ShowSuccess() {
                // do nothing
            }
            // Same mapping from error type to retry dialog as the stored-record callbacks.
            override fun ShowFailure(errorType: ResponseErrorType,message: String) {
                if (errorType == ResponseErrorType.HttpError) {
                    dialogManager!!.showDefaultApiErrorRetryDialog()
                } else if (errorType == ResponseErrorType.ServerError) {
                    dialogManager!!.showApiServerErrorRetryDialog()
                } else {
                    dialogManager!!.showApiFailureRetryDialog()
                }
            }
            override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
                saveDriverRecordUtils.saveDebugBehavior("獲取儲值紀錄失敗 錯誤類型 $errorType 錯誤訊息 $message")
            }
            override fun updateData(data: ArrayList<DeductionRecordItemClass>) {
                // Appends as well; RefreshDeductRecord clears the deduction adapter before asking
                // for page 1.
                deductionRecordAdapter.addData(data)
            }
            override fun handleError(errorType: ResponseErrorType, message: String) {
                if(errorType == ResponseErrorType.TokenExpired){
                    responseResultHandler.performTokenExpiredAction(this@DriverStoredRecordActivity)
                }
            }
            override fun ShowLoading() {
                // Gated by the separate deduction flag, so choosing a stored-record date does not
                // make deduction loads show the dialog, and the reverse.
                if(driverStoredRecordViewModel.isOpenDeductRecordLoading){
                    dialogManager.showLoadingProgress()
                }
            }
            override fun HideLoading() {
                if(driverStoredRecordViewModel.isOpenDeductRecordLoading){
                    dialogManager.hideLoadingProgress()
                }
            }
        }
        getDeductionFareRecordPresenter = GetDeductFareRecordPresenter(deductRecordView,StoreFareModel(tokenExpiredHandler))
        getStoredBalancePresenter = GetStoredBalancePresenter(object  : IGetStoredBalanceView{
            override fun ShowSuccess() {
                //do nothing
            }

            // Unlike the record callbacks, the balance request shows and hides the loading dialog
            // with no flag check.
            override fun ShowLoading() {
                dialogManager.showLoadingProgress()
            }

            override fun HideLoading() {
                dialogManager.hideLoadingProgress()
            }

            override fun ShowFailure(errorType: ResponseErrorType, message: String) {
                if (errorType == ResponseErrorType.HttpError) {
                    dialogManager!!.showDefaultApiErrorRetryDialog()
                } else if (errorType == ResponseErrorType.ServerError) {
                    dialogManager!!.showApiServerErrorRetryDialog()
                } else {
                    dialogManager!!.showApiFailureRetryDialog()
                }
            }

            override fun RecordErrorInformation(errorType: ResponseErrorType, message: String) {
                saveDriverRecordUtils.saveDebugBehavior("獲取儲值餘額失敗 錯誤類型 $errorType 錯誤訊息 $message")
            }

            override fun ShowData(data: Int) {
                // The balance arrives as a whole number and is shown after a fixed label and
                // dollar sign, for example 500 shows as the label followed by $500.
                balanceTextView.text = "儲值餘額: $" + data
            }

            override fun handleError(errorType: ResponseErrorType, message: String) {
                if(errorType == ResponseErrorType.TokenExpired){
                    responseResultHandler.performTokenExpiredAction(this@DriverStoredRecordActivity)
                }
            }
        },StoreFareModel(tokenExpiredHandler))
        // The balance is requested once, when setData runs in onCreate, using the token kept by
        // saveDriverInfoInApp; no later action in this file asks for it again.
        var driverTokenData = saveDriverInfoInApp.getDriverInfo("token");
        getStoredBalancePresenter.getStoredBalance(driverTokenData)
    }
    fun setAdapter() {
        // Both adapters are built here and handed to their RecyclerViews in setView.
        storedRecordAdapter = StoredRecordAdapter(this)
        deductionRecordAdapter = DeductionRecordAdapter(this)
    }
    fun setViewComponent() {
        storedRecordPage = findViewById(R.id.stored_record_container)
        deductedRecordPage = findViewById(R.id.deduction_record_container)
        backButton = findViewById(R.id.driver_stored_record_back_button)
        storedRecordTab = findViewById(R.id.stored_record_tab)
        deductedRecordTab = findViewById(R.id.deducted_record_tab)
        balanceTextView = findViewById(R.id.stored_value_balance_textview)
        storedDateText = findViewById(R.id.stored_chosen_date_text)
        deductDateText = findViewById(R.id.deduction_chosen_date_text)
        storedDateChooseButton = findViewById(R.id.stored_date_button)
        deductDateChooseButton = findViewById(R.id.deduction_date_button)
        storedRecordRV = findViewById(R.id.stored_record_rv)
        deductionRecordRV = findViewById(R.id.deduction_record_rv)
    }
    fun setView() {
        // Each list gets its own vertical LinearLayoutManager; the scroll listeners added in
        // setAction depend on these RecyclerViews being set up.
        storedRecordRV.adapter = storedRecordAdapter
        storedRecordRV.layoutManager = LinearLayoutManager(this)
        deductionRecordRV.adapter = deductionRecordAdapter
        deductionRecordRV.layoutManager = LinearLayoutManager(this)
    }
    /**
     * Starts both lists on the current month, so the first screen matches the date text shown to
     * the driver.
     */
    fun setUpInitialData(){
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1 // Calendar months are 0-based
        // Update both text views to show initial date
        viewController.setStoredChosenDateText(year.toString(), month.toString())
        viewController.setDeductionChosenDateText(year.toString(),month.toString())
        // The year and month are saved in each view object because LoadStoredRecord and
        // LoadDeductRecord read them back when fetching later pages.
        storeRecordView.saveYear(year)
        storeRecordView.saveMonth(month)
        deductRecordView.saveYear(year)
        deductRecordView.saveMonth(month)
        RefreshStoredRecord(year,month)
        RefreshDeductRecord(year,month)
    }
    fun setAction() {
        backButton.setOnClickListener {
            finish()
        }
        // Switching tabs only changes which container is visible and which tab button looks
        // pressed; neither list is cleared or reloaded.
        storedRecordTab.setOnClickListener {
            storedRecordPage.visibility = View.VISIBLE
            deductedRecordPage.visibility = View.GONE
            this.storedRecordTab.background = ContextCompat.getDrawable(this,R.drawable.rectangle_clicked_button)
            this.deductedRecordTab.background = ContextCompat.getDrawable(this,R.drawable.rectangle_white_button)

        }
        deductedRecordTab.setOnClickListener {
            deductedRecordPage.visibility = View.VISIBLE
            storedRecordPage.visibility = View.GONE
            this.deductedRecordTab.background = ContextCompat.getDrawable(this,R.drawable.rectangle_clicked_button)
            this.storedRecordTab.background = ContextCompat.getDrawable(this,R.drawable.rectangle_white_button)
        }
        storedDateChooseButton.setOnClickListener {
            // The flag is set before the picker opens, so it also stays set if the driver closes
            // the picker without choosing.
            driverStoredRecordViewModel.OpenRequestStoredRecordLoding()
            // Saves the chosen month into the stored-record view object before the refresh, so
            // later page loads use the new month rather than the old one.
            chooseDate { year, month ->
                viewController.setStoredChosenDateText(year.toString(), month.toString())
                storeRecordView.saveYear(year)
                storeRecordView.saveMonth(month)
                RefreshStoredRecord(year, month)
            }
        }
        deductDateChooseButton.setOnClickListener {
            driverStoredRecordViewModel.OpenRequestDeductRecordLoding()
            chooseDate { year, month ->
                viewController.setDeductionChosenDateText(year.toString(), month.toString())
                deductRecordView.saveYear(year)
                deductRecordView.saveMonth(month)
                RefreshDeductRecord(year, month)
            }
        }
        storedRecordRV.addOnScrollListener(object  : OrderRecordListScrollListener(){
            override fun onLoadMore() {
                // A next page of -1 stops any further request for this list; any other value is
                // passed on as the page number.
                if(storeRecordView.getNextPage() != -1){
                    LoadStoredRecord()
                }
            }
        })
        deductionRecordRV.addOnScrollListener(object  : OrderRecordListScrollListener(){
            override fun onLoadMore() {
                if(deductRecordView.getNextPage() != -1){
                    LoadDeductRecord()
                }
            }
        })
    }
    /**
     * Calls back with a 1-based month; the picker itself opens on today's date.
     */
    fun chooseDate(onDateChosen: (year: Int, month: Int) -> Unit){
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The listener adds 1 to the picker's 0-based month, so choosing March (selectedMonth 2)
        // passes 3, which matches the +1 in setUpInitialData.
        val datePicker = DatePickerDialog(
            this,
            DatePickerDialog.THEME_HOLO_DARK,
            DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, _ ->
                onDateChosen(selectedYear, selectedMonth + 1)
            },
            year, month, day
        )
        try {
            // Only year and month are chosen, so the day field is hidden
            datePicker.datePicker.findViewById<View>(
                Resources.getSystem().getIdentifier("day", "id", "android")
            ).visibility = View.GONE
            datePicker.show()
        } catch (e: Exception) {
            // The picker is not shown if the day field cannot be hidden
        }
    }
    /**
     * Starts the chosen month again from page 1: it empties the adapter, then asks for the first
     * page with the view object's per-page count, for example year 2024, month 3, page 1.
     */
    fun RefreshStoredRecord(year: Int, month: Int){
        var driverTokenData = saveDriverInfoInApp.getDriverInfo("token");
        storedRecordAdapter.clean()
        getStoreFareRecordPresenter.getStoreFareRecord(driverTokenData, year.toString(), month.toString(), storeRecordView.getPerPageCount().toString(), "1")
    }
    /**
     * Fetches the next page of the month saved earlier; with a per-page count of 10 and a next
     * page of 2, it asks for the second batch of ten, and updateData appends it below the rows
     * already shown.
     */
    fun LoadStoredRecord(){
        var driverTokenData = saveDriverInfoInApp.getDriverInfo("token");
        var year = storeRecordView.getYear()
        var month = storeRecordView.getMonth()
        getStoreFareRecordPresenter.getStoreFareRecord(driverTokenData, year.toString(), month.toString(), storeRecordView.getPerPageCount().toString(), storeRecordView.getNextPage().toString())
    }
    /**
     * Same as RefreshStoredRecord, for the deduction list and its own adapter and view object.
     */
    fun RefreshDeductRecord(year: Int, month: Int){
        var driverTokenData = saveDriverInfoInApp.getDriverInfo("token");
        deductionRecordAdapter.clean()
        getDeductionFareRecordPresenter.getDeductFareRecord(driverTokenData, year.toString(), month.toString(), deductRecordView.getPerPageCount().toString(), "1")
    }
    /**
     * Same as LoadStoredRecord, for the deduction list, using the year, month and next page stored
     * in deductRecordView.
     */
    fun LoadDeductRecord(){
        var driverTokenData = saveDriverInfoInApp.getDriverInfo("token");
        var year = deductRecordView.getYear()
        var month = deductRecordView.getMonth()
        getDeductionFareRecordPresenter.getDeductFareRecord(driverTokenData, year.toString(), month.toString(), deductRecordView.getPerPageCount().toString(), deductRecordView.getNextPage().toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any dialog the dialog manager still has open as the activity is destroyed.
        dialogManager.closeDialog()
    }
}
