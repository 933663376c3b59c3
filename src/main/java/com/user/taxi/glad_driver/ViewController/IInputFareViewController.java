/*
 * Fare input screen with enterprise, cash, QR code and maternity-and-child-shuttle QR code routes,
 * each reporting through its own PaymentAmountExportListener. The enterprise, QR code and shuttle
 * options can be shown or hidden, and a leave click hook is also offered.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface IInputFareViewController {
    void showLeftOption();

    void hideEnterpriseOption();
    void showEnterpriseOption();
    void setEnterprisePaymentAmountExportListener(PaymentAmountExportListener listener);
    void setCashPaymentAmountExportListener(PaymentAmountExportListener listener);
    void setQRCodePaymentAmountExportListener(PaymentAmountExportListener listener);
    void setMaternityAndChildShuttleQRCodePaymentAmountExportListener(PaymentAmountExportListener listener);
    void setLeaveClickListener(View.OnClickListener listener);
    void hideQrCodeOption();
    void showQrCodeOption();
    void hideMaternityAndChildShuttleQRCodeOption();
    void showMaternityAndChildShuttleQRCodeOption();
}
