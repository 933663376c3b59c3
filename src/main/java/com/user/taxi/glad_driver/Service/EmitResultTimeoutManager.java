package com.user.taxi.glad_driver.Service;

import android.os.Handler;
import android.os.Looper;

/**
 * One countdown per socket emit that waits for a reply (LineUpOrderNotify, GeneralOrderNotify,
 * ClickTakePassen, ClickArriveLocation, SendFare). SocketService starts a countdown right after
 * the emit and stops it when the reply arrives; if no reply comes in time, the runnable set for
 * that emit runs on the main thread and reports the failure. Starting a countdown again restarts
 * it. Start and stop may be called from any thread.
 */
public class EmitResultTimeoutManager {

    /**
     * How long a reply may take. The fare-check dialog waits 60 s for the later SendFareResult, so
     * the send acknowledgement must come well before that.
     */
    private static final long EMIT_RESULT_TIMEOUT_MILLIS = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Runnable lineUpOrderNotifyEmitTimeout;
    private Runnable generalOrderNotifyEmitTimeout;
    private Runnable clickTakePassenEmitTimeout;
    private Runnable clickArriveLocationEmitTimeout;
    private Runnable sendFareEmitTimeout;

    public EmitResultTimeoutManager() {
    }

    public void setLineUpOrderNotifyEmitTimeout(Runnable runnable) {
        lineUpOrderNotifyEmitTimeout = runnable;
    }

    public void setGeneralOrderNotifyEmitTimout(Runnable runnable) {
        generalOrderNotifyEmitTimeout = runnable;
    }

    public void setClickTakePassenEmitTimeout(Runnable runnable) {
        clickTakePassenEmitTimeout = runnable;
    }

    public void setClickArriveLocationEmitTimeout(Runnable runnable) {
        clickArriveLocationEmitTimeout = runnable;
    }

    public void setSendFareEmitTimeout(Runnable runnable) {
        sendFareEmitTimeout = runnable;
    }

    public void startLineUpOrderNotifyEmitResultCountDown() {
        startCountDown(lineUpOrderNotifyEmitTimeout);
    }

    public void stopLineUpOrderNotifyEmitResultCountDown() {
        stopCountDown(lineUpOrderNotifyEmitTimeout);
    }

    public void startGeneralOrderNotifyEmitTimout() {
        startCountDown(generalOrderNotifyEmitTimeout);
    }

    public void stopGeneralOrderNotifyEmitTimout() {
        stopCountDown(generalOrderNotifyEmitTimeout);
    }

    public void startClickTakePassenEmitResultCountDown() {
        startCountDown(clickTakePassenEmitTimeout);
    }

    public void stopClickTakePassenEmitResultCountDown() {
        stopCountDown(clickTakePassenEmitTimeout);
    }

    public void startClickArriveLocationEmitResultCountDown() {
        startCountDown(clickArriveLocationEmitTimeout);
    }

    public void stopClickArriveLocationEmitResultCountDown() {
        stopCountDown(clickArriveLocationEmitTimeout);
    }

    public void startSendFareEmitResultCountDown() {
        startCountDown(sendFareEmitTimeout);
    }

    public void stopSendFareEmitResultCountDown() {
        stopCountDown(sendFareEmitTimeout);
    }

    /**
     * Drops every pending countdown, e.g. when the service is destroyed.
     */
    public void cancelAllTimeoutCountDown() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A countdown whose runnable was never set does nothing.
     */
    private void startCountDown(Runnable timeout) {
        if (timeout == null) {
            return;
        }
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, EMIT_RESULT_TIMEOUT_MILLIS);
    }

    private void stopCountDown(Runnable timeout) {
        if (timeout == null) {
            return;
        }
        handler.removeCallbacks(timeout);
    }
}
