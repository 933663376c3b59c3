package com.user.taxi.glad_driver.FunctionHandler;

import com.user.taxi.glad_driver.ViewModel.UnFinishedOrder.UnFinishedOrderEvent;

/**
 * Rate limit and cache for the CheckHasNonFinishOrder emit. The order page asks for unfinished
 * orders from several places at once (resume, service bind, reconnect, grab results); within a
 * short window only the first request is sent and the others replay the last reply kept here.
 */
public class CheckUnFinishedOrderHandler {

    /**
     * Requests closer together than this are answered from the cache.
     */
    private static final long MIN_EMIT_INTERVAL_MILLIS = 3 * 1000;

    private long lastEmitTime = 0;

    private volatile UnFinishedOrderEvent reservationUnfinishedOrderCache;
    private volatile UnFinishedOrderEvent instantUnfinishedOrderCache;

    public CheckUnFinishedOrderHandler() {
    }

    /**
     * True when the previous emit is long enough ago; the current time is then recorded as the new
     * emit time. False means the caller should use the cache instead of emitting.
     */
    public synchronized boolean checkEmitIsNotFrequently() {
        long now = System.currentTimeMillis();
        // A clock set backwards also allows the emit.
        if (lastEmitTime == 0 || now - lastEmitTime >= MIN_EMIT_INTERVAL_MILLIS || now < lastEmitTime) {
            lastEmitTime = now;
            return true;
        }
        return false;
    }

    /**
     * Null until the first reply arrives.
     */
    public UnFinishedOrderEvent getReservationUnfinishedOrderCache() {
        return reservationUnfinishedOrderCache;
    }

    public void setReservationUnfinishedOrderCache(UnFinishedOrderEvent reservationUnfinishedOrderCache) {
        this.reservationUnfinishedOrderCache = reservationUnfinishedOrderCache;
    }

    /**
     * Null until the first reply arrives.
     */
    public UnFinishedOrderEvent getInstantUnfinishedOrderCache() {
        return instantUnfinishedOrderCache;
    }

    public void setInstantUnfinishedOrderCache(UnFinishedOrderEvent instantUnfinishedOrderCache) {
        this.instantUnfinishedOrderCache = instantUnfinishedOrderCache;
    }
}
