package com.user.taxi.glad_driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the app from its launcher screen under Robolectric, against
 * the stand-ins, follows each screen it opens, and writes what the last one shows to
 * target/app-start/screen.txt and screen.png. -Dstart.login=ACCOUNT/PASSWORD/TEAMCODE first logs in
 * once, as an earlier run of the app would have, so that the launch logs in by itself.
 * Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @Test
    public void launch() throws Exception {
        // Fewer grants than AppHost.grantedEarlier: no POST_NOTIFICATIONS, overlay permission,
        // stored install id or Firebase start here.
        Context app = RuntimeEnvironment.getApplication();
        // a driver who granted what the app asks for on an earlier start
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The value is split on "/" into account, password and team code, e.g. D002/pass5678/300;
        // fewer than three parts throws ArrayIndexOutOfBoundsException.
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            String[] parts = login.split("/");
            // Logs in through the login screen and then closes the app, so the launch below finds
            // the login of an earlier run.
            BackendStandIn.logInOnce(parts[0], parts[1], parts[2]);
        }

        // The same intent a launcher tap sends: ACTION_MAIN with CATEGORY_LAUNCHER, aimed
        // explicitly at LogoActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LogoActivity.class.getName());
        // setup runs the activity through create, start, resume and becoming visible, as a real
        // launch would.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(LogoActivity.class, launcher).setup();
        List<String> path = new ArrayList<>();
        path.add(LogoActivity.class.getSimpleName());
        // The loop ends only after eight seconds pass without a new screen starting.
        long settleUntil = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < settleUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the start it returns, so each started screen is
            // followed once; intents without a component are skipped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The screen left behind is paused and stopped but not destroyed, so its destroy
                // code does not run.
                screen.pause().stop();
                screen = Robolectric.buildActivity(nextClass, next).setup();
                path.add(nextClass.getSimpleName());
                // Each new screen gets a full eight seconds to settle or start the next one.
                settleUntil = System.currentTimeMillis() + 8000;
            }
            Thread.sleep(50);
        }
        write(screen.get(), path);
    }

    private static void write(Activity activity, List<String> path) throws Exception {
        // A relative path, so the files land under the working directory; mkdirs does nothing if
        // it already exists.
        File out = new File("target/app-start");
        out.mkdirs();
        StringBuilder text = new StringBuilder("screens: " + String.join(" -> ", path) + "\n");
        View root = activity.getWindow().getDecorView();
        collectTexts(root, text);
        // Only the most recent dialog is written, and only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("dialog:\n");
            collectTexts(dialog.getWindow().getDecorView(), text);
        }
        Files.write(new File(out, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // A root view that was never laid out has width and height 0; 480 by 800 is used then, so
        // createBitmap gets a valid size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only the activity's own window is drawn; a dialog has its own window, so it appears in
        // screen.txt but not in screen.png.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.print(text);
    }

    /**
     * Unlike AppHost.texts, an empty text is skipped and an empty field shows its hint in
     * brackets; a view that is not VISIBLE is skipped with all its children.
     */
    private static void collectTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) text.append(shown).append('\n');
            else if (hint != null && hint.length() > 0) text.append('[').append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), text);
        }
    }
}
