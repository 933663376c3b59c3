/*
 * Binds the confirm button of the reservation-finished dialog fragment and forwards its clicks to
 * a ConfirmClickListener through that listener's no-argument onClick.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.Button;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.DialogFragment.DialogReserveFinished;

public class DialogReserveFinishedViewController extends FragmentViewController<DialogReserveFinished> implements IDialogReserveFinishedViewController {
    private Button confirmButton;
    public DialogReserveFinishedViewController(DialogReserveFinished dialogFragment){
        super(dialogFragment);
    }

    @Override
    protected void initView(){
        confirmButton= getView(R.id.finishedconfirm_button);
    }

    @Override
    public void setConfirmClickListener(ConfirmClickListener listener) {
        // A fresh anonymous handler wraps the listener on each call, so only the latest listener
        // receives clicks.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
