/*
 * Sends a suspension notice through BackendStandIn's call-attention to an online driver. The
 * notice must show the reason and the end time in local time, hide the main screen's online state
 * and drop the driver's socket. A later tap on going online must still be refused, with a toast
 * and a dialog, and must leave the driver offline.
 */
package com.user.taxi.glad_driver.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B17 a suspension notice (call-attention "停權訊息") on the online main screen. */
@RunWith(RobolectricTestRunner.class)
public class SuspensionTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void b17_aSuspensionTakesTheDriverOfflineAndKeepsHimThere() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        View offlinePage = main.findViewById(R.id.lineout);
        // The driver must be online first, so the notice has a connection to arrive on.
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() != View.VISIBLE));
        // the server's times are UTC, e.g. 2024-05-01T02:30:00.000Z
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        // The start is a minute ago and the end an hour ahead, so the suspension is in force now.
        BackendStandIn.control("POST", "call-attention", "{\"account\":\"D001\",\"title\":\"停權訊息\",\"content\":{\"startTime\":\""
                + utc.format(now.minusSeconds(60)) + "\",\"endTime\":\"" + utc.format(now.plusSeconds(3600)) + "\",\"message\":\"多次拒載\"}}");
        // the notice gives the reason and when the suspension ends, and takes the driver offline
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("停權原因：多次拒載")));
        // The app shows the UTC end in the phone's zone: with UTC+8, for example, 02:30:00Z is
        // shown as 10:30:00.
        String end = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(now.plusSeconds(3600));
        assertTrue(AppHost.dialogText().contains("恢復停權時間：" + end));
        // Being offline means both that the offline page is shown and that BackendStandIn no
        // longer sees D001 connected.
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() == View.VISIBLE && !BackendStandIn.connected("D001")));

        // going online asks the server again, which still reports the suspension
        View online = main.findViewById(R.id.inlinebtn);
        assertTrue(AppHost.until(() -> {
            // The button is pressed again on every poll until the suspension toast appears.
            online.performClick();
            return "目前停權中請注意。".equals(ShadowToast.getTextOfLatestToast());
        }));
        assertTrue(AppHost.dialogText().contains("目前停權中，請聯繫車隊。"));
        assertEquals(View.VISIBLE, offlinePage.getVisibility());
        // The refusal leaves the driver offline and not connected.
        assertFalse(BackendStandIn.connected("D001"));
    }
}
