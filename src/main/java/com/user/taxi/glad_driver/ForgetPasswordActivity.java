/*
 * Screen for resetting a forgotten password with a code sent to the phone. The send button checks
 * that the number has ten characters and asks ForgetPasswordPresenterImp to send the code. On
 * success the phone field is switched to TYPE_NULL and a Timer counts down sixty seconds, posting
 * each value through the main-thread Handler to the button label and making the button clickable
 * again at the end. The modify button validates all four fields, shows a progress dialog and
 * passes phone, code and new password to the presenter, which answers through the
 * ForgetPasswordView callbacks.
 */
package com.user.taxi.glad_driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.user.taxi.glad_driver.Base.FundationActivity;
import com.user.taxi.glad_driver.Presenter.ForgetPasswordPresenterImp;
import com.user.taxi.glad_driver.Tool.DialogManager.DialogConfirmListener;
import com.user.taxi.glad_driver.Tool.DialogManager.ForgetPasswordDialogManager;
import com.user.taxi.glad_driver.View.ForgetPasswordView;
import com.user.taxi.glad_driver.View.Login.LoginActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class ForgetPasswordActivity extends FundationActivity implements ForgetPasswordView {

    private ForgetPasswordPresenterImp forgetPasswordPresenterImp;
    private EditText mphone;
    private EditText mauth;
    private EditText mpassword;
    private EditText mconfirm;
    private String passengerPhone;
    private String passengerAuth;
    private String passengerPassword;
    private String passengerConfirm;
    private Button sendMessage;
    private Button modifyPassword;
    private ProgressDialog progressDialog;
    private Timer timer;
    private TimerTask task;
    /**
     * startflag is true while a countdown runs. sec holds the seconds left; it is decremented on
     * the Timer thread and read on the main thread by the handler.
     */
    private boolean startflag = false;
    private int sec = 60;

    /**
     * Created on the main thread with the no-arg constructor, so it runs on the main looper.
     * Message 1 redraws the label from the current sec, which may already have moved on since the
     * message was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sendMessage.setText(sec + " 秒後可重發");
            }
        }
    };

    private ForgetPasswordDialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogManager = new ForgetPasswordDialogManager(this);
        setContentView(R.layout.activity_forget_password, false);
        initial();
    }

    /**
     * Releases everything that could outlive the screen: the open dialogs, the progress dialog,
     * the running Timer and any queued countdown messages, so no label update reaches a destroyed
     * view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogManager.closeDialog();
        hideProgress();
        stoptimertask();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * An empty list: this screen names no permissions.
     */
    @Override
    public ArrayList<String> getRequestPermissionList() {
        return new ArrayList<String>();
    }

    private void initial() {
        forgetPasswordPresenterImp = new ForgetPasswordPresenterImp(this);
        sendMessage = findViewById(R.id.sendPhoneNumber);
        modifyPassword = findViewById(R.id.modify_button);
        mphone = findViewById(R.id.inputPhone);
        mauth = findViewById(R.id.authenticationCode);
        mpassword = findViewById(R.id.passwordView);
        mconfirm = findViewById(R.id.confirmView);
        initialButton();
    }

    //initial two buttons

    private void initialButton() {


        modifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every check runs even after an earlier failure, so all invalid fields get an
                // error. focusView ends on the last failing field in the order phone, code,
                // password, confirmation, and focus goes there.
                boolean cancel = false;
                View focusView = null;

                passengerPhone = mphone.getText().toString();
                passengerAuth = mauth.getText().toString();
                passengerPassword = mpassword.getText().toString();
                passengerConfirm = mconfirm.getText().toString();


                if (passengerPhone.isEmpty()) {
                    mphone.setError("請填電話號碼");
                    focusView = mphone;
                    focusView.requestFocus();
                    cancel = true;
                } else if (!isTaiwanPhoneLength(passengerPhone)) {
                    mphone.setError("電話格式不正確");
                    focusView = mphone;
                    focusView.requestFocus();
                    cancel = true;
                }


                if (TextUtils.isEmpty(passengerAuth)) {
                    mauth.setError("請輸入認證碼");
                    focusView = mauth;
                    cancel = true;
                }

                Timber.i("password");

                if (TextUtils.isEmpty(passengerPassword)) {
                    mpassword.setError("需要填寫密碼");
                    focusView = mpassword;
                    cancel = true;
                } else if (isPasswordValid(passengerPassword)) {
                    mpassword.setError("要多於6個字元");
                    focusView = mpassword;
                    cancel = true;
                }

                if (TextUtils.isEmpty(passengerConfirm)) {
                    mconfirm.setError("需要填寫密碼");
                    focusView = mconfirm;
                    cancel = true;
                } else if (isPasswordValid(passengerConfirm)) {
                    mconfirm.setError("要多於6個字元");
                    focusView = mconfirm;
                    cancel = true;
                }
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // The match check runs only after every field passes, so a mismatch is
                    // reported on its own and no request is sent.
                    if (passengerPassword.equals(passengerConfirm)) {
                        showProgress();
                        forgetPasswordPresenterImp.doModifyPasswordAsk(passengerPhone, passengerAuth, passengerPassword);
                    } else {
                        mconfirm.setError("密碼不正確");
                        mconfirm.requestFocus();
                    }
                }
            }
        });


        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                passengerPhone = mphone.getText().toString();
                Timber.i("電話" + passengerPhone);
                // Same ten-character rule as the modify button; the number is not otherwise
                // checked before the presenter receives it.
                if (passengerPhone.isEmpty() || !isTaiwanPhoneLength(passengerPhone)) {
                    mphone.setError("電話不正確");
                    mphone.requestFocus();
                } else {
                    forgetPasswordPresenterImp.doSendForgetAskMessage(passengerPhone);
                }
            }
        });
    }

    //判斷電話長度是否正確

    private boolean isTaiwanPhoneLength(String phone) {

        return phone.length() == 10;
    }

    /**
     * True means the password is too short: length 6 gives true and length 7 gives false.
     */
    private boolean isPasswordValid(String password) {
        return password.length() <= 6;
    }

    // 進度

    public void showProgress() {
        // Returns early if a dialog is already showing, so repeated taps never stack dialogs. A
        // failure inside show() is logged instead of thrown.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("等待");
        progressDialog.setMessage("修改中....");
        try {
            progressDialog.show();
        } catch (Exception e) {
            Timber.d("CrashExport:  " + e.getMessage());
        }
    }

    @Override
    public void showInternetConnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogManager.showApiFailureRetryDialog();
            }
        });
    }

    //  傳送認證碼做一個60秒倒計時

    @Override
    public void sendMessageSuccess() {
        // Posted to the UI thread so the callback can come from any thread. TYPE_NULL stops the
        // soft keyboard from opening for the phone field once a code has been sent, and then the
        // countdown starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mphone.setInputType(InputType.TYPE_NULL);
                timerSetup();
            }
        });

    }

    @Override
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nulling the field makes the next showProgress build a new dialog instead of
                    // reusing a dismissed one.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    Timber.d("CrashExport:  " + e.getMessage());
                }
            }
        });

    }

    @Override
    public void sendMessageFalse() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogManager.showApiErrorRetryDialog("電話錯誤，請再確認一次");
            }
        });

    }

    @Override
    public void modifySuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only confirming the success dialog leaves the screen. It opens LoginActivity and
                // finishes this one.
                dialogManager.showApiSuccessWithCallback("modifyPasswordSuccess", "更改成功", new DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });


    }

    @Override
    public void modifyFalse() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogManager.showApiErrorRetryDialog("驗證碼錯誤或是失效");
            }
        });
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogManager.showSimpleMessage(message);
            }
        });
    }


    /**
     * Ticks at once (delay 0) and then every 1000 ms. The button stops taking clicks and shows the
     * full 60 seconds until the first tick lowers it to 59.
     */
    private void timerSetup() {
        try {
            timer = new Timer();
            sendMessage.setClickable(false);

            task = new TimerTask() {
                @Override
                public void run() {
                    checkTimeOver();
                }
            };
            timer.schedule(task, 0, 1000);
            startflag = true;
            sendMessage.setText(sec + "秒後可重發");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the Timer thread. While a countdown runs and sec is above 1, it decrements sec and
     * sends message 1 for the label. Trace: sec goes from 60 to 59 at the tick at 0 s and reaches
     * 1 at the tick at 58 s. The tick at 59 s sees 1, resets sec to 60, restores the label,
     * re-enables the button and cancels the timer, ready for the next send.
     */
    private void checkTimeOver() {
        if (startflag) {
            if (sec != 1) {
                sec--;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                return;
            }
        }
        if (sec == 1) {
            sec = 60;

            // The label is set through runOnUiThread because this code runs on the Timer thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMessage.setText("寄送認證碼");
                }
            });
            sendMessage.setClickable(true);
            stoptimertask();
            task = null;
            startflag = false;
        }
    }

    /**
     * Nulls timer after cancelling it, so later calls, e.g. from onDestroy after the countdown
     * ended, do nothing.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
