/*
 * Runs a numeric keypad dialog for entering a fare. Digit buttons append to the result text. The
 * reset button puts "0" back and sets isEmptyStatus so that the next digit replaces that zero. The
 * enterprise, cash and shuttle QR buttons validate the typed amount before handing it to the
 * caller's PaymentAmountExportListener. Which payment and leave buttons appear is decided by the
 * caller through the show and hide methods. The keypad and reset listeners are installed inside
 * initView, so they work as soon as the views are found.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class ReservationEnterpriseInputFareViewController extends DialogViewController implements IReservationEnterpriseInputFareViewController {

    private Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven ,btnEight, btnNine, btnZero;
    private Button enterpriceButton;
    private Button cashButton;
    private Button leaveButton;
    private Button resetButton;
    private Button maternityAndChildShuttleQRCodeButton;
    private TextView resultText;
    /**
     * Set by reset and cleared by the next digit. It starts false, so digits typed before any
     * reset append to whatever text the layout first shows.
     */
    private boolean isEmptyStatus = false;

    public ReservationEnterpriseInputFareViewController(Dialog dialog) {
        super(dialog);
    }

    @Override
    protected void initView() {
        btnOne = getView(R.id.inpute_one);
        btnTwo = getView(R.id.inpute_two);
        btnThree = getView(R.id.inpute_three);
        btnFour = getView(R.id.inpute_four);
        btnFive = getView(R.id.inpute_five);
        btnSix = getView(R.id.inpute_six);
        btnSeven = getView(R.id.inpute_seven);
        btnEight = getView(R.id.inpute_eight);
        btnNine = getView(R.id.inpute_nine);
        btnZero = getView(R.id.inpute_zero);
        resetButton = getView(R.id.reset_btn);
        cashButton = getView(R.id.inpute_cash_confirm);
        leaveButton = getView(R.id.inpute_leave_confirm);
        enterpriceButton = getView(R.id.inpute_enterprice_confirm);
        maternityAndChildShuttleQRCodeButton = getView(R.id.maternityAndChildShuttleQRCodeBtn);
        resultText = getView(R.id.input_text);
        setNumberButtonClickListener();
        setResetClickListener();
    }

    private void setNumberButtonClickListener() {
        btnOne.setOnClickListener(getCalculatorClickListener(1));
        btnTwo.setOnClickListener(getCalculatorClickListener(2));
        btnThree.setOnClickListener(getCalculatorClickListener(3));
        btnFour.setOnClickListener(getCalculatorClickListener(4));
        btnFive.setOnClickListener(getCalculatorClickListener(5));
        btnSix.setOnClickListener(getCalculatorClickListener(6));
        btnSeven.setOnClickListener(getCalculatorClickListener(7));
        btnEight.setOnClickListener(getCalculatorClickListener(8));
        btnNine.setOnClickListener(getCalculatorClickListener(9));
        btnZero.setOnClickListener(getCalculatorClickListener(0));
    }

/**
 * Each listener captures its own digit, and the amount is built as text rather than by arithmetic,
 * so pressing 1, 2, 0 gives "120".
 */
private View.OnClickListener getCalculatorClickListener(int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is read before the branch because only the append case needs
                // it.
                String changeResultText = resultText.getText().toString();
                // After a reset the shown "0" is replaced instead of appended to
                if (isEmptyStatus) {
                    resultText.setText(String.valueOf(i));
                    isEmptyStatus =false;
                } else {
                    resultText.setText(changeResultText + String.valueOf(i));
                }
            }
        };
    }

    private void setResetClickListener() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first digit after a reset replaces the zero. So reset, then 0, then 5
                // gives "0" and then "05", which a payment button later refuses for its leading
                // zero.
                resultText.setText("0");
                isEmptyStatus = true;
            }
        });
    }

    @Override
    public void showEnterpriseButton() {
        enterpriceButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEnterpriseButton() {
        enterpriceButton.setVisibility(View.GONE);
    }

    @Override
    public void showCashButton() {
        cashButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCashButton() {
        cashButton.setVisibility(View.GONE);
    }

    @Override
    public void showMaternityAndChildShuttlePaymentOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMaternityAndChildShuttlePaymentOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.GONE);
    }

    @Override
    public void showLeaveButton() {
        leaveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLeaveButton() {
        leaveButton.setVisibility(View.GONE);
    }

    @Override
    public void setLeaveButtonTitle(String title) {
        leaveButton.setText(title);
    }

    @Override
    public void setEnterpriseClickListener(PaymentAmountExportListener enterpriceListener) {
        // All three payment buttons share the same validation and differ only in which listener
        // receives the result.
        enterpriceButton.setOnClickListener(getPaymentOutPutClickListener(enterpriceListener));
    }

    @Override
    public void setCashClickListener(PaymentAmountExportListener cashListener) {
        cashButton.setOnClickListener(getPaymentOutPutClickListener(cashListener));
    }

    @Override
    public void setLeaveClickListener(ClickListener leaveListener) {
        // The leave button skips amount validation and just forwards the tap.
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveListener.onClick();
            }
        });
    }

    @Override
    public void setMaternityAndChildShuttleQRCodeClickListener(PaymentAmountExportListener shuttleListener) {
        maternityAndChildShuttleQRCodeButton.setOnClickListener(getPaymentOutPutClickListener(shuttleListener));
    }

    // Accepts only amounts from 1 to 999999 without leading zeros
    private View.OnClickListener getPaymentOutPutClickListener(PaymentAmountExportListener amountListener){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountString = resultText.getText().toString();
                // Each failing check calls onAmountInValid, and the caller receives no amount.
                if (amountString.isEmpty()){
                    amountListener.onAmountInValid();
                } else if (amountString.startsWith("0")){
                    amountListener.onAmountInValid();
                } else if (amountString.length() > 6) {
                    amountListener.onAmountInValid();
                } else if (Integer.parseInt(amountString) < 1 || Integer.parseInt(amountString) > 999999){
                    amountListener.onAmountInValid();
                } else {
                    // For example, "250" passes every check and the listener receives "250".
                    // Passing through parseInt hands over the digits as a plain number string.
                    amountListener.onAmountValid(String.valueOf(Integer.parseInt(amountString)));
                }
            }
        };
    }
}
