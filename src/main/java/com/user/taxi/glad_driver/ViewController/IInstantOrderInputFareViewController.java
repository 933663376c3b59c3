/*
 * Fare input for instant orders with enterprise, cash and maternity-and-child-shuttle QR code
 * routes, each reporting through a PaymentAmountExportListener. Unlike IInputFareViewController it
 * has no plain QR code route, and the cash and shuttle buttons can also be disabled and enabled.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface IInstantOrderInputFareViewController {
    void showLeaveOption();
    void hideLeaveOption();
    void setEnterprisePaymentAmountExportListener(PaymentAmountExportListener listener);
    void setCashPaymentAmountExportListener(PaymentAmountExportListener listener);
    void setMaternityAndChildShuttleQRCodePaymentAmountExportListener(PaymentAmountExportListener listener);
    void setLeaveClickListener(View.OnClickListener listener);
    void hideEnterpriseOption();
    void showEnterpriseOption();
    void hideMaternityAndChildShuttleQRCodeOption();
    void showMaternityAndChildShuttleQRCodeOption();
    void setMaternityAndChildShuttleQRCodeButtonDisable();
    void setCashButtonDisable();
    void setMaternityAndChildShuttleQRCodeButtonEnable();
    void setCashButtonEnable();
}
