package com.user.taxi.glad_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B5: the alarm 20 minutes before a grabbed dispatch-later order ("後派單") reminds the driver and opens its ride. */
@RunWith(RobolectricTestRunner.class)
public class DispatchLaterOrderAlarmTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** A dispatch-later order of team 300 that the account grabbed earlier, due at the given time; its id. */
    static int grabbedEarlier(String account, Instant due) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return BackendStandIn.control("POST", "instant-order", "{\"teamCode\":\"300\",\"status\":\"grabbed\",\"driverAccount\":\"" + account
                + "\",\"onLocation\":\"臺南市東區林森路一段\",\"reservationTime\":\"" + utc.format(Date.from(due)) + "\"}").getJSONObject("order").getInt("id");
    }

    @Test
    public void b5_theAlarmBeforeADispatchLaterOrderRemindsAndOpensItsRide() throws Exception {
        // One hour ahead, cut to whole seconds so the millisecond field sent is .000 and the wall
        // time shown later matches exactly.
        Instant due = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        int id = grabbedEarlier("D002", due);
        AppHost.mainScreen("D002", "pass5678", "300");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm[] reminder = new ScheduledAlarm[1];
        assertTrue(AppHost.until(() -> {
            // Request code 100 picks the reminder among all scheduled alarms; the last match is
            // kept.
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) if (shadowOf(alarm.operation).getRequestCode() == 100) reminder[0] = alarm;
            return reminder[0] != null;
        }));
        // The alarm is set at the due minute minus 20 minutes, seconds dropped: due at 14:37:42
        // gives 14:17:00.
        assertEquals(due.truncatedTo(ChronoUnit.MINUTES).minus(20, ChronoUnit.MINUTES).toEpochMilli(), reminder[0].getTriggerAtMs());

        // the order's state the stand-in can't give: the main screen sends the driver to the records
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/orderCondition\",\"status\":500,\"times\":1}");
        reminder[0].operation.send();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("無法取得未完成的後派單資訊")));

        // The failure was set for one call only, so this second firing gets the order's state and
        // starts TranslucentActivity; other started screens are skipped on the way.
        reminder[0].operation.send();
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && !TranslucentActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("目前有後派單", ShadowToast.getTextOfLatestToast());
        AppHost.open(next);
        // The dialog shows the due time in the default time zone, followed on the next line by the
        // pickup place.
        String wall = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.TAIWAN).format(Date.from(due));
        assertTrue(AppHost.dialogText(), AppHost.dialogText().contains(wall + "\n臺南市東區林森路一段"));

        // One failed detail fetch must show 請再試一次; its positive button closes that dialog so the
        // confirm can be tapped again, and the second fetch succeeds.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/driverorderdetail\",\"status\":500,\"times\":1}");
        AppHost.tapInDialog(wall, R.id.reserved_order_alarm_Confirm);
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.tapInDialog(wall, R.id.reserved_order_alarm_Confirm);
        // The ride screen must show the order's pickup place.
        TakePassengerActivity ride = AppHost.open(InstantOrderRideTest.screenAfter(TranslucentActivity.class));
        assertEquals("臺南市東區林森路一段", ((TextView) ride.findViewById(R.id.onlocationTxt)).getText().toString());
        assertEquals("grabbed", InstantOrderRideTest.status(id));
    }
}
