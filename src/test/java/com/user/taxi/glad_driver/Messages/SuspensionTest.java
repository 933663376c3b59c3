package com.user.taxi.glad_driver.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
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
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() != View.VISIBLE));
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.SECONDS);
        BackendStandIn.control("POST", "call-attention", "{\"account\":\"D001\",\"title\":\"停權訊息\",\"content\":{\"startTime\":\""
                + now.minusMinutes(1) + "\",\"endTime\":\"" + now.plusHours(1) + "\",\"message\":\"多次拒載\"}}");
        // the notice gives the reason and when the suspension ends, and takes the driver offline
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("停權原因：多次拒載")));
        assertTrue(AppHost.dialogText().contains("恢復停權時間：" + now.plusHours(1)));
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() == View.VISIBLE && !BackendStandIn.connected("D001")));

        // going online asks the server again, which still reports the suspension
        View online = main.findViewById(R.id.inlinebtn);
        assertTrue(AppHost.until(() -> {
            online.performClick();
            return "目前停權中請注意。".equals(ShadowToast.getTextOfLatestToast());
        }));
        assertTrue(AppHost.dialogText().contains("目前停權中，請聯繫車隊。"));
        assertEquals(View.VISIBLE, offlinePage.getVisibility());
        assertFalse(BackendStandIn.connected("D001"));
    }
}
