package com.user.taxi.glad_driver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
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
}
