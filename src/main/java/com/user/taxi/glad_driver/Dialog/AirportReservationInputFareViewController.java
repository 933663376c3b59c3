/*
 * Drives a fare-entry keypad inside a dialog. Digit buttons append to a result text view, and the
 * reset button puts "0" back and flags that the next digit should replace it. The cash, enterprise
 * and QR-code buttons check the entered text before reporting to a PaymentAmountExportListener,
 * while the leave button fires a ClickListener that takes no arguments. initView must run before
 * any show, hide or setter method, because all of them use the button fields it fills in. Callers
 * choose which payment buttons are visible and attach one listener to each.
 */
package com.user.taxi.glad_driver.Dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.ViewController.DialogViewController;
import com.user.taxi.glad_driver.ViewController.IReservationEnterpriseInputFareViewController;
import com.user.taxi.glad_driver.ViewController.PaymentAmountExportListener;

public class AirportReservationInputFareViewController extends DialogViewController implements IAirportReservationInputFareViewController{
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
    private Button resetButton;
    private Button cashButton;
    private Button leaveButton;
    private Button enterpriceButton;
    private Button maternityAndChildShuttleQRCodeButton;
    private TextView resultText;
    /**
     * Set true only by reset, so that the "0" reset shows is replaced by the next digit and does
     * not become a leading zero. It starts false, so before any reset, digits are appended to
     * whatever text the layout shows.
     */
    private boolean isEmptyStatus = false;

    public AirportReservationInputFareViewController(Dialog dialog) {
        super(dialog);
    }

    @Override
    protected void initView() {
        btnOne = (Button) getView(R.id.inpute_one);
        btnTwo = (Button) getView(R.id.inpute_two);
        btnThree = (Button) getView(R.id.inpute_three);
        btnFour = (Button) getView(R.id.inpute_four);
        btnFive = (Button) getView(R.id.inpute_five);
        btnSix = (Button) getView(R.id.inpute_six);
        btnSeven = (Button) getView(R.id.inpute_seven);
        btnEight = (Button) getView(R.id.inpute_eight);
        btnNine = (Button) getView(R.id.inpute_nine);
        btnZero = (Button) getView(R.id.inpute_zero);
        resetButton = (Button) getView(R.id.reset_btn);
        cashButton = (Button) getView(R.id.inpute_cash_confirm);
        leaveButton = (Button) getView(R.id.inpute_leave_confirm);
        enterpriceButton = (Button) getView(R.id.inpute_enterprice_confirm);
        maternityAndChildShuttleQRCodeButton = (Button) getView(R.id.maternityAndChildShuttleQRCodeBtn);

        resultText = (TextView) getView(R.id.input_text);

        // Only the digit and reset handlers are wired here; the payment and leave handlers come
        // later through the setters, so those buttons do nothing until a caller sets them.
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
     * Each listener captures its own digit, so the ten buttons share this one method but each
     * appends a different number.
     */
    private View.OnClickListener getCalculatorClickListener(final int number) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String originText = resultText.getText().toString();
                // After reset: the text is "0", pressing 5 gives "5", and pressing 3 next gives
                // "53".
                if(isEmptyStatus){
                    resultText.setText(String.valueOf(number));
                    isEmptyStatus = false;
                }else{
                    // No length limit is applied while typing; over-long input is only rejected
                    // when a payment button is pressed.
                    resultText.setText(originText + String.valueOf(number));
                }
            }
        };
    }

    private void setResetClickListener() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultText.setText("0");
                // Pressing 0 right after reset gives "0" and clears the flag, so a further 7
                // produces "07". The payment check later rejects that because of the leading zero.
                isEmptyStatus = true;
            }
        });
    }

    /**
     * 顯示企業按鈕
     */
    public void showEnterpriseButton(){
        enterpriceButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隱藏企業按鈕
     */
    public void hideEnterpriseButton(){
        enterpriceButton.setVisibility(View.GONE);
    }

    /**
     * 顯示現金按鈕
     */
    public void showCashButton(){
        cashButton.setVisibility(View.VISIBLE);
    }
    /**
     * 隱藏現金按鈕
     */
    public void hideCashButton(){
        cashButton.setVisibility(View.GONE);
    }

    /**
     * 顯示 接送兒QR碼按鈕
     */
    @Override
    public void showMaternityAndChildShuttlePaymentOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隱藏 接送兒QR碼按鈕
     */
    @Override
    public void hideMaternityAndChildShuttlePaymentOption() {
        maternityAndChildShuttleQRCodeButton.setVisibility(View.GONE);
    }

    /**
     * 顯示離開按鈕
     */
    public void showLeaveButton(){leaveButton.setVisibility(View.VISIBLE);}
    /**
     * 隱藏離開按鈕
     */
    public void hideLeaveButton(){
        leaveButton.setVisibility(View.GONE);
    }
    /**
     * 修改離開按鈕文字
     */
    public void setLeaveButtonTitle(String text){
        leaveButton.setText(text);
    }

    /**
     * 設定企業 Click event
     * @param listener
     */
    public void setEnterpriseClickListener(@NonNull final PaymentAmountExportListener listener) {
        // The enterprise, cash and QR-code buttons all share the same amount check and differ only
        // in the listener they report to.
        enterpriceButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    /**
     * 設定現金 Click event
     * @param listener
     */
    public void setCashClickListener(@NonNull final PaymentAmountExportListener listener) {
        cashButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    @Override
    public void setLeaveClickListener(@NonNull final IReservationEnterpriseInputFareViewController.ClickListener listener) {
        // Leave does not read or check the amount.
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick();
            }
        });
    }

    /**
     * 設定 接送兒QR碼 點擊 Click event
     * @param listener
     */
    public void setMaternityAndChildShuttleQRCodeClickListener(@NonNull final PaymentAmountExportListener listener){
        maternityAndChildShuttleQRCodeButton.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    /**
     * Validation is done in a fixed order, and every failure calls onAmountInValid. Empty text
     * fails first. A leading "0" fails next, which covers both the bare "0" left by reset and
     * input like "012". More than six characters fails before parseInt, which keeps a long digit
     * string from overflowing int. Last comes the 1 to 999999 range check. Input that passes is
     * sent as its parsed integer string, so "1500" goes out as "1500".
     */
    private View.OnClickListener getPaymentOutPutClickListener(@NonNull final PaymentAmountExportListener listener){
       return new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               String inputText = resultText.getText().toString();
               if(inputText.isEmpty()) {
                   listener.onAmountInValid();
               }else if(inputText.startsWith("0")){
                   listener.onAmountInValid();
               }else if(inputText.length() > 6){
                   listener.onAmountInValid();
               }else if(Integer.parseInt(inputText) < 1 || Integer.parseInt(inputText) > 999999 ){
                   listener.onAmountInValid();
               }else{
                   // Re-parsing and converting back gives onAmountValid a plain decimal string
                   // rather than the raw text view content.
                   listener.onAmountValid(String.valueOf(Integer.parseInt(inputText)));
               }
           }
       };
    }
}
