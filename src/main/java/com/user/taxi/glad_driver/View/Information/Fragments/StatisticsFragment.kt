/*
 * Displays a driver's monthly statistics: order, reservation and road-pay counts, plus amounts per
 * payment type. When the activity is created, it builds a StatisticsPresenter with itself as the
 * StatisticsView, requests the current month, and lets the date picker request other months. The
 * presenter reports back through the StatisticsView overrides. These either fill the view
 * controller's fields or show retry and loading dialogs through the host InformationActivity's
 * dialogManager, while token expiry goes to the injected handler.
 */
package com.user.taxi.glad_driver.View.Information.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.Staticstics.StaticsticsModel
import com.user.taxi.glad_driver.Presenter.StatisticsPresenter
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.Information.InformationActivity
import com.user.taxi.glad_driver.View.StatisticsView
import com.user.taxi.glad_driver.ViewController.IStatisticsViewController
import com.user.taxi.glad_driver.ViewController.StatisticsViewController

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class StatisticsFragment : Hilt_StatisticsFragment(), StatisticsView {

    /**
     * Built in initComponent with a StaticsticsModel and this fragment as its view, so any request
     * made before that call throws an uninitialized-property error.
     */
    lateinit var statisticsPresenter: StatisticsPresenter

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler

    private lateinit var viewController: IStatisticsViewController

    private lateinit var thisActivity: InformationActivity

    /**
     * date captures the moment initComponent runs. year and month format it as a four-digit year
     * and a two-digit month in the default locale, so the fifth month gives "05".
     */
    lateinit var date: Date
    lateinit var year: SimpleDateFormat
    lateinit var month: SimpleDateFormat

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_statistics, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewController = StatisticsViewController(this)
        // The host must be an InformationActivity; the cast throws otherwise, and every dialog
        // below goes through its dialogManager.
        thisActivity = activity as InformationActivity

        // initComponent must run before the request, because it creates the presenter and the date
        // formats used there.
        initComponent()
        statisticsPresenter.requestStatistic(year.format(date), month.format(date))
        setDatePicker()
    }

    fun initComponent() {
        statisticsPresenter = StatisticsPresenter(
            StaticsticsModel(requireContext(), tokenExpiredHandler), this
        )
        date = Date()
        year = SimpleDateFormat("yyyy")
        month = SimpleDateFormat("MM")
    }

    fun setDatePicker() {
        // Picked values are passed through toString, so a month arrives without padding (5 becomes
        // "5"), while the first request uses the "MM" form "05".
        viewController.setDateChosenListener { chosenYear, chosenMonth ->
            statisticsPresenter.requestStatistic(chosenYear.toString(), chosenMonth.toString())
        }
    }

    /**
     * 取得統計表的資料成功
     */
    override fun setSuccess(res: HashMap<*, *>?) {
        // A null map returns early and leaves the displayed values unchanged.
        res ?: return

        // Each value is read by key and turned into text with Kotlin's toString on a nullable
        // value, so an absent key displays "null" instead of failing.
        viewController.updateDateText(
            res["statisticsYear"].toString(),
            res["statisticsMonth"].toString()
        )
        viewController.updateOrderTotalCountText(res["transactionCount"].toString())
        viewController.updateOrderSuccessCount(res["transactionSuccessCount"].toString())
        viewController.updateReservationTotalCount(res["reservationCount"].toString())
        viewController.updateReservationSuccessCount(res["reservationSuccessCount"].toString())
        viewController.updateMobilePayAmountText(res["mobilePayAmount"].toString())
        viewController.updateCreditCardAmountText(res["creditCardAmount"].toString())
        viewController.updateLinePayAmountText(res["linePayAmount"].toString())
        viewController.updateRoadPayTotalText(res["roadPayTotal"].toString())
        viewController.updateRoadPaySuccessCountText(res["roadPaySuccess"].toString())
    }

    override fun setFailure() {
        thisActivity.dialogManager.showApiFailureRetryDialog()
    }

    override fun setError(data: ResponseErrorData) {
        // An empty server message is replaced with a fixed retry prompt before the dialog is
        // shown.
        val errorMessage = data.message.ifEmpty { "再試一次" }
        thisActivity.dialogManager.showApiErrorRetryDialog(errorMessage)
    }

    override fun setServerError(message: String) {
        // The message parameter is not used; the dialog shows its own server-error content.
        thisActivity.dialogManager.showApiServerErrorRetryDialog()

    }

    override fun setTokenExpired() {
        // Token expiry is handed to the injected handler together with the host activity.
        responseResultHandler.performTokenExpiredAction(requireActivity())
    }

    /**
     * Showing and hiding the loading indicator both go through the host activity's dialogManager
     * via the private helpers below.
     */
    override fun showLoading() {
        showGetStatisticsLoading()
    }

    override fun stopLoading() {
        stopGetStatisticsLoading()
    }

    /**
     * 顯示取得統計表資料的 Loading 畫面
     */
    private fun showGetStatisticsLoading() {
        thisActivity.dialogManager.showLoadingProgress()
    }

    /**
     * 停止取得統計表資料的 Loading 畫面
     */
    private fun stopGetStatisticsLoading() {
        thisActivity.dialogManager.hideLoadingProgress()
    }
}
