package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** E3: a matched reservation started from its detail within 30 minutes of its time; one further off only tells the driver to wait. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveStartTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /** The app's sounds (res/raw) as media the phone can play; Robolectric's MediaPlayer knows none until told, and RingtoneManager then hands out no ringtone. */
    public static void playableSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A reservation of team 300 in the given minutes, matched to the account by the dispatcher; its id. */
    static int matchedIn(int minutes, String account) throws Exception {
        int id = BackendStandIn.control("POST", "reservation-notify", "{\"teamCode\":\"300\",\"onLocation\":\"臺南市東區長榮路一段\",\"reservationTime\":\""
                + Instant.now().plus(Duration.ofMinutes(minutes)) + "\"}").getJSONObject("reservation").getInt("id");
        BackendStandIn.control("POST", "reservation-match", "{\"reservationId\":" + id + ",\"account\":\"" + account + "\"}");
        return id;
    }

    /** The reservation's time as the app reads it: the phone's wall clock, "yyyy-MM-dd HH:mm:ss". */
    static String wallTime(int id) throws Exception {
        SimpleDateFormat wall = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        return wall.format(Date.from(Instant.parse(ReserveGrabTest.reservation(id).getString("reservationTime"))));
    }

    private static ReserveGetInfoActivity detail(RecyclerView mine, int row) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the double-tap guard
        mine.getChildAt(row).performClick();
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);
        ReserveGetInfoActivity detail = AppHost.open(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return detail;
    }

    @Test
    public void e3_theMatchedReservationStartsTheRideOnlyWithinHalfAnHour() throws Exception {
        int soon = matchedIn(20, "D001");
        ReserveListActivity list = ReserveListTest.openList(AppHost.mainScreen("D001", "pass1234", "300"));
        list.findViewById(R.id.get_reservation_btn).performClick();
        RecyclerView mine = list.findViewById(R.id.finished_reserveOrderList_RV);
        assertTrue(AppHost.until(() -> mine.getChildCount() == 2));

        ReserveGetInfoActivity later = detail(mine, 1);                    // 503, in two hours
        later.findViewById(R.id.reserveCompleteButton).performClick();
        assertEquals("距離預約時間 30分鐘 內才能按", ShadowToast.getTextOfLatestToast());
        later.onBackPressed();

        ReserveGetInfoActivity now = detail(mine, 0);
        now.findViewById(R.id.reserveCompleteButton).performClick();
        Intent ride;
        do ride = AppHost.nextScreen(); while (ride != null && ride.getComponent() == null);
        assertEquals(TakePassengerActivity.class.getName(), ride.getComponent().getClassName());
        assertEquals(soon, ride.getIntExtra("reservationId", -1));
        assertTrue(ride.getBooleanExtra("isfromReservation", false));
        assertTrue(now.isFinishing());
    }
}
