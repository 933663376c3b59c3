package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B4: a shift-queue order (LineUpOrder) the dispatcher sends to the online driver: the "empty" strategy is grabbed, the "direct" one confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ShiftOrderTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    static JSONObject shiftOrder(String fields) throws Exception {
        return BackendStandIn.control("POST", "shift-order", "{\"account\":\"D001\",\"time\":3" + fields + "}").getJSONObject("order");
    }

    static void ridesScreenOpens() throws Exception {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && (next.getComponent() == null || next.getComponent().getClassName().equals(OrderReceiveActivity.class.getName())));
        assertEquals(TakePassengerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void b4_anEmptyStrategyShiftOrderIsGrabbedFromItsDialog() throws Exception {
        InstantOrderTest.onlineMainScreen();
        int id = shiftOrder("").getInt("id");
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("台南火車站排班點\n")));
        assertTrue(AppHost.dialogText().contains("預計到達時間：3分鐘"));
        AppHost.tapInDialog("直接搶單", R.id.next);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("乘客上車地點: 台南火車站排班點")));
        assertEquals("D001", InstantOrderTest.order(id).getString("driverAccount"));
        AppHost.tapInDialog("乘客上車地點", R.id.next);
        ridesScreenOpens();
    }
}
