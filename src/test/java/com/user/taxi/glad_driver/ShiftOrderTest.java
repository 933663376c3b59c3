/*
 * Tests shift-queue orders the backend sends to the online D001. An order with no strategy is
 * grabbed from its dialog and then opens the ride screen. An order sent without pick-up details
 * hands on none of the previous order's values. `shiftOrder` and `ridesScreenOpens` are
 * package-level helpers, shared with the direct-order test, and `handedOn` reads the main screen's
 * input from the broadcasts the application recorded.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.user.taxi.glad_driver.AppParams.BroadcastParameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B4: a shift-queue order (LineUpOrder) the dispatcher sends to the online driver: the "empty" strategy is grabbed, the "direct" one confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ShiftOrderTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * `fields` is spliced into the JSON object after `time`, so it must be empty or start with a
     * comma. Returns the `order` object from the backend's answer.
     */
    static JSONObject shiftOrder(String fields) throws Exception {
        return BackendStandIn.control("POST", "shift-order", "{\"account\":\"D001\",\"time\":3" + fields + "}").getJSONObject("order");
    }

    static void ridesScreenOpens() throws Exception {
        Intent next;
        // Skips intents with no component and those reopening the main screen. If the queue runs
        // out, `next` is null and the assertion fails on it.
        do next = AppHost.nextScreen(); while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(OrderReceiveActivity.class.getName())));
        assertEquals(TakePassengerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void b4_anEmptyStrategyShiftOrderIsGrabbedFromItsDialog() throws Exception {
        InstantOrderTest.onlineMainScreen();
        int id = shiftOrder("").getInt("id");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("台南火車站排班點\n")));
        // The `time` of 3 sent by `shiftOrder` is shown as 3 minutes.
        assertTrue(AppHost.dialogText().contains("預計到達時間：3分鐘"));
        AppHost.tapInDialog("直接搶單", R.id.next);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點: 台南火車站排班點")));
        assertEquals("D001", InstantOrderTest.order(id).getString("driverAccount"));
        AppHost.tapInDialog("乘客上車地點", R.id.next);
        ridesScreenOpens();
    }

    /** The shift orders the socket service handed to the main screen, oldest first. */
    private static List<Map<?, ?>> handedOn() {
        List<Map<?, ?>> orders = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BroadcastParameter.SCHEDUAL_ORDER.equals(sent.getAction())) orders.add((Map<?, ?>) sent.getSerializableExtra("map"));
        }
        return orders;
    }

    @Test
    public void b4_aShiftOrderWithoutPickUpDetailsKeepsNoneOfThePreviousOrders() throws Exception {
        InstantOrderTest.onlineMainScreen();
        shiftOrder(",\"passengerNote\":\"有導盲犬\"");
        assertTrue(AppHost.until(() -> handedOn().size() == 1));
        // The order built by `shiftOrder` carries its pick-up position.
        assertEquals("120.211582,22.997224", handedOn().get(0).get("onGPS"));
        // Emits a `LineUpOrder` directly, whose result has no `onGPS` or `passengerNote` keys at
        // all.
        BackendStandIn.control("POST", "emit", "{\"account\":\"D001\",\"event\":\"LineUpOrder\",\"payload\":{\"result\":{"
                + "\"driverID\":\"1\",\"account\":\"D001\",\"time\":180,\"orderID\":\"9901\",\"onLocation\":\"台南火車站後站\",\"offLocation\":\"\","
                + "\"passengerRegister\":\"0\",\"strategyName\":\"排班\",\"shiftName\":\"台南火車站\",\"distance\":\"\",\"shiftProgram\":\"2\"}}}");
        assertTrue(AppHost.until(() -> handedOn().size() == 2));
        // The second map must lack both keys rather than repeat the first order's values.
        assertNull("the previous order's pick-up position", handedOn().get(1).get("onGPS"));
        assertNull("the previous order's note", handedOn().get(1).get("passengerNote"));
    }
}
