package com.user.taxi.glad_driver.Tool;

/**
 * Callbacks of a count-down (see CountDownTimerClass). Both values are in milliseconds.
 */
public interface TimerListener {

    /**
     * Called on every tick with the time still left.
     */
    void onTickAct(long millisUntilFinished);

    /**
     * Called once when the count-down ends. CountDownTimerClass always passes 0.
     */
    void onFinishAct(long millisUntilFinished);
}
