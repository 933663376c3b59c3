/*
 * Drives the long-term-care flow end to end under Robolectric. orders() writes team 300's settings
 * to Firestore, logs driver D001 into the main screen and taps the long-term-care button.
 * openOrder and openOrderNear then wait for the list and open a row, while locatedAt feeds
 * location fixes through GpsBroadcast. The test checks the detail against the order held in
 * BackendStandIn's state, taps pick-up and drop-off, and reads the order back through order() for
 * its recorded times and status history. Its public static helpers are reused by
 * LongTermCareVerificationTest.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.row;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.tapRow;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.text;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Subject.GpsBroadcast;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I47: the long-term-care orders from the main screen's button: list, detail, pick-up and drop-off. */
@RunWith(RobolectricTestRunner.class)
public class LongTermCareTripTest {
    /**
     * As a ClassRule, the one BackendStandIn wraps the whole class rather than each test.
     */
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        // Runs after each test, pass or fail, shutting down whatever AppHost opened.
        AppHost.shutDown();
    }

    /** The main screen's long-term-care button, for a team whose settings turn it on. */
    public static LongTermCareReserveListActivity orders() throws Exception {
        // Team 300's settings are written before that team's login, and the button is then polled
        // with AppHost.until rather than checked once.
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        View button = main.findViewById(R.id.long_term_care_layout);
        assertTrue(AppHost.until(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        return AppHost.open(AppHost.nextScreen());
    }

    /** Opens the order whose row shows the given place, once the list has loaded. */
    public static void openOrder(LongTermCareReserveListActivity orders, String place) throws Exception {
        RecyclerView list = orders.findViewById(R.id.long_term_care_reserve_recyclerview);
        // Both conditions are needed: the adapter may report its items before any row is laid out,
        // and tapRow needs a row on screen to tap.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0));
        tapRow(list, place);
    }

    /** Opens the order at that place with the car at the given point, and waits for its detail, which polls the location every half second before it shows its content. */
    public static void openOrderNear(LongTermCareReserveListActivity orders, String place, double lat, double lng) throws Exception {
        openOrder(orders, place);
        locatedAt(lat, lng);
        assertTrue(AppHost.until(() -> {
            // Each poll runs half a second of main-looper time, so the detail's half-second
            // location poll gets its turn; without it the paused looper never reaches that poll
            // and the content stays hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return orders.findViewById(R.id.containt_layout).getVisibility() == View.VISIBLE;
        }));
    }

    /** A location fix, as the app's location service passes it on. */
    public static void locatedAt(double lat, double lng) {
        Map<String, String> fix = new HashMap<>();
        // Coordinates travel as strings, so 22.99 goes as "22.99".
        fix.put("lat", String.valueOf(lat));
        fix.put("lng", String.valueOf(lng));
        GpsBroadcast.INSTANCE.UpdateData(BroadcastParameter.Send_gps, fix);
    }

    public static JSONObject order(int id) throws Exception {
        JSONArray all = BackendStandIn.state().getJSONObject("state").getJSONArray("longTermCareOrders");
        // Linear scan of longTermCareOrders in BackendStandIn's current state. It returns null
        // when no order has the id, so a caller's next getter fails with a NullPointerException.
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("orderId") == id) return all.getJSONObject(i);
        return null;
    }

    /** The order's pick-up time in the stand-in (UTC) as the phone's clock shows it, HH:mm. */
    public static String scheduledAt(int id) throws Exception {
        // Instant.parse needs an ISO-8601 instant in UTC, and SimpleDateFormat prints it in the
        // JVM's default time zone, so the expected HH:mm follows whatever zone the test runs in.
        return new SimpleDateFormat("HH:mm").format(Date.from(Instant.parse(order(id).getString("estimateGetOnTime"))));
    }

    @Test
    public void i47_anOrdersDetailPicksUpAndDropsOffThePassengerWithTheCarsLocation() throws Exception {
        LongTermCareReserveListActivity orders = orders();
        RecyclerView list = orders.findViewById(R.id.long_term_care_reserve_recyclerview);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0));
        // The row's text is kept before opening, so the list's time can later be compared with the
        // detail's.
        String listed = texts(row(list, "臺南市東區裕農路"));
        openOrderNear(orders, "臺南市東區裕農路", 22.99, 120.23);
        // The detail time must begin with the HH:mm worked out from order 9003, and the whole
        // detail text must appear in the listed row.
        assertTrue(text(orders, R.id.reserve_scheduledtime).startsWith(scheduledAt(9003)));
        assertTrue(listed.contains(text(orders, R.id.reserve_scheduledtime)));
        assertEquals("姓名：陳阿公", text(orders, R.id.passengername_detail));
        assertEquals("永康奇美醫院", text(orders, R.id.to_place_detail));

        // Pick-up swaps the take button for the finish button and gives the stored order an
        // actualGetOnTime.
        orders.findViewById(R.id.take_passenger_btn).performClick();
        View finish = orders.findViewById(R.id.finish_take_passenger_btn);
        assertTrue(AppHost.until(() -> finish.getVisibility() == View.VISIBLE));
        assertTrue(orders.findViewById(R.id.take_passenger_btn).getVisibility() != View.VISIBLE);
        assertTrue(order(9003).has("actualGetOnTime"));

        locatedAt(23.02, 120.22);
        // The car moves before drop-off. One second of looper time covers two half-second polls,
        // so the detail has the new fix before finish is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finish.performClick();
        // The subsidy text view is absent until the drop-off screen shows, so the wait checks for
        // its presence rather than its visibility.
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.subsidy_remain_text) != null));
        assertEquals("本月剩餘次數 : 4 次", text(orders, R.id.subsidy_remain_text));
        JSONArray history = order(9003).getJSONArray("statusHistory");
        // The history holds the pick-up as action 0 at index 0 and the drop-off as action 1 at
        // index 1, with the drop-off at the moved latitude 23.02 within 1e-6.
        assertEquals(0, history.getJSONObject(0).getInt("action"));
        assertEquals(1, history.getJSONObject(1).getInt("action"));
        assertEquals(23.02, history.getJSONObject(1).getDouble("latitude"), 1e-6);
        assertTrue(order(9003).has("actualGetOffTime"));
    }
}
