/*
 * Tests two main-screen prompts, and then the auto-partner and manual links. With both location
 * providers off, the app asks the driver to open the system location settings. A battery level
 * under the threshold in LOW_BATTERY warns once, and warns again only after the level has risen
 * and dropped again. The auto-partner button and the menu entries open ACTION_VIEW pages under
 * BuildConfig.API_URL, and a toast appears when no app can open the link. Battery levels are set
 * through sticky broadcasts, so each call replaces the level the app sees.
 */
package com.user.taxi.glad_driver.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.BuildConfig;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B7 the main screen's GPS-off and low-battery prompts, and the auto-partner and manual links it and the menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeviceAlertsTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The phone's battery, as the system broadcasts it (sticky). */
    private static void battery(int percent) {
        // With EXTRA_SCALE fixed at 100, EXTRA_LEVEL is the percentage itself; for example,
        // battery(35) reports 35 of 100, which is 35%. Because the broadcast is sticky, a receiver
        // registered afterwards still gets the latest level.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Only a leading part of the dialog text, matched with contains.
     */
    private static final String LOW_BATTERY = "您的手機電量低於40%";

    @Test
    public void b7_locationOffAsksForTheSettingsAndALowBatteryWarnsOnceUntilCharged() throws Exception {
        // the driver switched location off in the phone's settings
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off, so neither GPS nor network location is available when
        // the main screen opens.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppHost.mainScreen("D001", "pass1234", "300");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("車輛派遣功能需要開啟Gps 後才能正常運行")));
        AppHost.tapInDialog("車輛派遣功能需要開啟Gps", android.R.id.button1);
        // The settings screen belongs to the system, so the test checks the intent's action rather
        // than a component.
        Intent next = AppHost.nextScreen();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());

        battery(35);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains(LOW_BATTERY)));
        AppHost.tapInDialog(LOW_BATTERY, android.R.id.button1);
        // 30 is still below the threshold after the first warning was dismissed. assertFalse means
        // until must give up without seeing a second dialog.
        battery(30);
        assertFalse(AppHost.until(() -> AppHost.dialogText().contains(LOW_BATTERY)));
        // Rising to 60 ends the low state, so the drop to 39 that follows, still under the
        // threshold, brings the warning back.
        battery(60);
        battery(39);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains(LOW_BATTERY)));
    }

    @Test
    public void b7_theAutoPartnerAndManualLinksOpenTheirPagesOrSayNoAppCanOpenThem() throws Exception {
        // The team's settings document with auto-partner switched on is written to document "300",
        // the team code that mainScreen receives below.
        Map<String, Object> team = AppSettingHandlerTest.settingsDocument();
        team.put("isShowAutoPartner", true);
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(team);
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        View autoPartner = main.findViewById(R.id.auto_partner_button);
        // The button becomes visible only after the setting has reached the screen, so the test
        // waits for it rather than checking at once.
        assertTrue(AppHost.until(() -> autoPartner.getVisibility() == View.VISIBLE));
        autoPartner.performClick();
        Intent page = AppHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(BuildConfig.API_URL + "/app/autopartner", page.getDataString());

        main.findViewById(R.id.function).performClick();
        FunctionActivity menu = AppHost.open(AppHost.nextScreen());
        RecyclerView list = menu.findViewById(R.id.draw_list);
        // The menu entry and the main-screen button lead to the same auto-partner URL.
        row(list, "加油停車享優惠").performClick();
        assertEquals(BuildConfig.API_URL + "/app/autopartner", AppHost.nextScreen().getDataString());
        row(list, "操作手冊").performClick();
        assertEquals(BuildConfig.API_URL + "/app/manual", AppHost.nextScreen().getDataString());

        // a phone with no browser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric refuses to start an intent that no activity
        // resolves. The same manual entry then ends in the app's toast instead of a started page.
        row(list, "操作手冊").performClick();
        assertEquals("找不到可以開啟的應用程式", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getChildCount counts only the rows the RecyclerView has laid out; the class's h2000dp screen
     * height leaves room for the menu rows.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.navText)).getText())) return row;
        }
        // A missing entry fails the test and names the title that was sought.
        throw new AssertionError("no menu entry " + title);
    }
}
