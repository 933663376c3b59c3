/*
 * Exercises the screen opened from the main screen's 基本設定 entry, one tab per test. The profile tab
 * shows the driver's fields once the driver info loads, and a dialog shows the backend's message
 * when that request is refused. The settings tab's two switches are saved in the default
 * SharedPreferences and shown again on reopening, and the statistics tab shows the month and its
 * counts. information opens the screen on a chosen tab; the statistics test recomputes the
 * expected counts from the backend's own orders.
 */
package com.user.taxi.glad_driver.View.Information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Switch;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I2: the menu's "基本設定" screen with its three tabs: profile, settings switches, month statistics. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /** The screen the menu's "基本設定" entry opens, on the given tab. */
    private static InformationActivity information(OrderReceiveActivity main, int tab) throws Exception {
        InformationActivity screen = AppHost.open(new Intent(main, InformationActivity.class));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        AppHost.until(() -> true);
        return screen;
    }

    private static String text(InformationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void i2_theProfileShowsTheDriverAndTeamTheBackendHolds() throws Exception {
        InformationActivity screen = information(AppHost.mainScreen("D001", "pass1234", "300"), 0);
        // The name stays empty until the profile request answers, so the test waits for any text
        // before comparing the fields.
        assertTrue(AppHost.until(() -> text(screen, R.id.drivername_textView).length() > 0));
        assertEquals("陳大文", text(screen, R.id.drivername_textView));
        assertEquals("D001", text(screen, R.id.account_textView));
        assertEquals("示範車隊", text(screen, R.id.teamname_textView));
        assertEquals("示範叫車", text(screen, R.id.service_textView));
    }

    @Test
    public void i2_aRefusedProfileShowsTheBackendsMessage() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D002", "pass5678", "300");
        // The fault is set after the main screen is up, so the profile screen's GET of driverinfo
        // is the request that gets the 400 and its error message.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/driverinfo\",\"status\":400,"
                + "\"body\":{\"error\":{\"message\":\"查無司機資料\"}},\"times\":1}");
        information(main, 0);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("查無司機資料")));
    }

    @Test
    public void i2_theSettingsSwitchesAreKeptAcrossARestart() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        InformationActivity screen = information(main, 1);
        Switch remind = screen.findViewById(R.id.close_reservation_remind_switch);
        Switch map = screen.findViewById(R.id.open_order_receiveMap_switch);
        // Both switches start off; one click each turns them on.
        assertFalse(remind.isChecked());
        assertFalse(map.isChecked());
        remind.performClick();
        map.performClick();
        screen.finish();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(main);
        // The map switch is stored inverted: with the switch on, closeOrderReceiveMap is false,
        // and reading it with a default of true makes a missing key fail the check.
        assertTrue(settings.getBoolean("closeReservationRemind", false));
        assertFalse(settings.getBoolean("closeOrderReceiveMap", true));
        // A newly opened screen reads the saved values back, so both switches must show on.
        InformationActivity again = information(main, 1);
        assertTrue(((Switch) again.findViewById(R.id.close_reservation_remind_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.open_order_receiveMap_switch)).isChecked());
    }

    @Test
    public void i2_theStatisticsShowThisMonthsOrdersOfTheDriver() throws Exception {
        InformationActivity screen = information(AppHost.mainScreen("D001", "pass1234", "300"), 2);
        Date now = new Date();
        assertTrue(AppHost.until(() -> text(screen, R.id.date_text).length() > 0));
        // The screen's month label must match the current month formatted as yyyy年MM月.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(now), text(screen, R.id.date_text));

        JSONArray orders = BackendStandIn.state().getJSONObject("state").getJSONArray("orders");
        // Counts D001's orders whose orderTime starts with the current yyyy-MM, and the finished
        // ones among them; the screen must show the same two numbers.
        int total = 0;
        int finished = 0;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!"D001".equals(order.optString("driverAccount"))
                    || !order.optString("orderTime").startsWith(new SimpleDateFormat("yyyy-MM").format(now))) continue;
            total++;
            if ("finished".equals(order.optString("status"))) finished++;
        }
        assertEquals(String.valueOf(total), text(screen, R.id.order_total_number_text));
        assertEquals(String.valueOf(finished), text(screen, R.id.order_success_number_text));
    }
}
