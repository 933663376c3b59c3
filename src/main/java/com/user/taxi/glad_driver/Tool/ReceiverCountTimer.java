package com.user.taxi.glad_driver.Tool;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Count-down in seconds (the order screen uses it for the 24 hour online limit). Usage:
 * setTime(seconds), then timerSetup(). Every second the listener gets the seconds still left
 * through withInTime; when none are left it gets outTime once.
 * <p>
 * The time left is measured against SystemClock.elapsedRealtime, so it keeps running while the
 * phone sleeps and does not drift when ticks are late. Ticks run on a Timer thread, but both
 * listener methods are delivered on the main thread.
 */
public class ReceiverCountTimer {

    private static final long TICK_MILLIS = 1000;

    private final ReceiverCountListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Timer timer;

    private TimerTask timerTask;

    /**
     * Length of the next count-down in seconds, set by setTime.
     */
    private int timeSeconds = 0;

    /**
     * Bumped by every start and stop, so callbacks already posted by an older count-down are
     * dropped instead of reaching the listener.
     */
    private int generation = 0;

    public ReceiverCountTimer(ReceiverCountListener listener) {
        this.listener = listener;
    }

    /**
     * @param second length of the count-down in seconds; used by the next timerSetup
     */
    public synchronized void setTime(int second) {
        this.timeSeconds = second;
    }

    /**
     * Starts the count-down from the value given to setTime. A count-down already running is
     * replaced, so calling this again restarts from the full time.
     */
    public synchronized void timerSetup() {
        cancelTask();
        final int currentGeneration = ++generation;
        final long endAt = SystemClock.elapsedRealtime() + timeSeconds * 1000L;

        if (timer == null) {
            timer = new Timer("ReceiverCountTimer", true);
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                long remainMillis = endAt - SystemClock.elapsedRealtime();
                // Rounded up, so the first tick after starting at 86400 reports 86399.
                long remainSeconds = (remainMillis + 999) / 1000;
                if (remainSeconds > 0) {
                    final String remainTime = String.valueOf(remainSeconds);
                    post(currentGeneration, () -> listener.withInTime(remainTime));
                } else {
                    // The count-down is over: stop ticking before telling the listener.
                    cancel();
                    post(currentGeneration, () -> listener.outTime());
                }
            }
        };
        if (timeSeconds <= 0) {
            // Nothing to count: run once at once, which reports outTime.
            timer.schedule(timerTask, 0);
        } else {
            timer.schedule(timerTask, TICK_MILLIS, TICK_MILLIS);
        }
    }

    /**
     * Cancels the running count-down and ends the timer thread (used when the screen is
     * destroyed). No listener call arrives after this. timerSetup can start it again.
     */
    public synchronized void cancelTimerTask() {
        cancelTask();
        generation++;
        mainHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the count-down (used when the driver goes offline) and forgets its length, so the
     * next start needs setTime again. No listener call arrives after this.
     */
    public synchronized void stopTimer() {
        cancelTimerTask();
        timeSeconds = 0;
        Timber.d("ReceiverCountTimer stopped");
    }

    private void cancelTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void post(final int postedGeneration, final Runnable callback) {
        mainHandler.post(() -> {
            boolean current;
            synchronized (ReceiverCountTimer.this) {
                current = postedGeneration == generation;
            }
            if (current && listener != null) {
                callback.run();
            }
        });
    }
}
