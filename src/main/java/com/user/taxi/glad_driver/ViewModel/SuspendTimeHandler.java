package com.user.taxi.glad_driver.ViewModel;

import com.user.taxi.glad_driver.Tool.ServerTimeUtils.GetServerTimeCallback;
import com.user.taxi.glad_driver.Tool.ServerTimeUtils.IServerTimeUtils;
import com.user.taxi.glad_driver.Tool.ServerTimeUtils.ServerTimeUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Compares suspension start and end times with the current time. "Now" is the server's clock (the
 * HTTP Date header read by ServerTimeUtils), so a wrong phone clock does not shift a suspension;
 * when the server can't be reached the phone clock is used. Every callback runs on the
 * ServerTimeUtils worker thread.
 *
 * Times are the texts received with the suspension notice: UTC such as
 * "2024-05-01T02:30:00.000Z", ISO with an offset, or local "yyyy-MM-dd HH:mm:ss". null, "null" and
 * "" mean the time is not set.
 */
public class SuspendTimeHandler {

    private IServerTimeUtils serverTimeUtils;

    /**
     * Set by doRelease. Results that arrive afterwards, and later requests, are dropped.
     */
    private volatile boolean isReleased = false;

    public SuspendTimeHandler() {
    }

    /**
     * True when neither a start nor an end time is set, i.e. the suspension applies at once and has
     * no known end.
     */
    public boolean checkSuspendTimeNotSetting(String startTime, String endTime) {
        return isTimeNotSet(startTime) && isTimeNotSet(endTime);
    }

    /**
     * Milliseconds until the suspension starts. An unset or unreadable start counts as now (0).
     */
    public void getStartSuspendRemainTime(String startTime, final GetSuspendRemainCallback callback) {
        final Date start = parseTime(startTime);
        requestCurrentTime(new CurrentTimeCallback() {
            @Override
            public void onCurrentTime(long currentTimeMillis) {
                callback.onCheckFinished(start == null ? 0 : start.getTime() - currentTimeMillis);
            }
        });
    }

    /**
     * Milliseconds until the suspension ends; negative once it has ended. An unset or unreadable
     * end gives -1, since there is no end to wait for.
     */
    public void getEndSuspendRemainTime(String endTime, final GetSuspendRemainCallback callback) {
        final Date end = parseTime(endTime);
        requestCurrentTime(new CurrentTimeCallback() {
            @Override
            public void onCurrentTime(long currentTimeMillis) {
                callback.onCheckFinished(end == null ? -1 : end.getTime() - currentTimeMillis);
            }
        });
    }

    /**
     * True when the end time has been reached. A suspension without a readable end never runs out.
     */
    public void checkSuspendIsOutTime(String endTime, final CheckSuspendIsOutTimeCallBack callback) {
        final Date end = parseTime(endTime);
        requestCurrentTime(new CurrentTimeCallback() {
            @Override
            public void onCurrentTime(long currentTimeMillis) {
                callback.onCheckFinished(end != null && currentTimeMillis >= end.getTime());
            }
        });
    }

    /**
     * Cancels pending server-time requests; their callbacks are never called.
     */
    public void doRelease() {
        isReleased = true;
        if (serverTimeUtils != null) {
            serverTimeUtils.cancelAllServerTime();
        }
    }

    private interface CurrentTimeCallback {
        void onCurrentTime(long currentTimeMillis);
    }

    private void requestCurrentTime(final CurrentTimeCallback callback) {
        if (isReleased) {
            return;
        }
        // Created on first use: ServerTimeUtils starts a worker thread.
        if (serverTimeUtils == null) {
            serverTimeUtils = new ServerTimeUtils();
        }
        serverTimeUtils.getServerTime(new GetServerTimeCallback() {
            @Override
            public void onGetServerTimeSuccess(Date date) {
                // A missing Date header reads as 0; fall back to the phone clock then.
                long serverTime = date == null ? 0 : date.getTime();
                deliver(callback, serverTime > 0 ? serverTime : System.currentTimeMillis());
            }

            @Override
            public void onGetServerTimeError(String message) {
                Timber.d("SuspendTimeHandler: server time unavailable, using phone time. " + message);
                deliver(callback, System.currentTimeMillis());
            }
        });
    }

    private void deliver(CurrentTimeCallback callback, long currentTimeMillis) {
        if (isReleased) {
            return;
        }
        callback.onCurrentTime(currentTimeMillis);
    }

    private boolean isTimeNotSet(String time) {
        return time == null || time.trim().isEmpty() || time.trim().equals("null");
    }

    /**
     * Tries each accepted format; the whole text must match. Returns null when none does.
     */
    private Date parseTime(String time) {
        if (isTimeNotSet(time)) {
            return null;
        }
        String text = time.trim();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // A trailing "Z", or no zone at all, is UTC, as in DateOperateUtils.utcTolocal.
        String utcText = text.endsWith("Z") ? text.substring(0, text.length() - 1) : text;
        Date date = parse(utcText, "yyyy-MM-dd'T'HH:mm:ss.SSS", utc);
        if (date == null) date = parse(utcText, "yyyy-MM-dd'T'HH:mm:ss", utc);
        // An offset such as +08:00.
        if (date == null) date = parse(text, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", null);
        if (date == null) date = parse(text, "yyyy-MM-dd'T'HH:mm:ssXXX", null);
        if (date == null) date = parse(text, "yyyy-MM-dd HH:mm:ss", null);
        if (date == null) {
            Timber.d("SuspendTimeHandler: unreadable time " + time);
        }
        return date;
    }

    private Date parse(String text, String pattern, TimeZone timeZone) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.TAIWAN);
            format.setLenient(false);
            if (timeZone != null) {
                format.setTimeZone(timeZone);
            }
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date == null || position.getIndex() != text.length()) {
                return null;
            }
            return date;
        } catch (Exception e) {
            return null;
        }
    }
}
