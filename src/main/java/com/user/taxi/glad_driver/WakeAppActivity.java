/*
 * Shows a reminder dialog, calls triggerWakeScreen, and closes itself after 5000 ms or as soon as
 * the user taps the confirm button, whichever comes first.
 */
package com.user.taxi.glad_driver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.user.taxi.glad_driver.Base.FundationActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WakeAppActivity extends FundationActivity {

    private AlertDialog alert;
    /**
     * A java.util.Timer runs its task on its own background thread, so the close step must hop
     * back to the UI thread.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_app, true);

        showAlert();
        triggerWakeScreen();
        // The countdown starts after the dialog is shown, so the 5000 ms is measured from when the
        // reminder appears.
        scheduleClosePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissAlert();
        // Cancelling drops any pending close task, so the timer does not fire after the activity
        // has gone.
        timer.cancel();
    }

    private void showAlert(){
        alert = new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("「目前您正在排班中若離開司機APP過久，會造成GPS延遲傳送給系統，影響排班及退班。 " +
                        "系統即將在5秒後自動回到司機APP畫面。」")
                .setPositiveButton("確認", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping confirm closes the page right away, without waiting for the
                        // timer.
                        closePage();
                        dismissAlert();
                    }
                }).show();
    }

    private void dismissAlert(){
        // Setting alert to null makes a second call a no-op, because both onClick and onDestroy
        // call this method.
        if(alert != null) {
            alert.cancel();
            alert = null;
        }
    }

    private void scheduleClosePage(){
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                closePage();
            }
        }, 5000);
    }

    private void closePage(){
        // The timer thread cannot touch the activity directly, so finish is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public ArrayList<String> getRequestPermissionList() {
        // A new empty list is returned on each call.
        return new ArrayList<>();
    }
}
