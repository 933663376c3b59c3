package com.user.taxi.glad_driver;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import android.os.Looper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Starts stubs/backend (node) on the port of BuildConfig.API_URL, which the build takes from the
 * property backend.url, and stops it after the tests of a class.
 */
public class BackendStandIn extends ExternalResource {
    private Process process;

    public static int port() {
        return URI.create(BuildConfig.API_URL).getPort();
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    @Override
    protected void before() throws Throwable {
        if (!BuildConfig.API_URL.startsWith("http://127.0.0.1:")) {
            throw new IllegalStateException("build with -Dbackend.url=http://127.0.0.1:PORT (README), not " + BuildConfig.API_URL);
        }
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/backend/server.js", "--port", String.valueOf(port()))
                .directory(new File(System.getProperty("user.dir")))
                .redirectError(ProcessBuilder.Redirect.DISCARD);
        builder.environment().put("BACKEND_QUIET", "1");
        process = builder.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null) {
            if (line.contains("listening on")) return;
        }
        throw new IllegalStateException("the backend stand-in did not start");
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Calls a /__control endpoint (the dispatcher's side) and returns its answer. */
    public static JSONObject control(String method, String name, String json) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL(url("/__control/" + name)).openConnection();
        call.setRequestMethod(method);
        if (json != null) {
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", "application/json");
            call.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        InputStream body = call.getResponseCode() < 400 ? call.getInputStream() : call.getErrorStream();
        return new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The stand-in's state: its data (drivers, orders, reservations...) under "state", sockets under "connected". */
    public static JSONObject state() throws Exception {
        return control("GET", "state", null);
    }

    /** Whether the account's socket is connected to the stand-in. */
    public static boolean connected(String account) {
        try {
            JSONArray sockets = state().getJSONArray("connected");
            for (int i = 0; i < sockets.length(); i++) {
                if (account.equals(sockets.getJSONObject(i).getString("account"))) return true;
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to ten seconds for what the app answers; its servers' answers reach it on the main looper, run here. */
    public static <T> T answer(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(20, TimeUnit.MILLISECONDS);
            if (item != null) return item;
        }
        return null;
    }

    /** Logs in once on the app's login screen, then closes the app, as an earlier run of the app would have. */
    public static void logInOnce(String account, String password, String teamCode) throws Exception {
        AppHost.mainScreen(account, password, teamCode);
        AppHost.shutDown();
    }
}
