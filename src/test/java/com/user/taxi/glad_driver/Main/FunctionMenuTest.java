/*
 * Tests the function menu opened from the main screen: which entries it lists, which screen or
 * link each one opens, and logging out from it. Logout is checked end to end. On the backend side,
 * the shift is removed and a last GPS report with status 5 arrives. After five seconds of
 * main-looper time, the login token is cleared, MapService and SocketService are stopped in that
 * order, and LogoActivity starts with a cleared task. Other tests cover closing the menu during
 * those five seconds and a failed shift removal that keeps the driver logged in. The helpers read
 * the menu's RecyclerView rows and the backend's drivers list.
 */
package com.user.taxi.glad_driver.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.Service.MapService;
import com.user.taxi.glad_driver.Service.SocketService;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** I1 the menu behind the main screen's "功能" button, and A8 logging out from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FunctionMenuTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * The started intent is asserted to be FunctionActivity before it is opened, so a wrong screen
     * fails here rather than later.
     */
    private static FunctionActivity openMenu(OrderReceiveActivity main) throws Exception {
        main.findViewById(R.id.function).performClick();
        Intent next = AppHost.nextScreen();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /**
     * Only the rows the RecyclerView has laid out are returned; the class's h2000dp screen gives
     * room for them.
     */
    private static List<View> rows(FunctionActivity menu) {
        RecyclerView list = menu.findViewById(R.id.draw_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.navText)).getText().toString();
    }

    private static View row(FunctionActivity menu, String title) {
        for (View row : rows(menu)) if (title.equals(title(row))) return row;
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Does a linear search of the backend's drivers list and returns null when no account matches.
     */
    private static JSONObject driver(String account) throws Exception {
        JSONArray drivers = BackendStandIn.state().getJSONObject("state").getJSONArray("drivers");
        for (int i = 0; i < drivers.length(); i++) {
            if (account.equals(drivers.getJSONObject(i).getString("account"))) return drivers.getJSONObject(i);
        }
        return null;
    }

    @Test
    public void i1_theEntriesFollowTheTeamsFlagsAndEachOpensItsScreen() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        Map<String, Object> team = AppSettingHandlerTest.settingsDocument();   // deduct on, auto-partner off
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(team);
        // The same preference the meter test sets to false to switch the meter function on; it is
        // applied before the menu is opened.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("closeMeterNotification", false).apply();

        FunctionActivity menu = openMenu(main);
        List<String> titles = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (View row : rows(menu)) {
            titles.add(title(row));
            row.performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click's
            // intent is read before the next click. A click that starts nothing is recorded as
            // "-".
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The regex strips everything up to the last dot; for example,
            // "a.b.InformationActivity" becomes "InformationActivity". An intent with no
            // component, such as a web link, is recorded as its data URI instead.
            opened.add(next == null ? "-" : next.getComponent() != null
                    ? next.getComponent().getShortClassName().replaceAll(".*\\.", "") : next.getDataString());
        }
        assertEquals(List.of("基本設定", "藍芽配對", "收件夾", "未接預約", "已接預約", "接單紀錄", "儲值/扣款紀錄", "操作手冊",
                "評分與意見", "車隊中心", "登出", "目前版本號: 1.3.45"), titles);
        // The first seven entries each open an activity; both reservation entries open
        // ReserveListActivity.
        assertEquals(List.of("InformationActivity", "BleMeterActivity", "ServiceMessageActivity", "ReserveListActivity",
                "ReserveListActivity", "OrderRecordAcitvity", "DriverStoredRecordActivity"), opened.subList(0, 7));
        // Entry 7, the manual, opens a web link rather than a screen.
        assertTrue(opened.get(7), opened.get(7).startsWith("http"));
        // Entries 10 and 11 are not compared here.
        assertEquals(List.of("RemarkActivity", "ConnectCenterActivity"), opened.subList(8, 10));
    }

    /** What the phone reports as the app's running services (Robolectric lists none by itself). */
    private static void runningServices(Context context, Class<?>... services) {
        // Builds one RunningServiceInfo per class given. setServices then makes ActivityManager
        // report exactly these services as running.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context, service);
            running.add(info);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    @Test
    public void a8_logOutRemovesTheShiftSendsALastGpsAndAfterFiveSecondsReturnsToTheLogo() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D002", "pass5678", "300");
        SaveDriverInfoInApp saved = new SaveDriverInfoInApp(main);
        saved.putShiftAreaName("台南火車站");                                     // D002 queues there (data.json)
        saved.putLatlng("22.997", "120.212");                                  // the phone's last fix, as MapService keeps it
        // With both services reported running, logout's stop requests can be read back through
        // getNextStoppedService at the end of the test.
        runningServices(main, MapService.class, SocketService.class);
        FunctionActivity menu = openMenu(main);

        row(menu, "登出").performClick();
        // Polls the backend's gps log for D002's latest report with status 5. The catch returns
        // false while the log is still missing or empty, since getJSONArray and index -1 both
        // throw then.
        assertTrue(AppHost.until(() -> {
            try {
                JSONArray gps = BackendStandIn.state().getJSONObject("state").getJSONObject("logs").getJSONArray("gps");
                JSONObject last = gps.getJSONObject(gps.length() - 1);
                return "D002".equals(last.getString("account")) && last.optInt("status") == 5;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(16, driver("D002").getJSONObject("lastShiftLeave").getInt("note"));
        // The shift removal has emptied the queue for the area saved above.
        assertEquals(0, BackendStandIn.state().getJSONObject("state").getJSONObject("shiftQueues").getJSONArray("台南火車站").length());
        // Before the five seconds pass, nothing changes locally: the menu stays open and the
        // account is still saved.
        assertFalse("nothing closes before five seconds", menu.isFinishing());
        assertEquals("D002", saved.getDriverInfo("account"));

        // Advancing the main looper's clock runs the delayed logout steps without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = logoScreen();
        assertTrue(next != null);
        // The LogoActivity intent must carry the FLAG_ACTIVITY_CLEAR_TASK bit.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(saved.getDriverInfo("token"));
        assertTrue(menu.isFinishing());
        List<String> stopped = new ArrayList<>();
        // Drains Robolectric's queue of stopped services in order, so the assertion also fixes
        // MapService being stopped before SocketService.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertEquals(List.of(MapService.class.getName(), SocketService.class.getName()), stopped);
    }

    /** The next screen opened that is the logo (login) screen, or null. */
    private static Intent logoScreen() throws InterruptedException {
        // Consumes and discards started intents until the LogoActivity one; it returns null if
        // none is found.
        Intent next = AppHost.nextScreen();
        while (next != null && !LogoActivity.class.getName().equals(next.getComponent().getClassName())) next = AppHost.nextScreen();
        return next;
    }

    @Test
    public void a8_closingTheMenuDuringTheFiveSecondsStillStopsTheServicesClearsTheLoginAndReturnsToTheLogo() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        SaveDriverInfoInApp saved = new SaveDriverInfoInApp(main);
        runningServices(main, MapService.class, SocketService.class);
        FunctionActivity menu = openMenu(main);

        row(menu, "登出").performClick();
        assertTrue(AppHost.until(() -> {
            try {
                // Waits for D001's driver record to show status 5 on the backend.
                return driver("D001").optInt("status") == 5;                  // the last GPS, sent as logged out
            } catch (Exception e) {
                return false;
            }
        }));
        // Both the dialog and the menu are closed before the five seconds run out. The assertions
        // that follow require logout to finish anyway.
        ShadowDialog.getLatestDialog().onBackPressed();                        // Back closes the cancelable "登出中" dialog
        menu.onBackPressed();                                                 // and then the menu
        assertTrue(menu.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the login stays stored after the menu closed", saved.getDriverInfo("token"));
        List<String> stopped = new ArrayList<>();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertEquals(List.of(MapService.class.getName(), SocketService.class.getName()), stopped);
        assertTrue("the login screen did not open", logoScreen() != null);
    }

    @Test
    public void a8_aServerErrorOnTheShiftRemovalOffersARetryAndKeepsTheDriverLoggedIn() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        new SaveDriverInfoInApp(main).putShiftAreaName("台南火車站");
        FunctionActivity menu = openMenu(main);
        // Makes the backend answer the next DELETE on the shift path with status 500, once.
        BackendStandIn.control("POST", "fail", "{\"method\":\"DELETE\",\"path\":\"/app/api/driver/shift/v2\",\"status\":500,\"times\":1}");

        row(menu, "登出").performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // Six seconds is past the five-second logout delay, yet the menu stays open and the
        // account is still saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(menu.isFinishing());
        assertEquals("D001", new SaveDriverInfoInApp(main).getDriverInfo("account"));
    }
}
