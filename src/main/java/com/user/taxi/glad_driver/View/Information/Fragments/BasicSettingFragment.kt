/*
 * Shows the stored driver's name, account, team and service type on the basic-settings page. Once
 * the host activity exists, the fragment builds a view controller and a presenter, then asks for
 * the driver info once. The presenter reports back through a callback object that drives loading
 * dialogs, fills the text fields or shows retry dialogs. Each retry dialog's confirm calls
 * getDriverInfo again, so a failed request can be retried as often as the user confirms. The
 * presenter must be built before getDriverInfo runs.
 */
package com.user.taxi.glad_driver.View.Information.Fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData
import com.user.taxi.glad_driver.ApiModel.UserInfo.GetDriverInfoModel
import com.user.taxi.glad_driver.Bean.DriverInfoPara
import com.user.taxi.glad_driver.Navigation.DriverInfo.GetDriverInfoView
import com.user.taxi.glad_driver.Presenter.Navigation.GetDriverInfoPresenter
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener
import com.user.taxi.glad_driver.Tool.ResponseResultHandler
import com.user.taxi.glad_driver.Tool.TokenExpiredHandler
import com.user.taxi.glad_driver.View.Information.InformationActivity
import com.user.taxi.glad_driver.ViewController.BasicSettingViewController
import com.user.taxi.glad_driver.ViewController.IBasicSettingViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class BasicSettingFragment : Hilt_BasicSettingFragment() {
    /**
     * Set in onActivityCreated and used by showDriverInfo, so results must not arrive before it is
     * assigned.
     */
    lateinit var viewController: IBasicSettingViewController

    @Inject
    lateinit var tokenExpiredHandler: TokenExpiredHandler
    /**
     * Not injected: setInformationPresenter assigns it, and getDriverInfo throws
     * UninitializedPropertyAccessException if it runs first.
     */
    lateinit var informationPresenter: GetDriverInfoPresenter

    @Inject
    lateinit var saveDriverInfoInApp: SaveDriverInfoInApp

    @Inject
    lateinit var responseResultHandler: ResponseResultHandler
    /**
     * Every loading and error dialog goes through this activity's dialogManager, so the fragment
     * works only when hosted by InformationActivity.
     */
    lateinit var thisActivity: InformationActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_basic_setting, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any other activity.
        thisActivity = activity as InformationActivity
        viewController = BasicSettingViewController(this)
        // The presenter must exist before the request on the next line is made.
        setInformationPresenter()
        getDriverInfo()
    }

    fun setInformationPresenter() {
        informationPresenter = GetDriverInfoPresenter(
            object : GetDriverInfoView {
                override fun onFailureDriverInfoRequest(result: String?) {

                }

                override fun showLoading() {
                    thisActivity.dialogManager.showLoadingProgress()
                }

                override fun stopLoading() {
                    thisActivity.dialogManager.hideLoadingProgress()
                }

                // The account comes from local storage, not from the response, and fields that are
                // null in the response reach the view controller as null.
                override fun showDriverInfo(driverInfoPara: DriverInfoPara?) {
                    try {
                        val driverName = driverInfoPara?.driverName
                        val teamName = driverInfoPara?.teamName
                        val serviceType = driverInfoPara?.serviceName
                        val account = saveDriverInfoInApp.getDriverInfo("account")
                        viewController.setDriverNameText(driverName)
                        viewController.setAccountText(account)
                        viewController.setTeamNameText(teamName)
                        viewController.setServiceText(serviceType)
                    } catch (e: Exception) {
                    }
                }

                override fun showError(data: ResponseErrorData) {
                    // An empty server message is replaced by a fixed fallback text, so the dialog
                    // never shows a blank message.
                    val errorMessage = data.message.ifEmpty { "再試一次" }
                    // On confirm the same request runs again with freshly read stored credentials.
                    thisActivity.dialogManager.showApiErrorRetryDialogWithCallback(
                        "GetDriverInfoError",
                        errorMessage,
                        object : DialogConfirmListener {
                            override fun onConfirm() {
                                getDriverInfo()
                            }
                        }
                    )
                }

                override fun showServerError(message: String?) {
                    thisActivity.dialogManager.showApiServerErrorRetryDialogWithCallback(
                        "GetDriverInfoServerError",
                        object : DialogConfirmListener {
                            override fun onConfirm() {
                                getDriverInfo()
                            }
                        }
                    )
                }

                override fun showTimeout() {
                    thisActivity.dialogManager.showApiFailureRetryDialogWithCallback(
                        "GetDriverInfoFailure",
                        object : DialogConfirmListener {
                            override fun onConfirm() {
                                getDriverInfo()
                            }
                        }
                    )
                }

                override fun showTokenExpired() {
                    // No retry is offered here; the expired token is handled through the response
                    // handler with the host activity.
                    responseResultHandler.performTokenExpiredAction(requireActivity())
                }

            }, GetDriverInfoModel(tokenExpiredHandler)
        )
    }

    /**
     * If any of the three stored values is null, for example no teamCode saved yet, nothing is
     * requested and no loading or error dialog appears, so the fields stay empty.
     */
    fun getDriverInfo() {
        val token = saveDriverInfoInApp.getDriverInfo("token")
        val account = saveDriverInfoInApp.getDriverInfo("account")
        val teamCode = saveDriverInfoInApp.getDriverInfo("teamCode")
        if (token != null && account != null && teamCode != null) {
            informationPresenter.takeDriverInfo(account, token, teamCode)
        }
    }
}
