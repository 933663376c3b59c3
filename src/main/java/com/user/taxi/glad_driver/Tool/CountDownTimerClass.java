/*
 * Wraps an Android CountDownTimer that reports each tick and the finish to a single TimerListener.
 * setTimerListener must be called before start, because the callbacks use the listener without
 * checking for null.
 */
package com.user.taxi.glad_driver.Tool;

import android.os.CountDownTimer;

import timber.log.Timber;

public class CountDownTimerClass {

    private TimerListener listener;

    private CountDownTimer countDownTimer;

    private Boolean started = false;


    public CountDownTimerClass() {
        //創建16秒倒數,每隔一秒返回
        countDownTimer = new CountDownTimer(16000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTickAct(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Timber.i("=====>0秒");
                listener.onFinishAct(0L);
            }
        };
    }

    /**
     * 自訂義計時
     *
     * @param second 倒數時間(毫秒)
     */
    public CountDownTimerClass(int second) {
        // Despite the parameter name, the value is in milliseconds and goes straight to
        // CountDownTimer, so 30000 means 30 seconds.
        countDownTimer = new CountDownTimer(second, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Timber.i("=====>" + millisUntilFinished / 1000 + "秒");
                listener.onTickAct(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinishAct(0L);
            }
        };
    }

    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // started is never reset, so a repeated start() is ignored instead of restarting the
        // count, and after cancel() this instance cannot be started again.
        if (!started) {
            countDownTimer.start();
        }
        started = true;
    }

    public void cancel() {
        countDownTimer.cancel();
    }
}
