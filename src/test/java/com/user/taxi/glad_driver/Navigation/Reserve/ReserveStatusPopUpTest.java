/*
 * Sends three dispatcher notices in turn to a signed-in D001. It checks that each notice opens its
 * own pop-up screen and that confirming the pop-up leads to ReserveListActivity. popUp carries one
 * notice through: it skips intents with no component, checks the screen type and the dialog's
 * title, time line and place, then taps confirm. It waits for the pop-up to finish and returns the
 * next screen. Expected time lines are built with the app's own converter from each reservation's
 * wall-clock time, so they follow the backend's data.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E5: the dispatcher's matched, designated and cancelled notices (CallAttentionFromPassenger) open their pop-ups, which lead to the accepted list. */
@RunWith(RobolectricTestRunner.class)
public class ReserveStatusPopUpTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @Before
    public void soundsThePhoneCanPlay() {
        ReserveStartTest.playableSounds();
    }

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** Opens the pop-up the notice starts, checks its title, time and place, and confirms it; the screen confirming leads to. */
    private static Intent popUp(Class<? extends Activity> type, String title, int reservationId, String place) throws Exception {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity shown = AppHost.open(next);
        // Builds the expected time line the same way the app does, from the backend's
        // reservationTime read as the phone's local time.
        String time = ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(ReserveStartTest.wallTime(reservationId));
        // The dialog text serves as the failure message, so a mismatch prints what was actually
        // shown.
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains(title + "\n" + time + "\n") && AppHost.dialogText().contains(place));
        AppHost.tapInDialog(title, R.id.alarmConfirm);
        assertTrue(AppHost.until(shown::isFinishing));
        // Confirming starts the next screen, and intents without a component are skipped first.
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void e5_matchedDesignatedAndPassengerCancelledNotices() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");

        // Matching 501 to D001 produces the plain matched notice.
        BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":501,\"account\":\"D001\"}");
        Intent list = popUp(RemindTranslucentActivity.class, "預約單已配對", 501, "臺南市東區大學路1號");
        assertEquals(ReserveListActivity.class.getName(), list.getComponent().getClassName());

        // The designated flag turns the same kind of match into the team-designated notice, which
        // has its own pop-up.
        BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":505,\"account\":\"D001\",\"designated\":true}");
        list = popUp(DesignationTranslucentActivity.class, "車隊指定預約單提醒", 505, "臺南市安南區安明路");
        assertEquals(ReserveListActivity.class.getName(), list.getComponent().getClassName());

        // A passenger cancel on 503, D001's accepted reservation, opens the cancellation pop-up.
        BackendStandIn.control("POST", "passenger-cancel", "{\"reservationId\":503,\"reason\":\"行程改期\"}");
        list = popUp(PassengerCancelTranslucentActivity.class, "乘客取消預約訂單", 503, "臺南市中西區海安路");
        assertEquals(ReserveListActivity.class.getName(), list.getComponent().getClassName());
    }
}
