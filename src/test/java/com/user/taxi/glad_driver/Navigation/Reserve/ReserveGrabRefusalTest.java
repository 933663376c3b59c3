/*
 * Checks that a grab fails visibly when the reservation has already gone to another driver. After
 * opening 501's check screen for D001, the test has the backend match 501 to D002. It then taps
 * grab and waits for the refusal text to appear in a dialog.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E2: a grab the stand-in refuses shows its text (its own class: a second app start keeps the first one's timers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveGrabRefusalTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void e2_oneAnotherDriverTookShowsTheStandInsText() throws Exception {
        ReserveCheckOrderInfoActivity check = ReserveGrabTest.checkFirst();
        // The match happens after the check screen is open, so the screen still offers a grab that
        // the backend will now refuse.
        BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":501,\"account\":\"D002\"}");
        check.findViewById(R.id.reserveGetButton).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("此預約單已被其他司機接走")));
        // The refused grab leaves D002 as 501's driver.
        assertEquals("D002", ReserveGrabTest.reservation(501).getString("driverAccount"));
    }
}
