package com.user.taxi.glad_driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.firebase.FirebaseApp;
import com.user.taxi.glad_driver.View.Login.LoginActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The phone the app runs on under Robolectric: what a driver granted earlier, and the screens the app opens. */
public final class AppHost {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppHost() { }

    /** A driver who granted what the app asks for on an earlier start. */
    public static void grantedEarlier() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // the same install on every start: its id (DeviceIDManager) outlives the app's other data
        app.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE).edit().putString("appID", "robolectric-install").commit();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // Robolectric does not run the manifest's FirebaseInitProvider; start Firebase as it would
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
    }

    /** Runs the main thread until the condition holds or ten seconds pass; tells whether it held. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main thread until the condition holds or the given time passes, for answers a loaded machine may bring late. */
    public static boolean until(BooleanSupplier condition, Duration atMost) throws InterruptedException {
        long end = System.nanoTime() + atMost.toNanos();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        } while (System.nanoTime() < end);
        return false;
    }

    /** Runs the main thread until the app opens another screen, or ten seconds pass. */
    public static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    /** Brings an opened screen to the front again, as when the driver comes back to it from another screen. */
    public static void backTo(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) controller.pause().stop().restart().start().resume();
        }
    }

    /** Destroys the opened screens that finished themselves, as Android does once another screen shows. */
    public static void destroyFinished() {
        for (ActivityController<?> screen : opened) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /** Destroys an opened screen that did not finish, as Android does when it takes back a screen left in the background. */
    public static void destroyBySystem(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) controller.pause().stop().destroy();
        }
    }

    /** Closes the screens the test opened and unbinds the app's services, which Android then destroys, as when the app is closed. */
    public static void shutDown() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                // the main screen is closed, as when the driver leaves the app, not only destroyed (destroyBySystem plays that)
                if (screen.get() instanceof OrderReceiveActivity) screen.get().finish();
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
        Context app = RuntimeEnvironment.getApplication();
        for (ServiceConnection connection : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())) {
            app.unbindService(connection);
        }
        // the destroyed SocketService's socket closes on its own thread; the next test's login must not find it open
        try {
            until(() -> {
                try {
                    return BackendStandIn.state().getJSONArray("connected").length() == 0;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Logs in on the app's login screen, as a driver does, and returns the main screen it opens, its socket connected. */
    public static OrderReceiveActivity mainScreen(String account, String password, String teamCode) throws Exception {
        grantedEarlier();
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.teamCode)).setText(teamCode);
        login.findViewById(R.id.sign_in_button).performClick();
        OrderReceiveActivity main = open(nextScreen());
        until(() -> BackendStandIn.connected(account));
        return main;
    }

    /** The texts of the dialogs that show, or "" when none does. */
    public static String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    /** Taps a button of the showing dialog whose texts contain the given text. */
    public static void tapInDialog(String containing, int buttonId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder text = new StringBuilder();
            if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), text);
            if (text.toString().contains(containing)) {
                dialog.findViewById(buttonId).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + containing);
    }

    public static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
