package com.user.taxi.glad_driver.InternetConnect;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Raw OkHttp calls. Every call is queued on one shared client with OkHttp's default timeouts, and
 * the callback runs on OkHttp's thread, not the main thread. The body's own content type is sent,
 * e.g. application/x-www-form-urlencoded for a FormBody.
 */
public class OkHttpManager {

    private static final String TOKEN_HEADER = "x-access-token";

    private static final OkHttpClient client = new OkHttpClient();

    public static void postEnqueueAsync(String url, RequestBody requestBody, Callback callback) {
        enqueue(new Request.Builder().url(url).post(requestBody), null, callback);
    }

    public static void putEnqueueAsync(String url, RequestBody requestBody, Callback callback) {
        enqueue(new Request.Builder().url(url).put(requestBody), null, callback);
    }

    /**
     * The token is sent as is in the x-access-token header, with no "Bearer" prefix. A null token
     * sends no header.
     */
    public static void putEnqueueAsync(String url, RequestBody requestBody, String token, Callback callback) {
        enqueue(new Request.Builder().url(url).put(requestBody), token, callback);
    }

    private static void enqueue(Request.Builder builder, String token, Callback callback) {
        if (token != null) {
            builder.header(TOKEN_HEADER, token);
        }
        client.newCall(builder.build()).enqueue(callback);
    }
}
