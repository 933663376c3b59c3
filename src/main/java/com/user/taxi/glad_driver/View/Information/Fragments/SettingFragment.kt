/*
 * Shows and edits the driver's feature settings: a reservation reminder switch, a main-page map
 * switch, a meter notification switch and a meter type selector. Values live in the default
 * SharedPreferences. setView reads them into the view controller, and setAction installs listeners
 * that write each change back and log it through saveDriverRecordUtils. The map and meter switches
 * are stored as inverted "close" flags, so every read and write of them negates the value. The
 * meter notification switch also starts or stops the application's meter notification manager.
 */
package com.user.taxi.glad_driver.View.Information.Fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import com.user.taxi.glad_driver.Application.ExtendApplication
import com.user.taxi.glad_driver.R
import com.user.taxi.glad_driver.Respository.Local.SaveFunctionsInApp
import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils
import com.user.taxi.glad_driver.ViewController.CloseReservationRemindSwitchListener
import com.user.taxi.glad_driver.ViewController.ISettingViewController
import com.user.taxi.glad_driver.ViewController.OpenMainPageMapSwitchListener
import com.user.taxi.glad_driver.ViewController.OpenMeterNotificationSwitchListener
import com.user.taxi.glad_driver.ViewController.SettingViewController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingFragment : Hilt_SettingFragment() {

  /**
   * This controller and settings below are assigned in onViewCreated rather than injected, so
   * using either before that point throws an uninitialized-property error.
   */
  lateinit var viewController: ISettingViewController
  lateinit var settings: SharedPreferences

  @Inject
  lateinit var saveDriverRecordUtils: SaveDriverRecordUtils

  @Inject
  lateinit var saveFunctionsInApp: SaveFunctionsInApp

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_setting, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both lateinit fields must be set before setView and setAction, which read them. setView runs
    // first, so the switches show stored state before any listener is attached.
    viewController = SettingViewController(this)
    settings = PreferenceManager.getDefaultSharedPreferences(requireContext())
    setView()
    setAction()
  }

  fun setView() {
    // The meter notification switch is shown only when the stored isUseTaxiMeter function flag is
    // true.
    if (saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseTaxiMeter")) {
      viewController.showMeterNotificationSwitch()
    } else {
      viewController.hideMeterNotificationSwitch()
    }

    viewController.setCloseReservationRemindSwitch(settings.getBoolean("closeReservationRemind", false))
    // These close flags default to true, so with nothing saved the map switch and the meter
    // notification switch start off. The reservation reminder flag above defaults to false
    // instead.
    viewController.setOpenMainPageMapSwitch(!settings.getBoolean("closeOrderReceiveMap", true))
    viewController.setOpenMeterNotificationSwitch(!settings.getBoolean("closeMeterNotification", true))

    saveDriverRecordUtils.saveDebugBehavior("功能設定 - 目前跳錶機功能是否開啟" + !settings.getBoolean("closeMeterNotification", true))

    viewController.setMeterTypeSelector()
    // Defaults to index 0. The value is used directly as an index into the meter_type string
    // array, so it must stay within that array's bounds.
    val selectedMeterType = settings.getInt("selectedMeterType", 0)
    viewController.setMeterTypeSelectedItem(selectedMeterType)
    saveDriverRecordUtils.saveDebugBehavior("功能設定 - 目前跳錶機廠牌" + resources.getStringArray(R.array.meter_type)[selectedMeterType])
    // The selector and its title are visible only while meter notification is on, that is, while
    // the stored close flag is false.
    if (!settings.getBoolean("closeMeterNotification", true)) {
      viewController.showMeterTypeSelectorTitle()
      viewController.showMeterTypeSelector()
    } else {
      viewController.hideMeterTypeSelectorTitle()
      viewController.hideMeterTypeSelector()
    }

  }

  fun setAction() {
    viewController.setMeterTypeListener(object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position is logged as its meter_type label and stored as the selectedMeterType index
        // that setView reads back.
        saveDriverRecordUtils.saveClickBehavior("功能設定 - 選擇跳錶機廠牌" + resources.getStringArray(R.array.meter_type)[position])
        // apply writes asynchronously, so the change is not awaited here.
        settings.edit().putInt("selectedMeterType", position).apply()
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }

    })

    viewController.setCloseReservationRemindSwitchListener(object : CloseReservationRemindSwitchListener {
      override fun onSettingChanged(isCloseReserveRemind: Boolean) {
        settings.edit().putBoolean("closeReservationRemind", isCloseReserveRemind).apply()
        if (isCloseReserveRemind) {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 關閉預約單接收提醒 ")
        } else {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 開啟預約單接收提醒 ")
        }
      }

    })

    viewController.setOpenMainPageMapSwitchListener(object : OpenMainPageMapSwitchListener {
      override fun onSettingChanged(isOpenMainPageMap: Boolean) {
        // The switch reports "open", but the preference keeps the inverted close flag: turning the
        // map on stores false.
        settings.edit().putBoolean("closeOrderReceiveMap", !isOpenMainPageMap).apply()
        if (isOpenMainPageMap) {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 開啟接單畫面地圖 ")
        } else {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 關閉接單畫面地圖 ")
        }
      }

    })

    viewController.setOpenMeterNotificationSwitchListener(object : OpenMeterNotificationSwitchListener {
      override fun onSettingChanged(isOpenMeterNotification: Boolean) {
        // Inverted the same way as the map switch. setView negates this stored value again on the
        // next visit.
        settings.edit().putBoolean("closeMeterNotification", !isOpenMeterNotification).apply()
        if (isOpenMeterNotification) {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 開啟跳錶機功能")
          // Turning on reveals the selector and tells the application's meter notification manager
          // to start. The cast requires the application to be an ExtendApplication.
          viewController.showMeterTypeSelectorTitle()
          viewController.showMeterTypeSelector()
          (requireActivity().application as ExtendApplication).meterNotificationFunctionManager.openWhenFunctionTurnOnSetting()
        } else {
          saveDriverRecordUtils.saveClickBehavior("功能設定 - 關閉跳錶機功能 ")
          viewController.hideMeterTypeSelectorTitle()
          viewController.hideMeterTypeSelector()
          // Turning off hides the selector and resets it to the first meter type before the
          // manager is stopped.
          viewController.setMeterTypeSelectedItem(0)

          (requireActivity().application as ExtendApplication).meterNotificationFunctionManager.stopWhenTurnOffSetting()
        }
      }
    })
  }

}
