/*
 * Tests, under Robolectric, that an instant order offered to the online driver D001 shows as one
 * row on the main screen, can be grabbed there, and leads on to TakePassengerActivity. The static
 * helpers onlineMainScreen, order and offer are package-visible and are reused by
 * InstantOrderTimeOutTest.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B2: an instant order the dispatcher sends to the online driver, grabbed on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderTest {
    /**
     * As a ClassRule, one backend serves every test in this class and is reused across them.
     */
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    static OrderReceiveActivity onlineMainScreen() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        // The screen counts as online once the lineout view is no longer visible. The result of
        // until is asserted, so a screen that stays offline fails here.
        assertTrue(AppHost.until(() -> main.findViewById(R.id.lineout).getVisibility() != View.VISIBLE));
        return main;
    }

    static JSONObject order(int id) throws Exception {
        JSONArray orders = BackendStandIn.state().getJSONObject("state").getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            // Returns the first order with this id. It returns null when no order matches, so a
            // caller's getString would then throw.
            if (orders.getJSONObject(i).getInt("id") == id) return orders.getJSONObject(i);
        }
        return null;
    }

    static int offer() throws Exception {
        // Asks the backend's control endpoint to offer a new instant order to account D001 and
        // returns the id the backend gave it.
        return BackendStandIn.control("POST", "instant-order", "{\"account\":\"D001\"}").getJSONObject("order").getInt("id");
    }

    @Test
    public void b2_aGrabbedInstantOrderOpensTheRide() throws Exception {
        OrderReceiveActivity main = onlineMainScreen();
        int grabbed = offer();
        ListView list = main.findViewById(R.id.list);
        // The adapter can still be null before the first order arrives, hence the null check ahead
        // of getCount.
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View order = list.getAdapter().getView(0, null, list);
        assertEquals("上車地點:臺南市東區前鋒路210號(台南火車站後站)", ((TextView) order.findViewById(R.id.num)).getText().toString());
        order.findViewById(R.id.button1).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點: 臺南市東區前鋒路210號(台南火車站後站)")));
        // Grabbing is checked on the backend side: the order now names D001 as its driver.
        assertEquals("D001", order(grabbed).getString("driverAccount"));
        AppHost.tapInDialog("乘客上車地點", R.id.next);
        Intent next;
        // Skips started intents that have no component or that reopen OrderReceiveActivity. The
        // first other screen must be the ride screen; if none came, next is null and the
        // getComponent call below fails the test.
        do next = AppHost.nextScreen(); while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(OrderReceiveActivity.class.getName())));
        assertEquals(TakePassengerActivity.class.getName(), next.getComponent().getClassName());
    }
}
