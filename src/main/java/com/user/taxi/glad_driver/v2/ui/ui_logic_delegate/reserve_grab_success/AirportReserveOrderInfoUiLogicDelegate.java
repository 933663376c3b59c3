/*
 * Drives the screen shown after a reserved airport order is grabbed, as lifecycle logic that a
 * host screen forwards its calls to. onCreate requests alarm data, parses the order from the
 * "ReserveData" extra with Gson, binds it through uiOps, starts the success ringtone and logs the
 * grab. onDestroy stops that ringtone. Back press goes to a presenter that answers through
 * navigatorView, and the route button plans a route through pickup, any additional stops and
 * drop-off.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_grab_success;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.View.Navigation.ReservationGrabbedNavigatorView;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success.AirportReserveOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IAirportReserveOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public class AirportReserveOrderInfoUiLogicDelegate implements IAirportReserveOrderInfoUiLogicDelegate {
  /**
   * UI operations and the environment that supplies presenters and record utilities; both are
   * fixed at construction.
   */
  private IAirportReserveOrderInfoUiOps uiOps;
  private AirportReserveOrderInfoViewEnv env;

  /**
   * Set in onCreate and read by setView, the route listener and the record log, so it must be
   * parsed before any of them runs.
   */
  private ReserveDataClass reserveData;

  // -----------------------------------------------------------------------------
  private ReservationGrabbedNavigatorView navigatorView = new ReservationGrabbedNavigatorView() {
    @Override
    public void closePage() {
      uiOps.closePage();
    }

    @Override
    public void navigationToAssignedReserveList() {
      uiOps.intentToAssignedReserveListPage();
    }
  };


  // -----------------------------------------------------------------------------
  // 生命週期
  public AirportReserveOrderInfoUiLogicDelegate(IAirportReserveOrderInfoUiOps uiOps, AirportReserveOrderInfoViewEnv env) {
    this.uiOps = uiOps;
    this.env = env;
  }


  // -----------------------------------------------------------------------------
  @Override
  public void onCreate(Bundle savedInstanceState) {
    uiOps.requestAndUpdateAlarmData();

    // Parsing must come before setView and the record below, because both read reserveData.
    reserveData = new Gson().fromJson(
        uiOps.getStringExtra("ReserveData"),
        ReserveDataClass.class);


    setView();

    uiOps.playGrabSuccessRingtone();


    env.getSaveDriverRecordUtils().saveReceiveBehavior("預約搶單成功(顯示+語音)(3遍) - 預約單號:" +
        reserveData.getReservationId() +
        ",預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime()) +
        ", 上車地點:" + reserveData.getOnLocation());
  }

  @Override
  public Boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar home item is handled here, returning true; every other item returns null
    // rather than false.
    if (item.getItemId() == android.R.id.home) {
      uiOps.closePage();
      return true;
    }

    return null;
  }

  @Override
  public void onDestroy() {
    uiOps.stopGrabSuccessRingtone();
  }

  @Override
  public void onBackPressed() {
    env.getReservationGrabbedNavigatorPresenter().exitBasedOnRideState(navigatorView);
  }


  // -----------------------------------------------------------------------------
  private void setView() {
      uiOps.bindBasicUi(
          ReserveTimeConverter.INSTANCE.convertReserveTimeToGrabSuccess(reserveData.getReservationTime()),
          reserveData.getOnLocation(),
          reserveData.getOffLocation(),
          reserveData.getAdditionalStops(),
          reserveData.getChildSeatCount(),
          reserveData.getPassengerNote(),
          reserveData.isPaid());


    // A route is requested only when both the pickup and drop-off GPS strings pass the
    // availability check, with additional stops passed between them. If either fails, for example
    // a pickup GPS with an empty drop-off GPS, a toast is shown instead.
    uiOps.scheduleRoutePlanClickListener(new ButtonActionListener() {
      @Override
      public void onTrigger() {
        // 沒有地點不符合條件
        if(
            CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOnGps()) &&
                CheckValueTool.INSTANCE.CheckStringIsAvalible(reserveData.getOffGps())
        ) {
          uiOps.scheduleTheShortestRoutes(
              reserveData.getOnGps(),
              reserveData.getAdditionalStops(),
              reserveData.getOffGps()
          );
        } else {
          uiOps.toast("無上車地點 Gps 或 無下車 Gps");
        }
      }
    });
  }
}
