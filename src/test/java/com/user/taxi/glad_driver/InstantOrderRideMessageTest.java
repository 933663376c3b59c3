package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** C1 messages: the passenger's message shows on the ride screen; the driver's fixed and chosen messages reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderRideMessageTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The driver's messages the stand-in recorded for the order, joined by "|". */
    static String sent(int id) throws Exception {
        // getJSONArray throws while the order has no messages, which is why sentIs turns an
        // exception into false.
        JSONArray messages = InstantOrderTest.order(id).getJSONArray("messages");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            // Passenger messages are skipped. For example, after the arrival and not-seen buttons
            // the result is "到達定點|未見乘客|".
            if (m.getString("from").equals("driver")) text.append(m.getString("content")).append('|');
        }
        return text.toString();
    }

    static boolean sentIs(int id, String text) {
        try {
            return sent(id).equals(text);
        } catch (Exception e) {
            // false keeps AppHost.until polling, where an exception would end the wait.
            return false;
        }
    }

    /** Taps the message button and confirms the option it checks first. */
    static void sendTheFirstOption(TakePassengerActivity ride) {
        ride.findViewById(R.id.message).performClick();
        // The latest dialog must be the option list that the tap just opened, or the cast fails.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void c1_passengerMessageShowsAndTheDriversMessagesGoOverTheSocket() throws Exception {
        int[] id = new int[1];
        TakePassengerActivity ride = InstantOrderRideTest.ride(id);
        BackendStandIn.control("POST", "passenger-message", "{\"orderId\":" + id[0] + ",\"message\":\"我在便利商店門口\"}");
        // The dialog shows the message with its label on the next line.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("我在便利商店門口\n乘客訊息")));
        AppHost.tapInDialog("我在便利商店門口", R.id.next);

        ride.findViewById(R.id.reach_location_btn).performClick();
        assertTrue(AppHost.until(() -> sentIs(id[0], "到達定點|")));
        assertEquals("已傳送 [到達定點]", ShadowToast.getTextOfLatestToast());
        ride.findViewById(R.id.not_see_passenger_btn).performClick();
        assertTrue(AppHost.until(() -> sentIs(id[0], "到達定點|未見乘客|")));
        // the first option, "已到達上車地點(傳給乘客)", goes without what the driver sees in brackets
        sendTheFirstOption(ride);
        assertTrue(AppHost.until(() -> sentIs(id[0], "到達定點|未見乘客|已到達上車地點|")));

        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/check_app_health\",\"status\":500,\"times\":1}");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));   // past the message button's tap guard
        sendTheFirstOption(ride);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // This is read once, not polled: after the retry prompt, an unchanged string means the
        // failed send recorded nothing.
        assertEquals("到達定點|未見乘客|已到達上車地點|", sent(id[0]));
    }
}
