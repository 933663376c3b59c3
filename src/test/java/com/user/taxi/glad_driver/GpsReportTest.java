package com.user.taxi.glad_driver;

import static com.user.taxi.glad_driver.ShiftQueueTest.carAt;
import static com.user.taxi.glad_driver.ShiftQueueTest.driver;
import static com.user.taxi.glad_driver.ShiftQueueTest.mapService;
import static com.user.taxi.glad_driver.ShiftQueueTest.state;
import static com.user.taxi.glad_driver.ShiftQueueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7: the online app reports the car's location to the dispatcher (taxi_position every 15 s) and the track record (gps/v2 every 30 s). */
@RunWith(RobolectricTestRunner.class)
public class GpsReportTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        // Uses ShiftQueueTest's teardown, so this class closes the app the same way that class
        // does.
        new ShiftQueueTest().closeTheApp();
    }

    /**
     * Returns true only if some logs.gps entry has kind "record" and exactly the given
     * coordinates, so the app must send the value unrounded.
     */
    static boolean recorded(double lat, double lng) {
        JSONArray gps = state().optJSONObject("logs").optJSONArray("gps");
        for (int i = 0; i < gps.length(); i++) {
            JSONObject p = gps.optJSONObject(i);
            if (p.optString("kind").equals("record") && p.optDouble("latitude") == lat && p.optDouble("longitude") == lng) return true;
        }
        return false;
    }

    @Test
    public void b7_theReportsCarryTheCarsLocation() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        // The screen shows five decimals: 22.993114 shows as 22.99311 and 120.204531 as 120.20453.
        carAt(mapService(), 22.993114, 120.204531);
        assertTrue(AppHost.until(() -> text(main, R.id.gps_text).equals("經緯度 :22.99311 , 120.20453")));

        // Thirty simulated seconds cover two 15-second position reports and one 30-second record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AppHost.until(() -> driver("D001").optJSONObject("position").optDouble("latitude") == 22.993114));
        JSONObject position = driver("D001").getJSONObject("position");
        assertEquals(120.204531, position.getDouble("longitude"), 0);
        // The reported position must carry status 1.
        assertEquals(1, position.getInt("status"));
        assertTrue(AppHost.until(() -> recorded(22.993114, 120.204531)));
    }
}
