/*
 * Shows a non-cancelable countdown dialog while a grab request is pending, and reports to the
 * caller when the countdown runs out. buildDialog wires the timer to the counter text and starts
 * it, showDialog puts the dialog on screen, and cancelDialog stops the timer and dismisses the
 * dialog. Call buildDialog first. Otherwise the other two methods fail on null fields, and the
 * error is only logged.
 */
package com.user.taxi.glad_driver.Dialog.GrabOrderResult;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Tool.CountDownTimerClass;
import com.user.taxi.glad_driver.Tool.TimerListener;

import timber.log.Timber;

public class GrabLoadingDialog {

    private AlertDialog dialogGrabLoading;
    private Context context;
    private CountDownTimerClass countDownTimer;

    public GrabLoadingDialog(Context context){
        this.context = context;
    }

    public void buildDialog(final GrabLoadingFinishListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_counter_grab_order, null);
        final TextView counter = dialoglayout.findViewById(R.id.counter);

        // The timer starts here at build time, not in showDialog, so any delay before showDialog
        // shortens the visible countdown.
        countDownTimer = new CountDownTimerClass(17_000);
        countDownTimer.setTimerListener(new TimerListener() {
            @Override
            public void onTickAct(long millisUntilFinished) {
                // Integer division floors the remaining time, so 16,400 ms left shows as 16.
                counter.setText("最多" + millisUntilFinished/1000 + "秒結束");
            }
            @Override
            public void onFinishAct(long millisUntilFinished) {
                Timber.i("======finish");
                // The timer is stopped and the dialog closed before the listener runs, so the
                // callback can open another dialog without this one staying on top.
                cancelDialog();
                listener.onLoadingFinish();
            }
        });

        countDownTimer.start();


        builder.setView(dialoglayout);
        dialogGrabLoading = builder.create();
        dialogGrabLoading.setCancelable(false);

    }

    public void showDialog(){
        try{
            dialogGrabLoading.show();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    /**
     * Stopping the timer here keeps a dismissed dialog from firing onLoadingFinish later.
     */
    public void cancelDialog(){
        try{
            countDownTimer.cancel();
            dialogGrabLoading.dismiss();
        }catch (Exception e){
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }
}
