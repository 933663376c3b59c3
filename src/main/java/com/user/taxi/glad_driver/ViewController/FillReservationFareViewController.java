/*
 * Runs a digit keypad dialog for entering a fare, which is built up in a text view and checked on
 * confirm. initView looks up the buttons and the display, then wires the digit and reset handlers,
 * which share only the display text. The confirm handler is attached through
 * setPaymentExportListener. It reports onAmountInValid for bad input and otherwise hands the
 * parsed amount to onAmountValid.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

public class FillReservationFareViewController extends DialogViewController implements IFillReservationFareViewController{
    private Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    private Button btnReset, btnConfirm;
    private TextView resultText;
    public FillReservationFareViewController(Dialog dialog) {
        super(dialog);
    }

    @Override
    protected void initView() {
        btnOne = (Button)getView(R.id.input_one_button);
        btnTwo = (Button)getView(R.id.input_two_button);
        btnThree = (Button)getView(R.id.input_three_button);
        btnFour = (Button)getView(R.id.input_four_button);
        btnFive = (Button)getView(R.id.input_five_button);
        btnSix = (Button)getView(R.id.input_six_button);
        btnSeven = (Button)getView(R.id.input_seven_button);
        btnEight = (Button)getView(R.id.input_eight_button);
        btnNine = (Button)getView(R.id.input_nine_button);
        btnZero = (Button)getView(R.id.input_zero_button);
        btnReset=(Button)getView(R.id.reset_fare_btn);
        btnConfirm=(Button)getView(R.id.send_fare_button);
        resultText =(TextView) getView(R.id.display_fare_text);
        // Handlers are attached only after every view lookup above, because the listeners
        // dereference resultText and btnReset.
        setNumberClickListener();
        setResetClickListener();
    }

    private void setNumberClickListener(){
        setNumberClickListener(btnOne,"1");
        setNumberClickListener(btnTwo,"2");
        setNumberClickListener(btnThree,"3");
        setNumberClickListener(btnFour,"4");
        setNumberClickListener(btnFive,"5");
        setNumberClickListener(btnSix,"6");
        setNumberClickListener(btnSeven,"7");
        setNumberClickListener(btnEight,"8");
        setNumberClickListener(btnNine,"9");
        setNumberClickListener(btnZero,"0");

    }
    /**
     * All ten digit buttons share this handler. On click the digit is written into resultText,
     * replacing it when it equals an empty string and appending otherwise, so pressing 1, 2, 0
     * shows 120.
     */
    private void setNumberClickListener(View view,final String numberText){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultText.getText().equals("")) {
                    resultText.setText(numberText);
                } else {
                    resultText.setText(resultText.getText().toString() + numberText);
                }
            }
        });
    }
    private void setResetClickListener(){
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing to an empty string makes the next digit start a fresh amount, and makes
                // an immediate confirm report an invalid amount.
                resultText.setText("");
            }
        });
    }



    @Override
    public void setPaymentExportListener(PaymentAmountExportListener listener){
        // btnConfirm is assigned in initView, so this works only once initView has run; calling it
        // again replaces the previous confirm listener.
        btnConfirm.setOnClickListener(getPaymentOutPutClickListener(listener));
    }

    private View.OnClickListener getPaymentOutPutClickListener(PaymentAmountExportListener listener){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paymentNumber=resultText.getText().toString();
                if(paymentNumber.isEmpty()){
                    listener.onAmountInValid();
                    return;
                }
                // A leading zero rejects both a lone 0 and padded input such as 0120.
                if(paymentNumber.startsWith("0")){
                    listener.onAmountInValid();
                    return;
                }
                // Input longer than six digits, such as 1234567, is rejected here before any
                // parsing.
                if(paymentNumber.length()>6){
                    listener.onAmountInValid();
                    return;
                }
                if(Integer.parseInt(paymentNumber)<1||Integer.parseInt(paymentNumber)>999999){
                    listener.onAmountInValid();
                    return;
                }
                listener.onAmountValid(String.valueOf(Integer.parseInt(paymentNumber)));
            }
        };
    }

}
