package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C1 messages of an order from the passenger app (platform 4): they go by POST /app/api/message (its own app start). */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideApiMessageTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void c1_onThePassengerAppPlatformTheMessagesGoToTheApiAndARefusalAsksToRetry() throws Exception {
        int[] id = new int[1];
        // ride fills id[0] with the order's id, and the JSON marks the order as platform 4.
        TakePassengerActivity ride = InstantOrderRideTest.ride(id, "{\"account\":\"D001\",\"platform\":4}");
        ride.findViewById(R.id.reach_location_btn).performClick();
        assertTrue(AppHost.until(() -> "傳送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("到達定點|", InstantOrderRideMessageTest.sent(id[0]));

        // the options are the team's own list from refreshTransaction
        BackendStandIn.control("POST", "fail", "{\"method\":\"POST\",\"path\":\"/app/api/message\",\"status\":500,\"times\":1}");
        // The failure is armed before this tap, so the one 500 lands on this send.
        ride.findViewById(R.id.message).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("我已到達上車地點", options.getListView().getAdapter().getItem(0).toString());
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // The unchanged string shows that the failed send recorded nothing.
        assertEquals("到達定點|", InstantOrderRideMessageTest.sent(id[0]));
    }
}
