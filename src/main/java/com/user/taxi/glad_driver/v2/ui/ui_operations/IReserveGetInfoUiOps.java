/*
 * Declares the operations a reserved-order info screen offers its caller: reading Intent extras,
 * binding order fields, status and cancel reasons into the UI, showing or hiding buttons, and
 * registering click listeners. Clicks reach the caller through ButtonActionListener,
 * LocationNavigationListener and DialogActionListener callbacks. The caller then answers by
 * calling back into methods such as navigationOnLocation, openCallPhonePage,
 * intentToTakePassengerPage or finish.
 */
package com.user.taxi.glad_driver.v2.ui.ui_operations;

import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetDataClass;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.DialogActionListener;
import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.LocationNavigationListener;

public interface IReserveGetInfoUiOps {

    // 取得 Intent 值
    String getStringExtra(String key);

    // 綁定基本資料
    void bindBasicUi(String onLocation, String offLocation, String passengerNote, String passengerOnLocationNote, String reservationTime, String payMethod, String userName, String reservationType, String id);

    // 綁定乘客上車人數資訊
    void bindPassengerCountUi(String passengerCountString);

    // 綁定付款方式UI
    void bindPaymentInfoUi(String paymentInfo);

    // 顯示訂單狀態
    void bindOrderStatusUi(String orderStatus);

    // 綁定畫面上乘客取消原因
    void bindPassengerCancelReasonUi(String passengerCancelReason);

    // 綁定畫面上司機取消原因
    void bindDriverCancelReasonUi(String driverCancelReason);

    // 隱藏提前上車乘客資訊資訊
    void hidePassengerInfoUi();

    // 顯示取消接單按鈕
    void showCancelApplyButton();

    // 顯示乘客取消提示文字
    void showPassengerCancel();

    // 顯示司機取消提示文字
    void showDriverCancel();

    // 設置 onLocation 頁面 click 監聽事件（地圖導航）
    void setOnLocationNavigationListener(LocationNavigationListener locationNavigationListener);

    // 設置 offLocation 頁面 click 監聽事件（地圖導航）
    void setOffLocationNavigationListener(LocationNavigationListener locationNavigationListener);

    // 設置 CallPhone 頁面 click 監聽事件
    void setCallPhoneClickListener(ButtonActionListener buttonActionListener);

    // 設置允許乘車按鈕click監聽事件
    void setTakePassengerClickListener(ButtonActionListener buttonActionListener);

    // 設置取消預約接單按鈕click監聽事件
    void setCancelApplyClickListener(ButtonActionListener buttonActionListener);

    // 顯示取消訂單的資訊詢問框
    void showCancelApplyConfirmDialog(DialogActionListener ensureActionListener, DialogActionListener cancelActionListener);

    // 清除 AlertDialogUtil 物件內容，避免Activity離開後無法被Java的GC回收造成內存洩漏
    void cleanAlertDialogUtils();

    void performTokenExpired();

    /**
     * istimeMatch is a boxed Boolean, so the value reaching implementations may be null as well as
     * true or false; the order data travels beside it as a ReserveGetDataClass.
     */
    void intentToTakePassengerPage(Boolean istimeMatch, ReserveGetDataClass reserveGetDataClass);

    // 打開撥號頁面
    void openCallPhonePage(String number);

    // 發送Toast
    void toast(String msg);

    // 關閉頁面
    void finish();

    // TokenExpired
    void performTokenExpiredLock();

    // navigationOnLocation
    void navigationOnLocation(String onLocation);

    // navigationOffLocation
    void navigationOffLocation(String offLocation);

    void hideCompleteBtn();

    /**
     * Receives the reservation type as a plain string; the implementation decides which types show
     * the button, and hideCompleteBtn is the counterpart.
     */
    void renderCompleteBtnUi(String reserveType);
}
