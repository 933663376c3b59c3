package com.user.taxi.glad_driver;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import java.time.Duration;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** B2: an instant order the driver rejects leaves the list, and the dispatcher hears it (an app start of its own, see README). */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRejectTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void b2_aRejectedOrderLeavesTheListAndTheStandInHearsIt() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        int rejected = InstantOrderTest.offer();
        ListView list = main.findViewById(R.id.list);
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // the reject button ignores a tap within a second of the last one (the login), on the clock Robolectric moves
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.getAdapter().getView(0, null, list).findViewById(R.id.btncancel).performClick();
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 0));
        assertTrue(AppHost.until(() -> {
            try {
                return InstantOrderTest.order(rejected).getJSONObject("offers").getJSONObject("D001").getBoolean("rejected");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
