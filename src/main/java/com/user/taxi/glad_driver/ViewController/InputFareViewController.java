/*
 * Drives a numeric-keypad fare-entry dialog. initView looks up the digit buttons, reset button,
 * result text and payment buttons, then wires the digits and reset. Each payment setter attaches a
 * listener that reads the current text, validates it and reports onAmountValid or onAmountInValid.
 * The isEmptyStatus flag, set by reset, makes the next digit replace the displayed "0" instead of
 * appending to it.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class InputFareViewController extends DialogViewController implements IInputFareViewController {
    private Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    private TextView resultText;
    private Button enterpriseButton;
    private Button qrCodeButton;
    private Button maternityAndChildShuttleQRCodeButton;
    private Button cashButton;
    private Button resetBtn;
    private Button leaveButton;

    /**
     * True only after reset, while the display holds a placeholder "0" for the next digit to
     * overwrite. It starts false, so digits typed on a fresh dialog append to whatever text the
     * layout initially holds.
     */
    private boolean isEmptyStatus = false;

    public InputFareViewController(Dialog dialog) {
        super(dialog);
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
        qrCodeButton = getView(R.id.qrcode_pay_btn);
        maternityAndChildShuttleQRCodeButton = getView(R.id.maternityAndChildShuttleQRCodeBtn);
        // This wiring must follow the lookups above, since both helpers dereference those button
        // fields.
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
    public void showQrCodeOption() {
        qrCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQrCodeOption() {
        qrCodeButton.setVisibility(View.GONE);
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
    public void showLeftOption() {
        leaveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Every payment setter wraps its listener with the same validation, so the cash, enterprise,
     * QR-code and shuttle buttons all accept exactly the same amounts.
     */
    @Override
    public void setCashPaymentAmountExportListener(PaymentAmountExportListener listener) {
        cashButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setEnterprisePaymentAmountExportListener(PaymentAmountExportListener listener) {
        enterpriseButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }


    @Override
    public void setQRCodePaymentAmountExportListener(PaymentAmountExportListener listener) {
        qrCodeButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setMaternityAndChildShuttleQRCodePaymentAmountExportListener(PaymentAmountExportListener listener) {
        maternityAndChildShuttleQRCodeButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setLeaveClickListener(View.OnClickListener listener) {
        leaveButton.setOnClickListener(listener);
    }


    /**
     * Binds keys 1 through 9 and 0 to listeners that each append their own digit.
     */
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
     * Appends digit i to the display: for example "12" followed by 3 gives "123", while after
     * reset "0" followed by 5 gives "5", not "05". Length is not capped here, so overlong input is
     * caught only when a payment button is pressed.
     */
    private View.OnClickListener getCalculatorClickListener(int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String prevString = resultText.getText()
                        .toString();
                if (isEmptyStatus) {
                    resultText.setText(String.valueOf(i));
                    isEmptyStatus = false;
                } else {
                    resultText.setText(prevString + String.valueOf(i));
                }
            }
        };
    }

    private void setResetClickListener() {
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows "0" and arms isEmptyStatus; a payment click at this point reports the
                // amount as invalid because the text starts with "0".
                resultText.setText("0");
                isEmptyStatus = true;
            }
        });
    }

    /**
     * Builds a new click listener for each payment button, closing over the given listener.
     */
    private View.OnClickListener getPaymentOutPutClickListener(PaymentAmountExportListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textString = resultText.getText()
                        .toString();
                // Checks run in order, and the first failure reports onAmountInValid: empty text,
                // a leading zero (which also rejects "0"), more than six characters, then a range
                // of 1 to 999999.
                if (textString.isEmpty()){
                    listener.onAmountInValid();
                }else if (textString.startsWith("0")){
                    listener.onAmountInValid();
                } else if (textString.length() > 6){
                    listener.onAmountInValid();
                } else if (Integer.parseInt(textString) <1 || Integer.parseInt(textString) > 999999 ){
                    listener.onAmountInValid();
                } else {
                    // Passes the parsed integer back as a string, so "250" reaches the listener as
                    // "250".
                    listener.onAmountValid(String.valueOf(Integer.parseInt(textString)));
                }
            }
        };
    }
}
