/*
 * Drives D001 through applying for reservation 501 and then withdrawing that application. The test
 * grabs 501 from its check screen and goes back from the application-sent screen to the
 * reservation list. It then opens 501's detail from the accepted list and confirms the cancel
 * dialog. Finally it reads 501's record from the backend and expects an empty applicants list and
 * D001 in cancelledBy.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.user.taxi.glad_driver.BackendStandIn;

/** E3: a reservation the driver applied for, opened from the accepted list, and its application cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveCancelApplyTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void e3_anAppliedReservationIsCancelledFromItsDetail() throws Exception {
        // checkFirst signs D001 in and opens 501's check screen, and tapping grab sends the
        // application.
        ReserveGrabTest.checkFirst().findViewById(R.id.reserveGetButton).performClick();
        ReserveOrderInfoActivity sent = AppHost.open(ReserveNotifyTest.nextWithComponent());
        sent.onBackPressed();                                   // back to the accepted list
        // Going back starts the list screen as a new intent, so the test takes that intent from
        // the queue and opens it.
        Intent back = ReserveNotifyTest.nextWithComponent();
        assertEquals(ReserveListActivity.class.getName(), back.getComponent().getClassName());
        ReserveListActivity list = AppHost.open(back);
        RecyclerView mine = list.findViewById(R.id.finished_reserveOrderList_RV);
        // Two rows: 503, already accepted by D001, and 501, just applied for.
        assertTrue(AppHost.until(() -> mine.getChildCount() == 2));
        assertEquals("從: 臺南市東區大學路1號", ReserveListTest.column(mine, R.id.reserveGetSubject).get(1));   // 501, after 503

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the driver's next tap, past the double-tap guard
        mine.getChildAt(1).performClick();
        ReserveGetInfoActivity detail = AppHost.open(ReserveNotifyTest.nextWithComponent());
        // A pending application is marked as such, with the start button hidden and the cancel
        // button offered in its place.
        assertEquals("(應徵中)", ((TextView) detail.findViewById(R.id.isDeal)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.reserveCompleteButton).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel).getVisibility());
        detail.findViewById(R.id.cancel).performClick();
        // button1 is the dialog's positive button, so this tap confirms the cancellation.
        AppHost.tapInDialog("確定要取消應徵此預約單", android.R.id.button1);
        // Waits for the detail to close before reading 501's record from the backend.
        assertTrue(AppHost.until(detail::isFinishing));
        JSONObject r501 = ReserveGrabTest.reservation(501);
        assertEquals(0, r501.getJSONArray("applicants").length());
        assertEquals("D001", r501.getJSONArray("cancelledBy").getString(0));
    }
}
