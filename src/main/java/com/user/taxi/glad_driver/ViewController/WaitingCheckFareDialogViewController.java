/*
 * Binds a dialog's count label and reset control, showing a count string and forwarding reset taps
 * to a caller's listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;

import org.jetbrains.annotations.NotNull;

public class WaitingCheckFareDialogViewController extends DialogViewController implements IWaitingCheckFareDialogViewController {

    /**
     * The reset control is a TextView used as a button.
     */
    private TextView resetBtn, countTextView;

    public WaitingCheckFareDialogViewController(Dialog dialog) {
        super(dialog);
    }

    @Override
    protected void initView() {
        resetBtn = getView(R.id.reset_fare_btn);
        countTextView = getView(R.id.count_textview);
    }

    @Override
    public void setCount(@NotNull String count) {
        countTextView.setText(count);
    }

    @Override
    public void setResetClickListener(ResetClickListener listener) {
        // Each tap calls the listener with no arguments. The dialog itself is not closed here.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
            }
        });
    }
}
