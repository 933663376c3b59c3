package com.user.taxi.glad_driver.Dialog;

import androidx.annotation.NonNull;

import com.user.taxi.glad_driver.ViewController.IReservationEnterpriseInputFareViewController;
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener;

/**
 * Contract for the fare keypad dialog. The show and hide calls each switch one button. The payment
 * setters deliver a checked amount through PaymentAmountExportListener, while the leave setter
 * takes a plain callback with no amount.
 */
public interface IAirportReservationInputFareViewController {

    /**
     * 顯示企業按鈕
     */
    void showEnterpriseButton();

    /**
     * 隱藏企業按鈕
     */
    void hideEnterpriseButton();

    /**
     * 顯示現金按鈕
     */
    void showCashButton();

    /**
     * 隱藏現金按鈕
     */
    void hideCashButton();

    /**
     * 顯示 接送兒QR碼按鈕
     */
    void showMaternityAndChildShuttlePaymentOption();

    /**
     * 隱藏 接送兒QR碼按鈕
     */
    void hideMaternityAndChildShuttlePaymentOption();

    /**
     * 顯示離開按鈕
     */
    void showLeaveButton();

    /**
     * 隱藏離開按鈕
     */
    void hideLeaveButton();

    /**
     * 修改離開按鈕文字
     */
    void setLeaveButtonTitle(String text);

    /**
     * 設定企業 Click event
     * @param listener
     */
    void setEnterpriseClickListener(@NonNull final PaymentAmountExportListener listener);

    /**
     * 設定現金 Click event
     * @param listener
     */
    void setCashClickListener(@NonNull final PaymentAmountExportListener listener);

    /**
     * 設定離開行程 點擊 Click event
     * @param listener
     */
    void setLeaveClickListener(@NonNull final IReservationEnterpriseInputFareViewController.ClickListener listener);

    /**
     * 設定 接送兒QR碼 點擊 Click event
     * @param listener
     */
    void setMaternityAndChildShuttleQRCodeClickListener(@NonNull final PaymentAmountExportListener listener);


    interface ClickListener {
        void onClick();
    }
}
