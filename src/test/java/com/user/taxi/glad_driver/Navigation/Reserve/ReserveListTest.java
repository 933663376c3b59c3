/*
 * Checks both reservation lists on ReserveListActivity against the backend's starting data, along
 * with the failure and empty cases. The helpers work as follows: openList taps the main screen's
 * reservation button and opens the intent it starts, column gathers one TextView's text from every
 * row present, and shown reads one view of the list screen. The first test reads the unaccepted
 * list, switches to the accepted list and then makes one list request fail. The second test signs
 * in as D002, who has no accepted reservation.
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
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E1: the unaccepted and accepted reservation lists, opened from the main screen's "預約單" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReserveListTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    /**
     * Fails here if the button started any screen other than ReserveListActivity.
     */
    static ReserveListActivity openList(OrderReceiveActivity main) throws Exception {
        main.findViewById(R.id.non_reservation_layout).performClick();
        Intent next = AppHost.nextScreen();
        assertEquals(ReserveListActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /**
     * getChildCount counts only rows that are laid out, so rows off screen would be missing; the
     * tall h2000dp configuration of this class leaves room for every row.
     */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static String shown(ReserveListActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void e1_theUnacceptedThenTheAcceptedListFromTheStandIn() throws Exception {
        ReserveListActivity list = openList(AppHost.mainScreen("D001", "pass1234", "300"));
        RecyclerView open = list.findViewById(R.id.unfinished_reserveOrderList_RV);
        assertTrue(AppHost.until(() -> open.getChildCount() == 3));
        // The button's label carries the count of unaccepted reservations.
        assertEquals("未接預約(3)", shown(list, R.id.nonreservation_btn));
        // earliest first; 505 lists 102 (D002) only, so D001 sees it
        assertEquals(List.of("臺南市東區大學路1號", "臺南市安南區安明路", "臺南市東區林森路一段"), column(open, R.id.reserveSubject));

        list.findViewById(R.id.get_reservation_btn).performClick();
        RecyclerView mine = list.findViewById(R.id.finished_reserveOrderList_RV);
        assertTrue(AppHost.until(() -> mine.getChildCount() == 1));
        assertEquals(List.of("從: 臺南市中西區海安路"), column(mine, R.id.reserveGetSubject));
        // Expects the time as MM-dd HH:mm followed by a non-empty bracketed part; the lookahead
        // (?!null) rejects a bracket whose text begins with null.
        assertTrue(column(mine, R.id.reserveGetFinishTime).get(0).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d\\((?!null).+\\)"));

        // Makes the next GET on the list path answer 500 once, so only the refresh below fails.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/reservation/list\",\"status\":500,\"times\":1}");
        list.findViewById(R.id.nonreservation_btn).performClick();
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // After the failure, the empty-list text shows the retry message and the button's label
        // loses its count.
        assertEquals("請再試一次", shown(list, R.id.unfinished_reservation_list_empty_text));
        assertEquals("未接預約", shown(list, R.id.nonreservation_btn));
    }

    @Test
    public void e1_aDriverWithNoAcceptedReservationSeesTheEmptyText() throws Exception {
        // D002 has no accepted reservation in the backend's data, so the accepted list shows its
        // empty text.
        ReserveListActivity list = openList(AppHost.mainScreen("D002", "pass5678", "300"));
        list.findViewById(R.id.get_reservation_btn).performClick();
        assertTrue(AppHost.until(() -> "目前無資料".equals(shown(list, R.id.finished_reservation_list_empty_text))));
    }
}
