/*
 * Show, hide and click-listener hooks for the leave, cash, enterprise and maternity-and-child
 * shuttle buttons of a reservation fare-entry view.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IReservationEnterpriseInputFareViewController {

    void showLeaveButton();

    void setLeaveButtonTitle(String title);

    void setLeaveClickListener(ClickListener listener);

    void hideLeaveButton();

    void showCashButton();

    void hideCashButton();

    void showEnterpriseButton();

    void hideEnterpriseButton();

    void showMaternityAndChildShuttlePaymentOption();

    void hideMaternityAndChildShuttlePaymentOption();

    /**
     * Payment buttons take a PaymentAmountExportListener, not the plain ClickListener that the
     * leave button uses.
     */
    void setCashClickListener(PaymentAmountExportListener listener);

    void setEnterpriseClickListener(PaymentAmountExportListener listener);

    void setMaternityAndChildShuttleQRCodeClickListener(PaymentAmountExportListener listener);

    interface ClickListener {

        void onClick();
    }
}
