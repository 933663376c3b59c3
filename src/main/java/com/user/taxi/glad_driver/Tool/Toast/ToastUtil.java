package com.user.taxi.glad_driver.Tool.Toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts. A new toast cancels the one still on screen, so repeated taps (e.g.
 * "請勿連續點擊") do not queue up. Callable from any thread: the toast is always shown on the main
 * thread. A null context or text shows nothing.
 */
public class ToastUtil {
    private static Toast currentToast;

    private ToastUtil() {
    }

    public static void makeText(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        // The application context keeps the static toast from holding a closed screen.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(appContext, text));
        }
    }

    private static void show(Context context, String text) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
