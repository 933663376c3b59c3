package com.user.taxi.glad_driver.v2.ui.ui_operations;

import android.content.Intent;

import com.user.taxi.glad_driver.v2.ui.ui_operations.action_listener.ButtonActionListener;

/**
 * Contract for the incoming reservation notice. It covers ringtone checks and playback, and a
 * dialog with title, time, location, note and two buttons. It also reads Intent extras and opens
 * the order-info page with an order id and number.
 */
public interface IReserveNotificationUiOps {

    // 檢查充 Ringtone 物件是否已被初始化
    boolean checkRingtoneIsUninitialized();

    // 播放提示音
    void playReservationNotificationRingtone();

    // 播放路線圖預約單提示音
    void playLineReservationNotificationRingtone();

    // 設置 dialog 基礎 UI View
    void setUpDialogBaseView();

    // 顯示 Dialog
    void showDialog(ButtonActionListener buttonActionListener);

    // 關閉 Dialog
    void closeDialog();

    // 設置 dialog 黃色 title
    void setDialogTitle(String msg);

    // 設置 dialog 時間
    void setDialogTime(String msg);

    // 設置 dialog 時間元件 的顏色
    void changeDialogTimeColor(int color);

    // 設置 dialog 上車地點
    void setDialogLocation(String msg);

    // 設置 dialog 上車備註
    void setDialogNote(String msg);

    // 設置 dialog 搶單按鈕 click 搶單方法
    void setDialogConfirmListener(ButtonActionListener buttonActionListener);

    // 設置 dialog 暫不接單按鈕 click 搶單方法
    void setDialogIgnoreListener(ButtonActionListener buttonActionListener);

    // 設置 Intent
    void setIntent(Intent getIntent);

    int getIntExtra(String order, int orderNumber);

    // 導入 預約單訂單資訊頁面
    void navigationToReserveCheckOrderInfoPage(String orderId, int orderNumber);

    // 關閉頁面
    void closePage();

    // 取得 Intent 內部的 value
    String getStringExtra(String extraKeyName);

    // 取得 App 報名
    String getPackageName();

}
