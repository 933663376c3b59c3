/*
 * Covers grabbing an unaccepted reservation and holds helpers the other reservation tests build
 * on. reservation reads one reservation out of the backend's state, and checkFirst opens the check
 * screen of the first unaccepted row. The test taps grab on 501's check screen and skips started
 * intents that have no component. It then checks the application-sent screen and that D001 is
 * 501's first applicant.
 */
package com.user.taxi.glad_driver.Navigation.Reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E2: an unaccepted reservation opened from the list and grabbed (PUT /app/api/reservation/grab/). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveGrabTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * Searches the backend's full state for the id and returns null for an unknown one, so a
     * caller that chains a getter on the result fails with a NullPointerException.
     */
    static JSONObject reservation(int id) throws Exception {
        JSONArray all = BackendStandIn.state().getJSONObject("state").getJSONArray("reservations");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
        return null;
    }

    /** D001's unaccepted list, and the check screen of its first row (501, the earliest). */
    static ReserveCheckOrderInfoActivity checkFirst() throws Exception {
        return checkFirst(AppHost.mainScreen("D001", "pass1234", "300"));
    }

    /** The same from a main screen already open. */
    public static ReserveCheckOrderInfoActivity checkFirst(OrderReceiveActivity main) throws Exception {
        ReserveListActivity list = ReserveListTest.openList(main);
        RecyclerView open = list.findViewById(R.id.unfinished_reserveOrderList_RV);
        // D001's unaccepted list has three rows, and the first is 501, whose place is checked
        // below.
        assertTrue(AppHost.until(() -> open.getChildCount() == 3));
        open.getChildAt(0).performClick();
        Intent next = AppHost.nextScreen();
        // From the list, the check screen is opened with task set to List; the pop-up path sets
        // ReservationNotify instead.
        assertEquals("List", next.getStringExtra("task"));
        ReserveCheckOrderInfoActivity check = AppHost.open(next);
        assertEquals("臺南市東區大學路1號", ((TextView) check.findViewById(R.id.reserveCheckSubject)).getText().toString());
        return check;
    }

    @Test
    public void e2_aGrabbedReservationOpensTheApplicationSentScreen() throws Exception {
        checkFirst().findViewById(R.id.reserveGetButton).performClick();
        Intent next;
        do next = AppHost.nextScreen(); while (next != null && next.getComponent() == null);   // past the overlay-permission request
        assertEquals(ReserveOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // The backend lists D001 first among 501's applicants.
        assertEquals("D001", reservation(501).getJSONArray("applicants").getString(0));
        ReserveOrderInfoActivity sent = AppHost.open(next);
        assertEquals("臺南市東區大學路1號", ((TextView) sent.findViewById(R.id.reserveOrderInfoSubject)).getText().toString());
    }
}
