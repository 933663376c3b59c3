package com.user.taxi.glad_driver.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Dialog.PaymentDialog.PaymentDialogActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G44 passenger call-attention notices sent to the connected driver over the socket. */
@RunWith(RobolectricTestRunner.class)
public class CallAttentionTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The next screen of the app's own, past the system settings pages the main screen asks for. */
    static Intent screen() throws InterruptedException {
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        return next;
    }

    @Test
    public void g44_eachNoticeOpensThePopupItsTitleNames() throws Exception {
        AppHost.mainScreen("D001", "pass1234", "300");
        BackendStandIn.control("POST", "call-attention", "{\"account\":\"D001\",\"title\":\"預約單已配對\","
                + "\"content\":{\"onLocation\":\"台南火車站\",\"id\":\"77\",\"reservationTime\":\"2030-05-01 10:00:00\"}}");
        Intent next = screen();
        assertEquals(RemindTranslucentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("台南火車站", next.getStringExtra("LOCATION"));
        assertEquals("77", next.getStringExtra("ID"));

        // a title the app has no screen for shows as a payment notice
        BackendStandIn.control("POST", "call-attention", "{\"account\":\"D001\",\"title\":\"付款完成\",\"content\":\"乘客已付款 250 元\"}");
        next = screen();
        assertEquals(PaymentDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity notice = AppHost.open(next);
        assertTrue(AppHost.dialogText().contains("付款完成:乘客已付款 250 元"));
        AppHost.tapInDialog("付款完成", R.id.next);
        assertTrue(AppHost.until(notice::isFinishing));

        // with notices switched off in the settings, the passenger's notices open nothing
        PreferenceManager.getDefaultSharedPreferences(notice).edit().putBoolean("closeNotify", true).commit();
        BackendStandIn.control("POST", "call-attention", "{\"account\":\"D001\",\"title\":\"付款完成\",\"content\":\"乘客已付款 300 元\"}");
        assertNull(screen());
    }
}
