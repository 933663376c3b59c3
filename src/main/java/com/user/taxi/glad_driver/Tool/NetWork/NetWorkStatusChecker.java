/*
 * Measures connection quality by timing an HTTP GET of the API root and turning body size over
 * elapsed time into a KB-per-second figure. That figure, or the failure message, becomes one
 * NetWorkStatusListener callback posted to the activity's UI thread. A java.util.Timer repeats the
 * check on its own background thread until stopCheckTimer cancels it.
 */
package com.user.taxi.glad_driver.Tool.NetWork;

import com.user.taxi.glad_driver.BuildConfig;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NetWorkStatusChecker implements INetWorkStatusChecker {

    /**
     * Non-null only while periodic checks run; a second start while running is ignored, along with
     * its listener.
     */
    private Timer timer;
    private Activity activity;

    public NetWorkStatusChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startCheckTimer(final NetWorkStatusListener listener) {
        if (timer == null) {
            timer = new Timer();
            // First check 6 s after start, then again 6 s after each run, with blocking I/O on the
            // timer thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkNetWorkQuality(listener);
                }
            }, 6000, 6000);
        }
    }

    @Override
    public void stopCheckTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void checkNetWorkQuality(final NetWorkStatusListener listener) {
        // Blocking network call, so it must run off the main thread, as the timer does; Android
        // rejects network I/O on the main thread.
        String testURL = BuildConfig.API_URL + "/";
        URL url;
        HttpURLConnection connection = null;
        try {
            // Timing starts before connecting, so Freshtime covers connect and waiting for the
            // status but not the body read in getBytes.
            Date lastDate = new Date();
            url = new URL(testURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // For error statuses HttpURLConnection.getInputStream throws, so those reach the catch
            // branch rather than the bandwidth path.
            if (connection.getResponseCode() >= 200) {
                Date newDate = new Date();
                long Freshtime = newDate.getTime() - lastDate.getTime();
                byte[] datasize = getBytes(connection);
                float bandwidth = getBandwidth(datasize, Freshtime);
                notifyWifiStatus(bandwidth, listener);
            }
        } catch (Exception e) {
            // Every failure, including URL or read errors, is classified only by its message text.
            String exceptionmesage = e.getMessage();
            notifyExceptionCondition(exceptionmesage, listener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private float getBandwidth(byte[] datasize, float time) {
        // Integer division truncates to whole KB first: 2500 bytes in 500 ms gives 2 / 0.5 = 4.0
        // KB/s, and a body under 1000 bytes gives 0.
        float sizeByKb = datasize.length / 1000;
        float sizeBySecond = time / 1000;
        return sizeByKb / sizeBySecond;
    }

    private byte[] getBytes(HttpURLConnection connection) throws IOException {
        InputStream inputStream = connection.getInputStream();
        byte[] bytes;
        // A ByteArrayInputStream reports its remaining length through available(), so one read
        // fills the array; other streams are drained in 1 KB chunks.
        if (inputStream instanceof ByteArrayInputStream) {
            int size = inputStream.available();
            bytes = new byte[size];
            inputStream.read(bytes, 0, size);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, len);
            }
            bytes = bos.toByteArray();
        }
        inputStream.close();
        return bytes;
    }

    /**
     * A missing ConnectivityManager or no active network counts as not connected.
     */
    private Boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    private void notifyWifiStatus(final float bandwidth, final NetWorkStatusListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // KB/s thresholds: up to 1 unavailable, up to 2.5 poor, up to 6 unstable, above
                // that normal; the 4.0 example is unstable.
                if (bandwidth <= 1.0f) {
                    listener.onUnavailable();
                } else if (bandwidth <= 2.5) {
                    listener.onPoor();
                } else if (bandwidth <= 6) {
                    listener.onUnstable();
                } else {
                    listener.onNormal();
                }
            }
        });
    }

    private void notifyExceptionCondition(final String errorMessage, final NetWorkStatusListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked first, so a disconnected device gets onDisconnected
                // whatever the message. A null message, or one matching none of the case-sensitive
                // phrases, produces no callback.
                if (!isNetworkAvailable()) {//斷網的情況
                    listener.onDisconnected();
                } else if (errorMessage == null) {
                    return;
                } else if (errorMessage.contains("Unable to resolve host")) {//網路不穩
                    listener.onUnavailable();
                } else if (errorMessage.contains("failed to connect to")) {
                    listener.onUnavailable();
                } else if (errorMessage.contains("SSL handshake aborted")) {
                    listener.onUnavailable();
                } else if (errorMessage.contains("unexpected end of stream")) {
                    listener.onUnavailable();
                } else if (errorMessage.contains("timeout")) {
                    listener.onUnavailable();
                } else if (errorMessage.contains("Time out")) {
                    listener.onUnavailable();
                }
            }
        });
    }

}
