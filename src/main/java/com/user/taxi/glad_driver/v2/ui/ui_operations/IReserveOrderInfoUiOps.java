/*
 * Declares the UI operations of the reservation order-info page: binding order text and a phone
 * number, switching between the application-sent and direct-grab states, playing and stopping the
 * grab ringtone, route planning, and leaving the page.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

public interface IReserveOrderInfoUiOps {

    /**
     * Takes only the four text fields of the order; the phone number is bound separately through
     * bindAndShowPhoneNumber.
     */
    void bindBasicUi(String onLocation, String offLocation, String passengerNote, String reservationTime);

    // 取得 Intent 的 value 資料
    String getStringExtra(String key);

    // 串接 tokenExpired
    void performTokenExpiredAction();

    // 顯示申請已送出UI
    void displayApplicationSentUi(String reserveType);

    // 顯示直接接單UI
    void displayDirectGrabUi();

    // 提示
    void toast(String msg);

    // 結束頁面
    void closePage();

    // 播放接單聲
    void playGrabSuccessRingtone();

    // 停止接單聲
    void stopGrabSuccessRingtone();

    // 請求後端刷新登入token與alarm Service
    void requestAndUpdateAlarmData();

    // 設置路線規劃Listener
    void scheduleRoutePlanClickListener(ButtonActionListener buttonActionListener);

    // 取得路線圖
    void scheduleTheShortestRoutes(String onLocation, String offLocation);

    // 綁定處理電話按鈕
    void bindAndShowPhoneNumber(String phoneNumber);

    // 導入申請已派遊覽車 ListPage
    void intentToAssignedReserveListPage();
}
