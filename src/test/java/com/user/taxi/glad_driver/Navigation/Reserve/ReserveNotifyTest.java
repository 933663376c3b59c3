/*
 * Sends the dispatcher's reservation notice to a signed-in D001 through the backend and follows it
 * through to a grab. A notice whose blacklist holds D001's call number starts no screen. The next
 * notice opens ReservationNotificationActivity, whose confirm button leads to the check screen
 * showing the passenger's note. Grabbing there opens the application-sent screen and makes D001
 * the first applicant. Other tests reuse nextWithComponent to skip started intents that name no
 * component.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E4: the dispatcher's ReservationNotify reaches the connected driver as the reservation pop-up, and is grabbed from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveNotifyTest {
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

    /**
     * Takes started intents until one names a component; it returns null once nextScreen runs out,
     * and the blacklist check relies on that.
     */
    public static Intent nextWithComponent() throws InterruptedException {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void e4_theNoticeOpensThePopUpAndItsConfirmGrabs() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        BackendStandIn.control("POST", "reservation-notify", "{\"account\":\"D001\",\"teamCode\":\"300\",\"blacklist\":\"101\"}");
        // 101 matches D001's call number exactly, so no screen starts.
        assertNull("a blacklisted driver gets no pop-up", nextWithComponent());

        // D001's call number 101 is only part of the listed 1010, so this one does reach D001
        int id = BackendStandIn.control("POST", "reservation-notify", "{\"account\":\"D001\",\"teamCode\":\"300\",\"passengerNote\":\"兩件行李\",\"blacklist\":\"1010\"}")
                .getJSONObject("reservation").getInt("id");
        // The id comes from the backend's reply so the grab can later be checked on this new
        // reservation.
        Intent popUp = nextWithComponent();
        assertEquals(ReservationNotificationActivity.class.getName(), popUp.getComponent().getClassName());
        AppHost.open(popUp);
        assertTrue(AppHost.dialogText().contains("預約單通知\n"));
        // The dialog text joins the place, the note under its label and the skip and view buttons,
        // one per line.
        assertTrue(AppHost.dialogText().contains("臺南市東區大學路1號\n乘客備註：\n兩件行李\n略過\n查看"));
        AppHost.tapInDialog("預約單通知", R.id.alarmConfirm);

        Intent check = nextWithComponent();
        // Confirming the pop-up opens the check screen with task ReservationNotify rather than
        // List.
        assertEquals("ReservationNotify", check.getStringExtra("task"));
        ReserveCheckOrderInfoActivity page = AppHost.open(check);
        TextView note = page.findViewById(R.id.reserveCheckNote);
        // The note may fill in after the screen opens, so the test polls for it.
        assertTrue(AppHost.until(() -> "乘客備註:兩件行李".equals(note.getText().toString())));
        page.findViewById(R.id.reserveGetButton).performClick();
        assertEquals(ReserveOrderInfoActivity.class.getName(), nextWithComponent().getComponent().getClassName());
        assertEquals("D001", ReserveGrabTest.reservation(id).getJSONArray("applicants").getString(0));
    }
}
