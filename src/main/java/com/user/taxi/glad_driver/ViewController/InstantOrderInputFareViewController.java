/*
 * Drives a numeric keypad dialog in which the driver types a fare. Digit buttons build the amount
 * as text in resultText. The reset button sets the text to 0 and marks the next digit as a fresh
 * start. Each payment button (cash, enterprise, maternity-and-child shuttle QR code) validates the
 * current text before passing it to its PaymentAmountExportListener. isEmptyStatus is the only
 * state shared between the reset listener and the digit listeners. initView wires the keypad
 * itself, while callers set the payment and leave listeners and the visibility and enabled
 * toggles.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class InstantOrderInputFareViewController extends DialogViewController implements IInstantOrderInputFareViewController {
    private Button leaveButton;
    private Button btnOne;
    private Button btnTwo;
    private Button btnThree;
    private Button btnFour;
    private Button btnFive;
    private Button btnSix;
    private Button btnSeven;
    private Button btnEight;
    private Button btnNine;
    private Button btnZero;
    private TextView resultText;
    private Button resetBtn;
    private Button enterpriseButton;
    private Button cashButton;
    private Button maternityAndChildShuttleQRCodeButton;
    /**
     * Set by reset so the next digit replaces the shown 0 instead of being appended. It starts
     * false, so digits typed before any reset are appended to whatever resultText already holds.
     */
    private boolean isEmptyStatus = false;


    public InstantOrderInputFareViewController(Dialog dg) {
        super(dg);
    }

    @Override
    protected void initView() {
        leaveButton = getView(R.id.inpute_leave_confirm);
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
        resultText = getView(R.id.input_text);
        resetBtn = getView(R.id.reset_btn);
        cashButton = getView(R.id.inpute_cash_confirm);
        enterpriseButton = getView(R.id.inpute_enterprice_confirm);
        maternityAndChildShuttleQRCodeButton = getView(R.id.maternityAndChildShuttleQRCodeBtn);
        // The keypad and reset listeners are attached right after the buttons are looked up,
        // because they need nothing from callers.
        setNumberButtonClickListener();
        setResetClickListener();
    }

    @Override
    public void showEnterpriseOption() {
        enterpriseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEnterpriseOption() {
        enterpriseButton.setVisibility(View.GONE);
    }

    @Override
    public void showLeaveOption() {
        leaveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLeaveOption() {
        leaveButton.setVisibility(View.GONE);
    }


    @Override
    public void showMaternityAndChildShuttleQRCodeOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMaternityAndChildShuttleQRCodeOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.GONE);
    }

    @Override
    public void setCashPaymentAmountExportListener(PaymentAmountExportListener listener) {
        cashButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setEnterprisePaymentAmountExportListener(PaymentAmountExportListener listener) {
        enterpriseButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setMaternityAndChildShuttleQRCodePaymentAmountExportListener(PaymentAmountExportListener listener) {
        maternityAndChildShuttleQRCodeButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setLeaveClickListener(View.OnClickListener listener) {
        leaveButton.setOnClickListener(listener);
    }

    @Override
    public void setMaternityAndChildShuttleQRCodeButtonEnable() {
        maternityAndChildShuttleQRCodeButton.setEnabled(true);
    }

    @Override
    public void setMaternityAndChildShuttleQRCodeButtonDisable() {
        maternityAndChildShuttleQRCodeButton.setEnabled(false);
    }

    @Override
    public void setCashButtonEnable() {
        cashButton.setEnabled(true);
    }

    @Override
    public void setCashButtonDisable() {
        cashButton.setEnabled(false);
    }

    private void setNumberButtonClickListener() {
        // Each digit button gets its own listener that carries its digit; for example, btnSeven
        // adds 7.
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

    private void setResetClickListener() {
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen reads 0, but with isEmptyStatus true the next digit overwrites it:
                // pressing reset, then 4, then 5 gives 45, not 045.
                resultText.setText(String.valueOf(0));
                isEmptyStatus = true;
            }
        });
    }

    private View.OnClickListener getCalculatorClickListener(final int number) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = resultText.getText().toString();
                if (isEmptyStatus) {
                    resultText.setText(String.valueOf(number));
                    isEmptyStatus = false;
                } else {
                    // Digits are joined as text, so nothing can overflow while typing. Limits are
                    // checked only when a payment button is pressed.
                    resultText.setText(inputText + String.valueOf(number));
                }
            }
        };
    }

    private View.OnClickListener getPaymentOutPutClickListener(PaymentAmountExportListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String priceString = resultText.getText().toString();
                // The order of the checks matters. The length check comes before parseInt, so a
                // string such as 12345678901 is rejected before it can overflow int and throw. For
                // example, an empty string or 0 is invalid, 1234567 is invalid with seven digits,
                // and 1500 passes.
                if (priceString.isEmpty()) {
                    listener.onAmountInValid();
                } else if (priceString.startsWith("0")) {
                    listener.onAmountInValid();
                } else if (priceString.length() > 6) {
                    listener.onAmountInValid();
                } else if (Integer.parseInt(priceString) < 1 || Integer.parseInt(priceString) > 999999) {
                    listener.onAmountInValid();
                } else {
                    // Reparses so the listener receives the decimal form of the accepted value;
                    // for example, 1500 is passed as "1500".
                    priceString = String.valueOf(Integer.parseInt(priceString));
                    listener.onAmountValid(priceString);
                }
            }
        };
    }
}
