/*
 * A shift order with `shiftProgram` "1" reaches the online driver already assigned to D001, and
 * its dialog asks for confirmation. The health-check GET is made to fail before the first tap,
 * which ends in a retry dialog with `confirmedAt` still null. After the clock moves past the
 * dialog's guard, a second tap opens the ride screen and the order is recorded as confirmed.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** B4: a "direct" shift order (shiftProgram 1) comes assigned; the driver confirms it (LineUpOrderNotify) after the health check (own app start). */
@RunWith(RobolectricTestRunner.class)
public class ShiftOrderDirectTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void b4_aDirectShiftOrderIsConfirmedAfterAFailedHealthCheckIsRetried() throws Exception {
        InstantOrderTest.onlineMainScreen();
        int id = ShiftOrderTest.shiftOrder(",\"shiftProgram\":\"1\"").getInt("id");
        // The order is assigned before any tap, so its dialog only asks to confirm.
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("已派遣，請按此鍵")));
        assertTrue(AppHost.dialogText().contains("台南火車站排班點\n"));
        assertEquals("D001", InstantOrderTest.order(id).getString("driverAccount"));

        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/check_app_health\",\"status\":500}");
        AppHost.tapInDialog("已派遣，請按此鍵", R.id.next);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // The failed health check leaves the order unconfirmed in the backend.
        assertTrue(InstantOrderTest.order(id).isNull("confirmedAt"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));                    // past the dialog's double-tap guard
        AppHost.tapInDialog("已派遣，請按此鍵", R.id.next);
        ShiftOrderTest.ridesScreenOpens();
        // Only the tap that got through records a confirmation time.
        assertFalse(InstantOrderTest.order(id).isNull("confirmedAt"));
    }
}
