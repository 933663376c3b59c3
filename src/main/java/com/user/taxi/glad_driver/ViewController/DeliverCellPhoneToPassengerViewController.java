/*
 * Wires the dialog's confirm button to a DeliverConfirmListener. initView runs from the base
 * constructor and finds the button, and each click is forwarded as onConfirm.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.user.taxi.glad_driver.R;

public class DeliverCellPhoneToPassengerViewController extends DialogViewController implements IDeliverCellPhoneToPassengerViewController  {
    private Button confirmButton;

    public DeliverCellPhoneToPassengerViewController(Dialog dialog){
        super(dialog);
    }

    @Override
    protected void initView(){
        confirmButton= getView(R.id.delive_confirm_button);
    }

    @Override
    public void setConfirmListener(DeliverConfirmListener listener) {
        // Each call installs a new handler that replaces the previous one; the listener is
        // captured in the handler, not kept in a field.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }
}
