package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B2: two instant orders listed at once, each with its own countdown; the older one times out and the other is grabbed. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderTimeOutTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The rows as the list shows them; showing a row starts its order's countdown, which then ticks on its counter. */
    private static TextView[] counters(ListView list) {
        TextView[] counters = new TextView[list.getAdapter().getCount()];
        for (int row = 0; row < counters.length; row++) counters[row] = list.getAdapter().getView(row, null, list).findViewById(R.id.counter);
        return counters;
    }

    private static int seconds(TextView counter) {
        String text = counter.getText().toString();
        assertTrue(text, text.endsWith("秒"));
        return Integer.parseInt(text.substring(0, text.length() - 1));
    }

    private static void clockRuns(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void b2_twoOrdersCountDownApartTheOlderTimesOutAndTheOtherIsGrabbed() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        ListView list = main.findViewById(R.id.list);
        int older = InstantOrderTest.offer();
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        counters(list);
        clockRuns(5);
        int newer = InstantOrderTest.offer();
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 2));
        TextView[] counters = counters(list);
        clockRuns(1);
        // each counts down its own 15 s: the older, shown 5 s earlier, has about 5 s less left
        int olderLeft = seconds(counters[0]), newerLeft = seconds(counters[1]);
        assertTrue(olderLeft + "/" + newerLeft, olderLeft <= 9 && newerLeft - olderLeft >= 5 && newerLeft - olderLeft <= 6);

        // the older order's 15 s run out: the app rejects it for the driver and drops it from the list
        clockRuns(9);
        assertTrue(AppHost.until(() -> list.getAdapter().getCount() == 1));
        assertTrue(AppHost.until(() -> {
            try {
                return InstantOrderTest.order(older).getJSONObject("offers").getJSONObject("D001").getBoolean("rejected");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals(newerLeft - 9, seconds(counters[1]));
        list.getAdapter().getView(0, null, list).findViewById(R.id.button1).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點")));
        assertEquals("D001", InstantOrderTest.order(newer).getString("driverAccount"));
        assertFalse(InstantOrderTest.order(newer).getJSONObject("offers").getJSONObject("D001").getBoolean("rejected"));
    }

    @Test
    public void b2_twoOrdersSentBackToBackAreListedOnceEach() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        ListView list = main.findViewById(R.id.list);
        InstantOrderTest.offer();
        InstantOrderTest.offer();
        assertTrue(AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertFalse(AppHost.until(() -> list.getAdapter().getCount() > 2, Duration.ofSeconds(2)));
    }
}
