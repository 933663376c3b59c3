/*
 * Robolectric tests for the order records screen opened from the main screen's history button,
 * which lists this month's orders, reservations and long-term care trips. Each test starts from
 * freshData's reset, then seeds more orders or failures through BackendStandIn.control. It logs in
 * with records() and waits with AppHost.until, because lists and details load asynchronously.
 * Helpers find rows and dialogs by the text they contain, then tap them, and the tests check the
 * backend through BackendStandIn.state. The public helpers are static so other test classes can
 * use them, and they share the main looper and Robolectric's list of shown dialogs.
 */
package com.user.taxi.glad_driver.Navigation.OrderRecord;

import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.scheduledAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import android.os.Looper;
import com.google.firebase.firestore.FirebaseFirestore;
import com.user.taxi.glad_driver.AppSettings.AppSettingHandlerTest;
import java.time.Instant;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F37: the order records, from the main screen's "歷史紀錄" button. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordTest {
    /**
     * One backend serves the whole class, so freshData resets it before each test; otherwise
     * orders added by one test would change the list counts another test expects.
     */
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * String.valueOf gives the text "null" instead of throwing when the view's text is null, so a
     * failed equals shows that value.
     */
    public static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /**
     * Joins every text under the view through AppHost.texts, so a contains-check can match any
     * label in a row or a dialog.
     */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        AppHost.texts(view, text);
        return text.toString();
    }

    /** The row, or the first view in it that takes taps. */
    static View tapped(View row) {
        // Returns the view itself when it has a click listener or is a leaf; otherwise it descends
        // into child 0 only, so a listener on a later child is never reached, and a row with no
        // listener yields its first leaf.
        if (row.hasOnClickListeners() || !(row instanceof android.view.ViewGroup)) return row;
        return tapped(((android.view.ViewGroup) row).getChildAt(0));
    }

    /** The list's row whose texts contain the given text, scrolled into view. */
    public static View row(RecyclerView list, String containing) throws InterruptedException {
        // RecyclerView binds holders only for rows on screen, so each position is scrolled to
        // before findViewHolderForAdapterPosition is read; that call would return null for a row
        // off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The condition is already true, so this call only gives AppHost.until's own
            // processing a turn after the scroll and before the holder is looked up.
            AppHost.until(() -> true);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(containing)) return row;
        }
        // Also reached at once for an empty adapter; the message names the text that was sought.
        throw new AssertionError("no row with " + containing);
    }

    /** Taps the list's row whose texts contain the given text. */
    public static void tapRow(RecyclerView list, String containing) throws InterruptedException {
        tapped(row(list, containing)).performClick();
    }

    /** The shown dialog whose texts contain the given text, waiting for it. */
    public static android.app.Dialog dialog(String containing) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals, yet
        // it must hand back the match.
        android.app.Dialog[] found = new android.app.Dialog[1];
        AppHost.until(() -> {
            // Each poll scans every dialog Robolectric has recorded, and isShowing skips ones
            // already dismissed. A later match overwrites an earlier one, so the last matching
            // dialog in the list wins.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(containing)) found[0] = d;
            }
            return found[0] != null;
        }, java.time.Duration.ofSeconds(30));
        // The boolean from until is ignored, so this null check is what turns a 30-second timeout
        // into a failure that names the text.
        if (found[0] == null) throw new AssertionError("no dialog with " + containing);
        return found[0];
    }

    /** Taps the positive button of the shown dialog with the given text. */
    public static void confirm(String containing) throws InterruptedException {
        android.app.Dialog dialog = dialog(containing);
        // The AppCompat and framework AlertDialog classes are unrelated, so each needs its own
        // cast; any other dialog type fails with ClassCastException in the else branch.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Picks a month in the date picker on top. */
    public static void pickMonth(int year, int month) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Callers give a 1-based month, but DatePickerDialog takes 0-based months:
            // pickMonth(y, 3) passes 2, which is March. The day is fixed at 1, and only the first
            // showing date picker is used.
            if (d instanceof android.app.DatePickerDialog && d.isShowing()) {
                ((android.app.DatePickerDialog) d).updateDate(year, month - 1, 1);
                ((android.app.DatePickerDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs the tasks that the positive click queued on the main looper, so the screen
                // has handled the new month before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no date picker");
    }

    /**
     * Logs in as D001 with team 300 and taps the history button. AppHost.open's generic result is
     * cast to OrderRecordAcitvity, so a different next screen fails with ClassCastException.
     */
    static OrderRecordAcitvity records() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        main.findViewById(R.id.history_layout).performClick();
        return AppHost.open(AppHost.nextScreen());
    }

    @Before
    public void freshData() throws Exception {
        // Restores the backend's seeded data before each test.
        BackendStandIn.control("POST", "reset", "{}");
    }

    @Test
    public void f37_theMonthsOrdersShowAndAFinishedOneOpensItsDetail() throws Exception {
        OrderRecordAcitvity records = records();
        RecyclerView list = records.findViewById(R.id.record_listview);
        // After a reset, D001's list holds 3 orders. childCount > 0 makes sure rows are laid out
        // before tapRow looks for one.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        tapRow(list, "臺南市東區前鋒路210號");
        Intent next = AppHost.nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = AppHost.open(next);
        // The detail fills in asynchronously, so the test waits on the fare before it checks the
        // other fields.
        assertTrue(AppHost.until(() -> text(detail, R.id.payfare).equals("NT$ 185")));
        assertEquals("訂單完成", text(detail, R.id.state));
        assertEquals("臺南市中西區赤崁樓", text(detail, R.id.offLocation));
    }

    @Test
    public void f37_anOrderThePassengerCancelledOpensItsDetailAndOneUnderwayReturnsToItsRideInAFreshTask() throws Exception {
        // Creates an instant order already grabbed by D001 and keeps its id for the cancel call
        // below.
        int id = BackendStandIn.control("POST", "instant-order", "{\"teamCode\":\"300\",\"status\":\"grabbed\",\"driverAccount\":\"D001\",\"onLocation\":\"臺南市東區林森路一段\"}")
                .getJSONObject("order").getInt("id");
        BackendStandIn.control("POST", "passenger-cancel", "{\"orderId\":" + id + "}");
        // This second grabbed order is not cancelled, so it stays underway.
        BackendStandIn.control("POST", "instant-order", "{\"teamCode\":\"300\",\"status\":\"grabbed\",\"driverAccount\":\"D001\",\"onLocation\":\"臺南市東區東門路\"}");
        OrderRecordAcitvity records = records();
        RecyclerView list = records.findViewById(R.id.record_listview);
        // The reset's 3 orders plus the 2 added above give 5.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0));
        tapRow(list, "臺南市東區林森路一段");
        // nextScreen takes the detail's intent here, so the next nextScreen call returns the
        // intent from the second tap.
        assertEquals(OrderDetailActivity.class.getName(), AppHost.nextScreen().getComponent().getClassName());

        tapRow(list, "臺南市東區東門路");
        Intent ride = AppHost.nextScreen();
        assertEquals(TakePassengerActivity.class.getName(), ride.getComponent().getClassName());
        // Masks out only these two flags and needs both, so the ride opens as a new task with the
        // screens below it cleared.
        assertEquals("the screens below are cleared", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                ride.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Reads the whole backend state and returns the reservation with this id, or null when none
     * matches.
     */
    static JSONObject reservation(int id) throws Exception {
        JSONObject all = BackendStandIn.state().getJSONObject("state");
        for (int i = 0; i < all.getJSONArray("reservations").length(); i++) {
            JSONObject r = all.getJSONArray("reservations").getJSONObject(i);
            if (r.getInt("id") == id) return r;
        }
        return null;
    }

    /** A reservation D001 finished just now (so in this month) at 臺南市東區勝利路; its id. */
    public static int finishedReservation() throws Exception {
        // reservationTime is the current instant, so the reservation falls in the month the
        // records screen shows by default; the id is read from the response.
        return BackendStandIn.control("POST", "reservation-notify", "{\"account\":\"D002\",\"driverAccount\":\"D001\",\"state\":\"finished\","
                + "\"onLocation\":\"臺南市東區勝利路\",\"reservationTime\":\"" + Instant.now() + "\"}").getJSONObject("reservation").getInt("id");
    }

    /** That reservation's detail, opened from the records' reservation tab. */
    public static ReservationDetail reservationDetail(OrderRecordAcitvity records) throws Exception {
        // Switches to the reservation tab and waits until the row with that address has been bound
        // before tapping it.
        records.findViewById(R.id.reservation_btn).performClick();
        RecyclerView list = records.findViewById(R.id.reserveGetListRV);
        assertTrue(AppHost.until(() -> list.getChildCount() > 0 && texts(list).contains("臺南市東區勝利路")));
        tapRow(list, "臺南市東區勝利路");
        return AppHost.open(AppHost.nextScreen());
    }

    @Test
    public void f37_aFinishedReservationWithNoFareTakesTheFareTheDriverFillsIn() throws Exception {
        // Writes team 300's settings document to Firestore; idling the main looper lets the
        // write's callbacks run before the records screen opens.
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        shadowOf(Looper.getMainLooper()).idle();
        int id = finishedReservation();
        ReservationDetail detail = reservationDetail(records());
        View fill = detail.findViewById(R.id.fill_reservation_fare);
        // The fill-in button appears only once the detail has loaded a finished reservation with
        // no fare.
        assertTrue(AppHost.until(() -> fill.getVisibility() == View.VISIBLE));
        fill.performClick();
        // Takes the most recent dialog, which must be the keypad the tap just opened.
        android.app.Dialog keypad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The keys 3, 5 and 0 enter 350.
        for (int key : new int[] {R.id.input_three_button, R.id.input_five_button, R.id.input_zero_button}) keypad.findViewById(key).performClick();
        keypad.findViewById(R.id.send_fare_button).performClick();
        confirm("已收費");
        assertTrue(AppHost.until(() -> fill.getVisibility() != View.VISIBLE));
        // The backend stores 350, and the screen shows it as "350 元 " with a trailing space.
        assertEquals(350, reservation(id).getInt("actualPrice"));
        assertEquals("350 元 ", text(detail, R.id.amount_price));
    }

    @Test
    public void f37_aRefusedLoadAsksToRetryAndAMonthWithNoOrdersSaysSo() throws Exception {
        // Only the next GET of the order list fails with 500, because times is 1; the retry that
        // confirm triggers then succeeds.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/v2/driverorderinfo\",\"status\":500,\"times\":1}");
        OrderRecordAcitvity records = records();
        assertTrue(AppHost.until(() -> text(records, R.id.record_empty_text).equals("請再試一次")));
        confirm("請再試一次");

        records.findViewById(R.id.button).performClick();
        // Taking last year makes March a past month whatever the date of the run, and the reset
        // data has no orders there.
        int lastYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
        pickMonth(lastYear, 3);
        // The date label is built as year + "年" + month + "月", for example "<lastYear>年3月".
        assertEquals(lastYear + "年3月", text(records, R.id.date));
        assertTrue(AppHost.until(() -> text(records, R.id.record_empty_text).equals("目前無資料")));
    }

    @Test
    public void f37_scrollingToTheEndOfAFullPageLoadsTheNextPage() throws Exception {
        // Makes 26 finished reservations, each one second earlier than the last, so each has a
        // distinct time.
        for (int i = 1; i <= 26; i++) {
            BackendStandIn.control("POST", "reservation-notify", "{\"account\":\"D002\",\"driverAccount\":\"D001\",\"state\":\"finished\","
                    + "\"actualPrice\":100,\"reservationTime\":\"" + Instant.now().minusSeconds(i) + "\"}");
        }
        OrderRecordAcitvity records = records();
        records.findViewById(R.id.reservation_btn).performClick();
        RecyclerView list = records.findViewById(R.id.reserveGetListRV);
        // The first page shows 25 items, so one of the 26 is left for a later page.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 25 && list.getChildCount() > 0));
        // Scrolls far past the end to reach the last row, which is what asks for the next page.
        list.scrollBy(0, 100000);
        // A count above the 26 seeded shows that a further page was appended.
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() > 26));
    }

    @Test
    public void f37_aTeamWithLongTermCareListsItsFinishedTripsWithTheirDetail() throws Exception {
        // The same settings document as the fare test; with it, the long-term care tab loads
        // trips.
        FirebaseFirestore.getInstance().collection("driver_app_settings").document("300").set(AppSettingHandlerTest.settingsDocument());
        shadowOf(Looper.getMainLooper()).idle();
        OrderRecordAcitvity records = records();
        records.findViewById(R.id.long_term_care_btn).performClick();
        RecyclerView list = records.findViewById(R.id.long_term_care_listview);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0));
        // The row must show the time that LongTermCareTripTest.scheduledAt gives for 9002,
        // formatted the same way as in that test.
        assertTrue(texts(row(list, "臺南市北區公園路")).contains(scheduledAt(9002)));
        tapRow(list, "臺南市北區公園路");
        Activity detail = AppHost.open(AppHost.nextScreen());
        // The detail loads asynchronously, so the test waits for its text before it checks the
        // scheduled time.
        assertTrue(AppHost.until(() -> texts(detail.getWindow().getDecorView()).contains("奇美醫院")));
        assertTrue(text(detail, R.id.sheduledtime_recorder_text).endsWith(scheduledAt(9002)));
    }
}
