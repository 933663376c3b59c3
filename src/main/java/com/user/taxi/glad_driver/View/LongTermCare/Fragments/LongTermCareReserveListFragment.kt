/*
 * Lists a driver's long-term-care reservations, filtered to all, today, tomorrow or a picked date,
 * and loads more pages as the list scrolls. Setup in onActivityCreated builds the view controller,
 * reads the token, computes the dates, wires the presenters, adapter, scroll listener and buttons,
 * and then requests the first page. The request presenter's callbacks append results to the
 * adapter and move loadingstatus, which decides whether scrolling may start another request.
 * Tapping a reservation stores its id and status on the host activity and asks the activity, as
 * the reload listener, to switch fragments. For dropped-off reservations, the subsidy status is
 * fetched before that switch.
 */
package com.user.taxi.glad_driver.View.LongTermCare.Fragments

import android.app.DatePickerDialog
import android.content.Context
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.user.taxi.glad_driver.ApiModel.LongTermCare.LongTermCareReserveModel
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.ProgressDialogUtils
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.LongTermCare.Adapter.LongTermCareReserveAdapter
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareReserve
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongtermCareSubsidyStatusData
import com.user.taxi.glad_driver.View.LongTermCare.Bean.ReserveStatus
import com.user.taxi.glad_driver.View.LongTermCare.Callback.LongTermCarePageChangeListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.ReLoadDataListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.RecyclerViewScrollListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareReserveListener
import com.user.taxi.glad_driver.View.LongTermCare.Callback.TakeLongTermCareSubsidyStatusListener
import com.user.taxi.glad_driver.View.LongTermCare.DateUtil
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveListPresenter
import com.user.taxi.glad_driver.View.LongTermCare.Presenter.LongTermCareReserveSubsidyStatusPresenter
import com.user.taxi.glad_driver.ViewController.ILongTermCareReserveListViewController
import com.user.taxi.glad_driver.ViewController.LongTermCareReserveListViewController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class LongTermCareReserveListFragment : Hilt_LongTermCareReserveListFragment() {

    /**
     * These three values form the paging state: onLoadMore starts a request only from the complete
     * state, updateUI moves to complete or deadline, and resetLoadingState returns a failed scroll
     * load to complete so scrolling can try again.
     */
    private val isCompleteting: Int = 1
    private val isLoading: Int = 0
    private val isdeadLine: Int = 2
    var loadingstatus: Int = isCompleteting // 0 => loading , 1 => Completeting , 2 => deadline
    /**
     * Each filter value chooses the date string sent to the presenter: total sends an empty
     * string, today and tomorrow send the strings from setCurrentTime, and the picker sends
     * choosedate.
     */
    private val totalPart: Int = 0
    private val todayPart: Int = 1
    private val tomorrowPart: Int = 2
    private val datePickerPart: Int = 3
    var currentPart: Int = totalPart // 0:Total, 1:Today, 2:Tomorrow, 3:datePicker


    /**
     * choosedate keeps its earlier value until the picker callback runs, so paging in date mode
     * sends the last chosen date, or the empty string if none was chosen yet.
     */
    var choosedate: String = ""
    var today: String = ""
    var tomorrow: String = ""
    var token: String = ""
    val dateUtil = DateUtil()
    /**
     * This list is handed to the adapter when it is built; results are added through the adapter's
     * addNewContent.
     */
    val reserveList: MutableList<LongTermCareReserve> = mutableListOf()


    /**
     * Nullable and called with safe calls, so show and hide do nothing before onActivityCreated
     * assigns it.
     */
    var progressbar: ProgressDialogUtils? = null

    lateinit var reserveAdapter: LongTermCareReserveAdapter
    lateinit var takereservepresenter: LongTermCareReserveListPresenter
    lateinit var longTermCareReserveListViewController: ILongTermCareReserveListViewController

    private var pageChangeListener: LongTermCarePageChangeListener? = null
    private var pageReLoadListener: ReLoadDataListener? = null

    /**
     * Assigned in onActivityCreated; the navigation listener checks isInitialized before calling
     * clearMemory on it.
     */
    lateinit var thisActivity: LongTermCareReserveListActivity

    lateinit var reserveSubsidyStatusPresenter: LongTermCareReserveSubsidyStatusPresenter

    @Inject
    lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

    @Inject
    lateinit var  tokenExpiredHandler: TokenExpiredHandler

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_long_term_care_reserve_list, container, false)
    }

    /**
     * The order matters: the adapter must exist before the click listener and recycler view use
     * it, and the presenter and token must be set before InitReserveList sends the first request.
     * The page listeners are assigned last, so item clicks check pageReLoadListener for null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        longTermCareReserveListViewController =
            LongTermCareReserveListViewController(this)
        progressbar = ProgressDialogUtils(requireContext())
        // Throws ClassCastException if the host is any other activity.
        thisActivity = activity as LongTermCareReserveListActivity
        // The token is read once here and sent with every list and subsidy request this fragment
        // makes.
        token = SaveDriverInfoInApp(requireContext()).getDriverInfo("token")
        setCurrentTime()

        setPresenter()
        init_Adapter()
        setAdapterItemClickListener()
        setRecyclerView()
        setRecyclerViewOnScrollListener()
        setAction()

        InitReserveList()
        Timber.d("ReserveListLiveCycleonActivityCreated()")
        setpageChangeListener()
        setreloadPageListener()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("ReserveListLiveCycleonStart()")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("ReserveListLiveCycleonResume()")
    }

    /**
     * Dismisses any progress dialog still showing when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgressbar()
    }

    /**
     * Computed once per onActivityCreated, so the today and tomorrow filters keep these dates
     * until the fragment is created again. Adding one to Calendar.DATE rolls over month and year
     * ends.
     */
    fun setCurrentTime(){
        var time = System.currentTimeMillis()
        today = dateUtil.LongToString(time, "yyyy-MM-dd")
        //  Tomorrow
        val c  = Calendar.getInstance()
        c.add(Calendar.DATE, 1)
        val Date = c.time
        tomorrow = dateUtil.dateToString(Date, "yyyy-MM-dd")
        Timber.d("Time" + today + '\n' + tomorrow)
    }

    // data init
    fun InitReserveList(){
        Timber.d("Test Init ReserveList")
        showProgressbar()
        // First-page loads show the progress dialog, while loadNewContent does not, since scroll
        // loads are shown through the adapter's load state. A value outside the four filters sends
        // no request.
        if(currentPart == totalPart) takereservepresenter.initLongtermCareReserveList("", token)
        else if(currentPart == todayPart) takereservepresenter.initLongtermCareReserveList(today, token)
        else if(currentPart == tomorrowPart) takereservepresenter.initLongtermCareReserveList(tomorrow, token)
        else if(currentPart == datePickerPart) takereservepresenter.initLongtermCareReserveList(choosedate, token)
    }

    fun loadNewContent(){
        Timber.d("Test load New ReserveList")
        if(currentPart == totalPart) takereservepresenter.loadLongtermCareReserveList("", token)
        else if(currentPart == todayPart) takereservepresenter.loadLongtermCareReserveList(today, token)
        else if(currentPart == tomorrowPart) takereservepresenter.loadLongtermCareReserveList(tomorrow, token)
        else if(currentPart == datePickerPart) takereservepresenter.loadLongtermCareReserveList(choosedate, token)
    }

    fun setpageChangeListener(){
        pageChangeListener = thisActivity
    }

    fun setreloadPageListener(){
        pageReLoadListener = thisActivity
    }

    private fun setPresenter(){

        // Every outcome hides the progress dialog. The failure outcomes also call
        // resetLoadingState, so a failed scroll load does not leave paging stuck in the loading
        // state.
        takereservepresenter = LongTermCareReserveListPresenter(object : TakeLongTermCareReserveListener{
            override fun ontakeSuccss(data: List<LongTermCareReserve>, nextPage: Boolean) {
                Timber.d("Test   updateUI  reserve  TakeList = takeSuccss")
                updateUI(data, nextPage)
                // The count is read after updateUI has appended the new page, so it covers every
                // page loaded so far for the current filter.
                longTermCareReserveListViewController.ShowLongTermCareReserveList(reserveAdapter.getDataCount())
                hideProgressbar()
            }

            override fun ontakeFail() {
                Timber.d("Test   updateUI  reserve  TakeList = takeFail")
                saveDriverRecordUtils.saveDebugBehavior("提取長照預約單，網路不穩")
                hideProgressbar()
                resetLoadingState()
                thisActivity.dialogManager.showApiFailureRetryDialog()
                longTermCareReserveListViewController.ShowGetLongTermCareReserveListError("請再試一次")
            }

            override fun ontakeServerError(message: String) {
                Timber.d("Test   updateUI  reserve  TakeList = takeTimeOut")
                saveDriverRecordUtils.saveDebugBehavior("提取長照預約單，伺服器異常")
                hideProgressbar()
                resetLoadingState()
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
                longTermCareReserveListViewController.ShowGetLongTermCareReserveListError("請再試一次")
            }

            override fun ontakeError(data: ResponseErrorData) {
                Timber.d("Test   updateUI  reserve  TakeList = takeError")
                saveDriverRecordUtils.saveDebugBehavior("提取長照預約單，App異常")
                hideProgressbar()
                resetLoadingState()
                thisActivity.dialogManager.showDefaultApiErrorRetryDialog()
                // An empty server message falls back to the default retry text.
                var errmessage = data.message.ifEmpty { "請再試一次" }
                longTermCareReserveListViewController.ShowGetLongTermCareReserveListError(errmessage)
            }

            override fun ontakeTokenExpired() {
                saveDriverRecordUtils.saveDebugBehavior("提取長照預約單，登入逾時")
                // A token expiry shows no retry dialog and hands the activity to the token-expired
                // action instead.
                responseResultHandler.performTokenExpiredAction(requireActivity() as Context )
                hideProgressbar()
                resetLoadingState()
                longTermCareReserveListViewController.ShowGetLongTermCareReserveListError("請再試一次")
            }
        }, LongTermCareReserveModel(tokenExpiredHandler))

        reserveSubsidyStatusPresenter = LongTermCareReserveSubsidyStatusPresenter(object :
            TakeLongTermCareSubsidyStatusListener {
            // This is the second half of a tap on a dropped-off reservation: the status is stored
            // on the activity first, and the subsidy fragment is requested only when
            // getsubsidyStatusIsInitial returns true.
            override fun ontakeDetailSuccss(statusData: LongtermCareSubsidyStatusData) {
                longTermCareReserveListViewController.hideLoading()
                thisActivity.setsubsidyStatus(statusData)
                if(pageReLoadListener!=null && thisActivity.getsubsidyStatusIsInitial()){
                    pageReLoadListener!!.OnReload(thisActivity.calculatesubsidyFragmentTag)
                }
            }

            override fun ontakeDetailFail() {
                longTermCareReserveListViewController.hideLoading()
                thisActivity.dialogManager.showApiFailureRetryDialog()
            }

            override fun ontakeDetailError(data: ResponseErrorData) {
                longTermCareReserveListViewController.hideLoading()
                val errorMessage = data.message.ifEmpty { "請再試一次" }
                thisActivity.dialogManager.showApiErrorRetryDialog(errorMessage)
            }

            override fun ontakeDetailServerError(message: String) {
                longTermCareReserveListViewController.hideLoading()
                thisActivity.dialogManager.showApiServerErrorRetryDialog()
            }

            override fun ontakeDetailTokenExpired() {
                longTermCareReserveListViewController.hideLoading()
                responseResultHandler.performTokenExpiredAction(requireActivity() as Context )
            }

        }, LongTermCareReserveModel(tokenExpiredHandler))
    }

    /**
     * The loading indicator shown here is hidden by every subsidy callback, success or failure.
     */
    private fun LoadSubsidyStatus(id:String) {
        longTermCareReserveListViewController.showLoading()
        reserveSubsidyStatusPresenter.takeLongTermCareReserveSubsidyStatus(id,token)
    }

    private fun init_Adapter(){
        reserveAdapter = LongTermCareReserveAdapter(requireContext(), reserveList)
    }

    private fun setAdapterItemClickListener(){
        reserveAdapter.setClick(object : LongTermCareReserveAdapter.Click{
            override fun OnClick(
                id: String, reserveStatus: ReserveStatus) {

                // The id and status go on the activity before either branch runs, so both paths
                // see the tapped reservation.
                thisActivity.setReserveId(id)
                thisActivity.reserveStatus = reserveStatus


                if(pageReLoadListener!=null){
                    // Dropped-off reservations wait for the subsidy status request, whose success
                    // callback does the reload. Any other status reloads the detail fragment at
                    // once. If no reload listener is set yet, nothing navigates, but the click is
                    // still recorded.
                    if(reserveStatus == ReserveStatus.DroppedPassengeroff){
                        LoadSubsidyStatus(id)
                    }else pageReLoadListener!!.OnReload(thisActivity.longTermCareReserveDetailFragmentTag)

                }

                saveDriverRecordUtils?.saveClickBehavior("點選長照預約單: ")
                saveDriverRecordUtils?.saveDebugBehavior("點選長照預約單: \n預約單 id: $id\n訂單狀態: $reserveStatus")
            }
        })
    }

    private fun setRecyclerView(){
        longTermCareReserveListViewController.setLongTermCareReserveListAdapter(reserveAdapter)
    }

    private fun setRecyclerViewOnScrollListener(){
        longTermCareReserveListViewController.setLongTermCareReserveListScrollListener(object : RecyclerViewScrollListener(){
            override fun onLoadMore() {
                // The guard keeps repeated scroll events from starting overlapping requests. Load
                // state 1 is set together with isLoading, as 2 goes with complete and 3 with
                // deadline in updateUI.
                if(loadingstatus == isCompleteting) {
                    Timber.d("Test   List Loading ....")
                    loadingstatus = isLoading
                    reserveAdapter.setloadState(1)
                    loadNewContent()
                }
            }

            override fun onFirstCompleteVisibleItemChange(position: Int) {
            }
        })
    }

    private fun setAction(){
        longTermCareReserveListViewController.setNavigationListener{
            if(this::thisActivity.isInitialized){
                thisActivity.clearMemory()
            }
            requireActivity().finish()
        }

        // The tab state is set and the list is cleared before the picker opens, but the request is
        // sent only from the picker callback. Dismissing the picker leaves an empty list with no
        // request.
        longTermCareReserveListViewController.setChooseDateListener{
            setDateState()
            reserveAdapter.clean()
            setDatePicker()
            saveDriverRecordUtils?.saveClickBehavior("點選 長照預約單 搜尋日期")
        }

        // The state is set before InitReserveList because InitReserveList reads currentPart. The
        // adapter is cleared first because updateUI appends, so old results would otherwise stay
        // above the new ones.
        longTermCareReserveListViewController.setFetchTotalReserveButtonListener{
            setTotalState()
            reserveAdapter.clean()
            InitReserveList()
            saveDriverRecordUtils?.saveClickBehavior("點選 查看全部預約單")
        }

        longTermCareReserveListViewController.setFetchTodayReserveButtonListener{
            setTodayState()
            reserveAdapter.clean()
            InitReserveList()
            saveDriverRecordUtils?.saveClickBehavior("點選 查看今天預約單")
        }
        longTermCareReserveListViewController.setFetchTomorrowReserveButtonListener{
            setTomorrowState()
            reserveAdapter.clean()
            InitReserveList()
            saveDriverRecordUtils?.saveClickBehavior("點選 查看明日預約單")
        }
    }

    /**
     * The picker opens on the current date, and the callback parameters shadow these year, month
     * and day values. The same Calendar instance is then set to the chosen date and formatted.
     */
    private fun setDatePicker(){
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH)
        val day = instance.get(Calendar.DAY_OF_MONTH)

        try{
            DatePickerDialog(requireContext(), {datePicker, year, month, dayOfMonth ->
                val dateText = setDateFormat(year, month, dayOfMonth)
                longTermCareReserveListViewController.setDateText(dateText)
                instance.set(year, month, dayOfMonth);
                val date = instance.time
                // The request uses this yyyy-MM-dd string, while the label uses setDateFormat's
                // spaced form.
                choosedate = dateUtil.dateToString(date, "yyyy-MM-dd")
                InitReserveList()
            }, year, month, day).show()
        }catch (e:Exception){
            Timber.d("CrashExport:  " + e.message.toString())
        }

    }
    /**
     * DatePickerDialog months start at zero, hence the +1: (Y, 2, 5) becomes "Y / 3 / 5".
     */
    private fun setDateFormat(year: Int, month: Int, day: Int): String {
        return (year.toString() + " / " + (month + 1) + " / " + day)
    }
    private fun setTotalState(){
        currentPart = totalPart
        Timber.d("Test   transAction to Total")
        longTermCareReserveListViewController.showTotalTabClicked()
    }
    private fun setTodayState(){
        currentPart = todayPart
        Timber.d("Test   transAction to Today")
        longTermCareReserveListViewController.showTodayTabClicked()
    }
    private fun setTomorrowState(){
        currentPart = tomorrowPart
        Timber.d("Test   transAction to Tomorrow")
        longTermCareReserveListViewController.showTomorrowTabClicked()
    }
    private fun setDateState(){
        currentPart = datePickerPart
        Timber.d("Test   transAction to datePicker")
        longTermCareReserveListViewController.showNoneTabClicked()
    }

    /**
     * When nextPage is false the state becomes deadline, so onLoadMore starts no more requests
     * until a filter change loads a page with nextPage true. For example, page one with nextPage
     * true sets complete, a scroll sets loading, and a last page with nextPage false sets
     * deadline. The data is appended in either case.
     */
    private fun updateUI(update_data : List<LongTermCareReserve>, nextPage : Boolean){
        Timber.d("Test   updateUI  reserve  nextPage = $nextPage")
        if(!nextPage) {
            loadingstatus = isdeadLine
            reserveAdapter.setloadState(3)
            Timber.d("Test   updateUI  reserve reserveAdapter  setloadState(3)")
        }
        else {
            loadingstatus = isCompleteting
            reserveAdapter.setloadState(2)
            Timber.d("Test   updateUI  reserve reserveAdapter  setloadState(2)")
        }
        reserveAdapter.addNewContent(update_data)
        Timber.d("Test   Total Reserve size is ${reserveAdapter.itemCount}")
        Timber.d("Test   Load finished")
    }

    /**
     * Only a scroll load that was in flight is reset. A failed first-page load leaves the state as
     * it was, including deadline.
     */
    private fun resetLoadingState(){
        if(loadingstatus == isLoading) {
            loadingstatus = isCompleteting
            reserveAdapter.setloadState(2)
        }
    }

    private fun showProgressbar(){
        progressbar?.showProgress(
            "等待",
            "載入中..."
        )
    }

    private fun hideProgressbar(){
        progressbar?.hideProgress()
    }
}
