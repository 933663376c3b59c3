/*
 * Drives the screen shown after a reservation application is sent, as lifecycle logic that a host
 * screen forwards its calls to. onCreate requests alarm data, parses the order from the
 * "ReserveData" extra, binds it, and asks a presenter whether to show the direct-grab UI. It then
 * logs the behaviour, and for call method 3 it also reports a "waitpassenger" state using the
 * stored token. The ringtone starts only from the direct-grab callback, yet onDestroy always stops
 * it. The route button plans a route from pickup to drop-off only.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_delegate.reserve_grab_success;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationUpdateStateView;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveDataClass;
import com.user.taxi.glad_driver.Tool.CheckValueTool;
import com.user.taxi.glad_driver.View.Navigation.ReservationGrabbedNavigatorView;
import com.user.taxi.glad_driver.View.Reservation.ReserveDetermineShowDirectGrabView;
import com.user.taxi.glad_driver.ViewModel.ReserveParamsConverter;
import com.user.taxi.glad_driver.v2.ui.ui_logic_env.reserve_grab_success.ReserveOrderInfoViewEnv;
import com.user.taxi.glad_driver.v2.ui.ui_operations.IReserveOrderInfoUiOps;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public class ReserveOrderInfoUiLogicDelegate implements IReserveOrderInfoUiLogicDelegate {
  private IReserveOrderInfoUiOps uiOps;
  private ReserveOrderInfoViewEnv env;

  private ReserveDataClass reserveData;

  // -----------------------------------------------------------------------------
  private ReserveDetermineShowDirectGrabView showDirectGrabView = new ReserveDetermineShowDirectGrabView() {
    @Override
    public void showDirectGrab() {
      uiOps.displayDirectGrabUi();
      uiOps.playGrabSuccessRingtone();
    }
  };

  /**
   * Callbacks for the navigator presenter used on back press: one closes the page, the other opens
   * the assigned-reserve list.
   */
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

  /**
   * Passed to the state update made for call method 3. Only token expiry leads to a UI action; the
   * other callbacks leave the page unchanged.
   */
  private ReservationUpdateStateView reservationUpdateStateView = new ReservationUpdateStateView() {
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onUpStateSuccessView(String s) {

    }

    @Override
    public void onUpStateFailureView() {

    }

    @Override
    public void onUpStateErrorView(ResponseErrorData responseErrorData) {

    }

    @Override
    public void onUpStateServerErrorView(String s) {

    }

    @Override
    public void onUpdateStateTokenExpired() {
      uiOps.performTokenExpiredAction();
    }

    @Override
    public void onHideLoading() {

    }
  };


  // -----------------------------------------------------------------------------
  // 生命週期
  public ReserveOrderInfoUiLogicDelegate(IReserveOrderInfoUiOps uiOps, ReserveOrderInfoViewEnv env) {
    this.uiOps = uiOps;
    this.env = env;
  }


  // -----------------------------------------------------------------------------
  @Override
  public void onCreate(Bundle savedInstanceState) {
    uiOps.requestAndUpdateAlarmData();

    // Must run before setView, the presenter check and the logging, because all of them read
    // reserveData.
    reserveData = new Gson().fromJson(
        uiOps.getStringExtra("ReserveData"),
        ReserveDataClass.class);


    setView();

    // 確認顯示直接抓單
    env.getReserveDetermineShowDirectGrabPresenter().isShowDirectGrab(reserveData, showDirectGrabView);

    // 記錄接單行為
    if(ReserveParamsConverter.INSTANCE.checkIsLineOrder(reserveData.getCallMethod())) {
      env.getSaveDriverRecordUtils().saveReceiveBehavior("應徵Line預約單，待乘客選擇- 預約單號:" +
          reserveData.getReservationId() +
          ",預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime()) +
          ", 上車地點:" + reserveData.getOnLocation());
    } else {
      env.getSaveDriverRecordUtils().saveReceiveBehavior("預約搶單成功(顯示+語音)(3遍) - 預約單號:" +
          reserveData.getReservationId() +
          ",預約時間:" + ReserveTimeConverter.INSTANCE.convertReserveTimeToRecord(reserveData.getReservationTime()) +
          ", 上車地點:" + reserveData.getOnLocation());
    }

    // 呼叫方式為 3 時另需更新預約狀態
    if(reserveData.getCallMethod() == 3){
      // Sends the reservation id, the "waitpassenger" state, a null third argument and the token
      // read from saved driver info.
      env.getReservationUpdateStatePresenter().updateReservationState(
          reserveData.getReservationId(),
          // api 狀態
          "waitpassenger",
          null,
          env.getSaveDriverInfoInApp().getDriverInfo("token"),
          reservationUpdateStateView);
    }
  }

  @Override
  public Boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar home item is handled here, returning true; any other item returns null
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
    // The passenger note is bound with its "備註:" label already attached, so a note "x" is shown as
    // "備註:x".
    uiOps.bindBasicUi(
        ReserveTimeConverter.INSTANCE.convertReserveTimeToGrabSuccess(reserveData.getReservationTime()),
        reserveData.getOnLocation(),
        reserveData.getOffLocation(),
        "備註:" + reserveData.getPassengerNote());

    // 應徵已送出訊息
    uiOps.displayApplicationSentUi(
        "---- " + ReserveParamsConverter.INSTANCE.convertReserveCallMethodToText(reserveData.getCallMethod()) + "應徵預約 ---- \n" +
        "已送出應徵，乘客若選擇您的車輛,\n "+ "您將會收到應徵成功通知。"
    );

    // 設定撥號
    if(reserveData.getAcknowledgingOrderMethods().equals("1")){
      uiOps.bindAndShowPhoneNumber("聯絡電話:" + reserveData.getContactPhone());
    }



    // A route is requested only when both the pickup and drop-off GPS strings pass the
    // availability check. If either fails, for example an empty drop-off GPS, a toast is shown
    // instead.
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
              reserveData.getOffGps()
          );
        } else {
          uiOps.toast("無上車地點 Gps 或 無下車 Gps");
        }
      }
    });
  }
}
