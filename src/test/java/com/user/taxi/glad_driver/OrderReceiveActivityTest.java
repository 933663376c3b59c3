/*
 * Tests the main screen a driver reaches after logging in: going offline and online, seen through
 * the backend's socket connection and the remaining-time countdown. It also covers a forced-update
 * answer that keeps the driver offline, a token the server expires, the startup badges and feature
 * buttons read from a team settings document, and a grab reminder after the system destroys the
 * screen. Each test logs in through `AppHost.mainScreen`, and `@After` shuts the app down so
 * screens and services do not carry into the next test. Tests that change the backend's answers
 * reset them in `finally`, because the class rule's backend is shared by every test in the class.
 */
package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveCheckOrderInfoActivity;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGrabTest;
import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;
import com.user.taxi.glad_driver.View.ReLoginActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** B1 and B7: the main screen a driver lands on after logging in, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiveActivityTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        // Without this, a service or screen left running by one test would still be connected when
        // the next one logs in as the same driver.
        AppHost.shutDown();
    }

    @Test
    public void b1_goOfflineClosesTheSocketAndGoOnlineReopensItWithTheCountdown() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        View offlinePage = main.findViewById(R.id.lineout);
        TextView remain = main.findViewById(R.id.time);
        // the first login was not closed by going offline, so the app goes back online by itself
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() != View.VISIBLE));

        // Going offline needs the confirmation in its dialog. The wait then needs both the offline
        // page shown and the backend no longer seeing D001 connected.
        main.findViewById(R.id.outlinebtn).performClick();
        AppHost.tapInDialog("離線", R.id.next);
        assertTrue(AppHost.until(() -> offlinePage.getVisibility() == View.VISIBLE && !BackendStandIn.connected("D001")));

        View online = main.findViewById(R.id.inlinebtn);
        // The online button is pressed again on every poll, and the wait ends only once the page
        // is hidden and the backend sees D001 connected again.
        assertTrue(AppHost.until(() -> {
            online.performClick();
            return offlinePage.getVisibility() != View.VISIBLE && BackendStandIn.connected("D001");
        }));
        // the 24-hour limit counts down from the moment the driver went online
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // 24:00:00 less the 3 seconds advanced is 23:59:57, so the prefix matches any display from
        // 23:59:50 to 23:59:59 and leaves slack for time spent going online.
        assertTrue(AppHost.until(() -> remain.getText().toString().startsWith("剩下: 23:59:5")));
    }

    @Test
    public void b1_aForcedUpdateKeepsTheDriverOffline() throws Exception {
        // The backend reports version 999 with `lastForce` 1 before login, so the update dialog
        // appears at startup.
        BackendStandIn.control("POST", "app-version", "{\"versionCode\":999,\"lastForce\":1,\"upgradeInfo\":\"9.9.9\",\"upgradeDetail\":\"請更新至最新版本\"}");
        try {
            OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
            assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請更新至最新版本")));
            main.findViewById(R.id.inlinebtn).performClick();
            // The result is ignored on purpose. The wait only gives a connection time to appear,
            // and the two assertions below check that none did.
            AppHost.until(() -> BackendStandIn.connected("D001"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.lineout).getVisibility());
            assertFalse(BackendStandIn.connected("D001"));
        } finally {
            // Restores the backend's default answers so the forced version cannot reach later
            // tests sharing the class rule.
            BackendStandIn.control("POST", "reset", "{}");
        }
    }

    @Test
    public void b1_aTokenTheServerExpiresAsksAtOnceToLogInAgain() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        new SaveDriverInfoInApp(main).putTokenIsExpired(true);                // as a first 401 leaves it: the app emits no more
        // The server expires D001's token. The very next screen must be the re-login screen, with
        // `ReLoginType` saying the token expiry was received.
        BackendStandIn.control("POST", "expire-token", "{\"account\":\"D001\"}");
        Intent next = AppHost.nextScreen();
        assertEquals(ReLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ReceiveTokenExpired", next.getStringExtra("ReLoginType"));
    }

    @Test
    public void b7_theStartShowsTheBadgesAndTheTeamsFeatureButtons() throws Exception {
        Map<String, Object> settings = AppSettingHandlerTest.settingsDocument();
        // The settings document for team 300 is written before login, so the startup reads it and
        // sets the feature buttons from it.
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(settings);
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        // data.json: three open reservations for team 300, one unread service message for D001
        assertTrue(AppHost.until(() -> "3".contentEquals(((TextView) main.findViewById(R.id.reservation_amount)).getText())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.long_term_care_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.auto_partner_button).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.message_not_replied_amount)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void b1_theMainScreenOpenedAfterTheSystemTookTheFirstOneRemindsOnceOfAGrabLeftUnanswered() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        ReserveCheckOrderInfoActivity check = ReserveGrabTest.checkFirst(main);
        // One 500 on the grab PUT makes the check screen show its unstable-connection dialog.
        BackendStandIn.control("POST", "fail", "{\"method\":\"PUT\",\"path\":\"/app/api/reservation/grab\",\"status\":500,\"times\":1}");
        try {
            check.findViewById(R.id.reserveGetButton).performClick();
            assertTrue(AppHost.until(() -> AppHost.dialogText().contains("連線不穩")));
            AppHost.destroyBySystem(main);                                 // meanwhile, in the background
            // While the dialog is open and the main screen is gone, the backend matches
            // reservation 501 to D001 as if the first grab had gone through.
            BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":501,\"account\":\"D001\"}");
            AppHost.tapInDialog("連線不穩", android.R.id.button1);          // the check screen closes and opens the main screen
            assertTrue(AppHost.until(check::isFinishing));
            // Tears down the finished check screen before the screen it launched is opened.
            AppHost.destroyFinished();
            Intent next;
            // Skips queued intents that name no component or another screen. It stops at the main
            // screen, or at null once none are left.
            do next = AppHost.nextScreen(); while (next != null && (next.getComponent() == null
                    || !OrderReceiveActivity.class.getName().equals(next.getComponent().getClassName())));
            AppHost.open(next);
            String grabbed = "你已成功接到以下預約單\n";
            assertTrue(AppHost.until(() -> AppHost.dialogText().contains(grabbed)));
            String shown = AppHost.dialogText();
            // The first and last positions of the grab text are equal only if it appears exactly
            // once. The whole dialog text is the failure message.
            assertEquals(shown, shown.indexOf(grabbed), shown.lastIndexOf(grabbed));
        } finally {
            BackendStandIn.control("POST", "reset", "{}");
        }
    }

}
