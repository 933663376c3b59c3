/*
 * Checks the banner a fleet-designated reservation puts on the main screen. A driver is logged in
 * online, then a pushed message with topic 預約單派單 is delivered through PushedMessageTest.push; the
 * banner must appear, its tap must show the reminder dialog, and confirming must open
 * ReserveListActivity and hide the banner. closeTheApp shuts the app after the test so the next
 * login finds no socket still open.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import com.user.taxi.glad_driver.Messages.PushedMessageTest;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7: a reservation the fleet designates (FCM 預約單派單) puts a banner on the main screen; its reminder leads to the accepted list. */
@RunWith(RobolectricTestRunner.class)
public class DesignatedReservationBannerTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void b7_theDesignatedReservationBannerOpensItsReminderAndTheAcceptedList() throws Exception {
        OrderReceiveActivity main = InstantOrderTest.onlineMainScreen();
        View banner = main.findViewById(R.id.designated_reservation_notify);
        assertEquals(View.GONE, banner.getVisibility());
        // A reservation five hours ahead, formatted in the default time zone as the message's
        // reservationTime text.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5 * 3600_000L));
        PushedMessageTest.push(Map.of("topic", "預約單派單", "id", "505", "reservationTime", time, "onLocation", "臺南市安南區安明路"));
        assertTrue(AppHost.until(() -> banner.getVisibility() == View.VISIBLE));

        banner.performClick();
        // The trailing newline matches the title as a whole text, since dialogText ends each
        // TextView's text with one.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("車隊指定預約單提醒\n")));
        assertTrue(AppHost.dialogText().contains("臺南市安南區安明路"));
        AppHost.tapInDialog("車隊指定預約單提醒", R.id.alarmConfirm);
        assertEquals(ReserveListActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());
        // Once confirmed, the banner must be hidden again.
        assertTrue(AppHost.until(() -> banner.getVisibility() == View.GONE));
    }
}
