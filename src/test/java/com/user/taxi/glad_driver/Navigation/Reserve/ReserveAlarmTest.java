/*
 * Checks the reminder alarms the app schedules for D001's grabbed reservations and what the
 * on-time alarm does when it fires. Each test seeds a matched reservation through BackendStandIn
 * and signs in on the main screen. It then polls Robolectric's shadow AlarmManager until the
 * expected alarms appear, telling them apart by their PendingIntent request code. Expected trigger
 * times are recomputed by minuteOf from the backend's reservationTime, so they follow the time
 * each reservation was created with. Firing an alarm by hand leads to TranslucentActivity, and the
 * test checks its dialog text and whether a reply is recorded on the reservation.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import com.user.taxi.glad_driver.Alarm.TranslucentActivity;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.Converter.TextConverter.ReserveTimeConverter;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** E6: the alarms 1 h, 20 min and on time before grabbed reservations, and the on-time one firing. */
@RunWith(RobolectricTestRunner.class)
public class ReserveAlarmTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * Gives the epoch milliseconds at which an alarm should fire: the reservation's ISO
     * reservationTime cut down to the whole minute, minus minutesAhead. For example, 10:47:33Z
     * with 20 gives 10:27:00Z. The tests compare trigger times for exact equality, so the app's
     * trigger has to land on that whole minute.
     */
    private static long minuteOf(int reservationId, long minutesAhead) throws Exception {
        String iso = ReserveGrabTest.reservation(reservationId).getString("reservationTime");
        return Instant.parse(iso).truncatedTo(ChronoUnit.MINUTES).plus(-minutesAhead, ChronoUnit.MINUTES).toEpochMilli();
    }

    @Test
    public void e6_eachKindTakesTheFirstReservationStillAheadAndTheOnTimeOneRemindsAndReplies() throws Exception {
        int soon = ReserveStartTest.matchedIn(15, "D001");           // its 1 h and 20 min marks have passed
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Keeps the last alarm seen for each request code. The lambda refills the map on every
        // poll, so repeated passes overwrite entries rather than add duplicates, and polling stops
        // once three distinct codes are present.
        Map<Integer, ScheduledAlarm> byKind = new HashMap<>();
        assertTrue(AppHost.until(() -> {
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) byKind.put(shadowOf(alarm.operation).getRequestCode(), alarm);
            return byKind.size() == 3;
        }, Duration.ofSeconds(60)));
        // Codes 0 and 1 are the 60- and 20-minute alarms of 503, the earliest reservation whose
        // marks are still ahead. Code 2, the on-time alarm, belongs to the new reservation 15
        // minutes out.
        assertEquals(minuteOf(503, 60), byKind.get(0).getTriggerAtMs());
        assertEquals(minuteOf(503, 20), byKind.get(1).getTriggerAtMs());
        assertEquals(minuteOf(soon, 0), byKind.get(2).getTriggerAtMs());

        // Sends the on-time alarm's PendingIntent directly, as the system would at its trigger
        // time, instead of advancing the clock.
        byKind.get(2).operation.send();
        Intent next;
        // Discards earlier started screens until it reaches the one naming TranslucentActivity.
        do next = AppHost.nextScreen(); while (next != null && !TranslucentActivity.class.getName().equals(next.getComponent().getClassName()));
        TranslucentActivity reminder = AppHost.open(next);
        // The reminder lists its title, the reservation time formatted by the app's own converter
        // from the phone's wall-clock time, and the pick-up place, one per line.
        assertTrue(AppHost.dialogText().contains("預約單提醒\n" + ReserveTimeConverter.INSTANCE.convertReserveTimeToNotify(
                ReserveStartTest.wallTime(soon)) + "\n臺南市東區長榮路一段\n"));
        // Confirming the reminder shows a follow-up notice and records D001 in the reservation's
        // replies on the backend.
        AppHost.tapInDialog("預約單提醒", R.id.alarmConfirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("您的預約單將於20分鐘後開始")));
        // The reply arrives asynchronously, so the test polls the backend. A missing or empty
        // replies array throws inside the lambda, and the catch counts that as not yet.
        assertTrue(AppHost.until(() -> {
            try {
                return ReserveGrabTest.reservation(soon).getJSONArray("replies").getJSONObject(0).getString("account").equals("D001");
            } catch (Exception e) {
                return false;
            }
        }));
        // Once confirmed, the reminder screen has finished itself.
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void e6_theOnTimeReminderTheSystemClosesUnconfirmedSendsNoReply() throws Exception {
        int soon = ReserveStartTest.matchedIn(10, "D001");            // ahead of any other test's reservation
        // The finally block posts the reset even when an assertion fails. Without it, this
        // reservation would stay the nearest one still ahead and would take the code-2 alarm in
        // later tests.
        try {
            AppHost.mainScreen("D001", "pass1234", "300");
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            long at = minuteOf(soon, 0);
            // A one-element array, so the lambda can store the alarm it finds while the captured
            // local stays effectively final.
            ScheduledAlarm[] onTime = new ScheduledAlarm[1];
            assertTrue(AppHost.until(() -> {
                for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) if (shadowOf(alarm.operation).getRequestCode() == 2) onTime[0] = alarm;
                // The trigger time must match as well, because a code-2 alarm alone could be one
                // set for a different reservation.
                return onTime[0] != null && onTime[0].getTriggerAtMs() == at;
            }, Duration.ofSeconds(60)));

            onTime[0].operation.send();
            Intent next;
            do next = AppHost.nextScreen(); while (next != null && !TranslucentActivity.class.getName().equals(next.getComponent().getClassName()));
            TranslucentActivity reminder = AppHost.open(next);
            assertTrue(AppHost.dialogText().contains("預約單提醒\n"));
            // Ends the reminder the way the system would, with no tap on its confirm button.
            AppHost.destroyBySystem(reminder);                             // the driver never tapped 確認
            // Passes only if the poll times out. It stays false while replies is empty, and if
            // replies is absent, optJSONArray returns null, so length() throws and the catch turns
            // that into false too.
            assertFalse("no driver reply", AppHost.until(() -> {
                try {
                    return ReserveGrabTest.reservation(soon).optJSONArray("replies").length() > 0;
                } catch (Exception e) {
                    return false;
                }
            }));
        } finally {
            BackendStandIn.control("POST", "reset", "{}");
        }
    }
}
