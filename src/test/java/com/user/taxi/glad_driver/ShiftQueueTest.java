/*
 * Drives the main screen's shift queue against BackendStandIn. A car fix is fed into the location
 * service the screen started, the screen names the area and shows a join button, a tap queues the
 * driver, and two taps on the leave button remove it again. The static helpers here are shared
 * with other tests: mapService captures the started MapService and builds it into the static
 * location field, which closeTheApp must destroy after each test. carAt injects fixes, state,
 * queue and driver read the backend's JSON state, and rows turns a RecyclerView's adapter into
 * text.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.Service.MapService;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** B3: the shift queue on the main screen, from the car's location in the stand-in's shift areas. */
@RunWith(RobolectricTestRunner.class)
public class ShiftQueueTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * Holds the service built by mapService so closeTheApp can destroy it; being static, it tracks
     * only the last service built.
     */
    private static ServiceController<MapService> location;

    @After
    public void closeTheApp() {
        // Destroying the service and then nulling the field keeps a later teardown from destroying
        // it again; AppHost.shutDown then closes the app.
        if (location != null) location.destroy();
        location = null;
        AppHost.shutDown();
    }

    /** The location service the main screen started (startForegroundService), created as Android does. */
    static MapService mapService() {
        Intent started;
        // Takes started services in the order they were started, skipping each one until
        // MapService's intent comes up; the loop expects the main screen to have started
        // MapService.
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(MapService.class.getName()));
        // Builds the service from the very intent the screen sent, then runs onCreate and
        // onStartCommand with flags 0 and start id 1, so it is set up before any fix reaches it.
        location = Robolectric.buildService(MapService.class, started).create().startCommand(0, 1);
        return location.get();
    }

    /** A fix handed to the service's location callback, as the fused location provider (absent under Robolectric) does. */
    static void carAt(MapService map, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Calling the callback directly delivers the fix synchronously; callers then poll with
        // AppHost.until for the screen to react.
        map.onLocationChanged(fix);
    }

    static String text(android.app.Activity screen, int id) {
        // The id must name a TextView on that screen, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static JSONObject state() {
        try {
            // Wraps the checked JSON exception in an unchecked one so the helper, and driver which
            // uses it, can be called inside AppHost.until lambdas.
            return BackendStandIn.state().getJSONObject("state");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONArray queue(String area) throws Exception {
        JSONObject queues = state().getJSONObject("shiftQueues");
        // An area with no queue key yet counts as an empty queue.
        return queues.has(area) ? queues.getJSONArray(area) : new JSONArray();
    }

    static JSONObject driver(String account) {
        JSONArray drivers = state().optJSONArray("drivers");
        // Returns the first driver whose account matches, or null when none does; the loop needs
        // the state to hold a drivers array.
        for (int i = 0; i < drivers.length(); i++) if (drivers.optJSONObject(i).optString("account").equals(account)) return drivers.optJSONObject(i);
        return null;
    }

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Binds every item by hand through the adapter instead of reading laid-out children, so
        // each row is seen whether or not the list has been laid out; the cast to the raw adapter
        // type is unchecked.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            StringBuilder text = new StringBuilder();
            // AppHost.texts gathers the row's texts into the builder, and trim removes the
            // surrounding whitespace, giving rows such as "102, 順位:1".
            AppHost.texts(row.itemView, text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    @Test
    public void b3_aCarInAnAreaQueuesSeesTheOrderAndTheCountsAndLeaves() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        MapService map = mapService();
        carAt(map, 22.997, 120.212);                                           // inside 台南火車站's polygon
        assertTrue(AppHost.until(() -> text(main, R.id.scheduledAvailableName).equals("目前可能位於:台南火車站")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.assignbtn).getVisibility());

        main.findViewById(R.id.assignbtn).performClick();
        // Joining makes the driver second in the queue, so the leave button shows 2, and the
        // backend's entry at index 1 is D001 with the latitude that was sent.
        assertTrue(AppHost.until(() -> text(main, R.id.removebtn).equals("排班中2")));
        assertEquals("D001", queue("台南火車站").getJSONObject(1).getString("account"));
        assertEquals(22.997, queue("台南火車站").getJSONObject(1).getDouble("latitude"), 1e-6);
        assertEquals("台南火車站", text(main, R.id.scheduledName));
        assertEquals(View.GONE, main.findViewById(R.id.assignbtn).getVisibility());
        RecyclerView order = main.findViewById(R.id.scheduledSort);
        // The order list shows each queued car with its rank, 102 first and 101 second; the test
        // polls until the list catches up.
        assertTrue(AppHost.until(() -> rows(order).equals(List.of("102, 順位:1", "101, 順位:2"))));

        // the counts of every area; the same tap resets the driver's order counter
        main.findViewById(R.id.scheduledBroad).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("台南火車站-\n2人")));
        assertTrue(AppHost.dialogText().contains("安平古堡-\n0人"));
        // The counter reset is checked in the backend state; optInt's default of -1 keeps a
        // missing field from passing as 0.
        assertTrue(AppHost.until(() -> driver("D001").optInt("loginCount", -1) == 0));

        main.findViewById(R.id.removebtn).performClick();
        // The first tap on leave only warns with a toast, and the queue must still hold 2 entries.
        assertEquals("請再按一次退班，確認非誤觸", ShadowToast.getTextOfLatestToast());
        assertEquals(2, queue("台南火車站").length());
        main.findViewById(R.id.removebtn).performClick();
        assertTrue(AppHost.until(() -> "退班成功".equals(ShadowToast.getTextOfLatestToast())));
        // The second tap does the leaving: the queue drops from 2 to 1, the driver gets a
        // lastShiftLeave note of 0, the buttons swap back and the order list empties.
        assertEquals(1, queue("台南火車站").length());
        assertEquals(0, driver("D001").getJSONObject("lastShiftLeave").getInt("note"));
        assertEquals(View.GONE, main.findViewById(R.id.removebtn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.assignbtn).getVisibility());
        assertEquals(0, rows(order).size());
    }
}
