/*
 * Robolectric tests for the ratings screen and the fleet centre screen, each opened directly with
 * an explicit Intent after AppHost.mainScreen has logged a driver in. In the backend's data D001
 * has one rating and D002 has none, so the two ratings tests log in as different drivers. The
 * centre test makes the team-info request fail once, checks the retry dialog, taps it and waits
 * for the loaded fields.
 */
package com.user.taxi.glad_driver.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterActivity;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I3 the menu's "評分與意見" (passengers' ratings) and I4 its "車隊中心" (the fleet's contact data). */
@RunWith(RobolectricTestRunner.class)
public class RemarkAndCenterTest {
    /**
     * The class has no reset step, so these tests read whatever data the backend holds.
     */
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    /**
     * Unlike OrderRecordTest.text, this throws NullPointerException when the view's text is null.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void i3_theRatingsListShowsWhatPassengersGaveTheDriver() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        RemarkActivity screen = AppHost.open(new Intent(main, RemarkActivity.class));
        ListView list = screen.findViewById(R.id.remark_listview);
        assertTrue(AppHost.until(() -> list.getCount() == 1));
        // Asking the adapter for the view with a null convertView builds a fresh row, whether or
        // not the ListView has laid it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("準時又親切", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        // A delta of 0 requires exactly 5 stars.
        assertEquals(5f, ((android.widget.RatingBar) row.findViewById(R.id.rating_remark)).getRating(), 0f);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void i3_aDriverWithoutRatingsIsToldThereAreNone() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D002", "pass5678", "300");
        RemarkActivity screen = AppHost.open(new Intent(main, RemarkActivity.class));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("目前無評價單!")));
        // Besides the dialog, the empty-text view must read "目前無資料".
        assertEquals("目前無資料", text(screen, R.id.driver_remark_empty_text));
    }

    @Test
    public void i4_theFleetCentreShowsTheTeamAfterARetriedServerError() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D002", "pass5678", "300");
        // Armed after mainScreen returns, so the screen's own GET of the team info is the one that
        // gets the 500, and times 1 lets the retry succeed.
        BackendStandIn.control("POST", "fail", "{\"method\":\"GET\",\"path\":\"/app/api/teaminfo\",\"status\":500,\"times\":1}");
        ConnectCenterActivity screen = AppHost.open(new Intent(main, ConnectCenterActivity.class));
        assertTrue(AppHost.until(() -> AppHost.dialogText().contains("請再試一次")));
        // Nothing fills the fields until a load succeeds, so the office text is still empty.
        assertEquals("", text(screen, R.id.office));

        // android.R.id.button1 is the dialog's positive button.
        AppHost.tapInDialog("請再試一次", android.R.id.button1);
        assertTrue(AppHost.until(() -> text(screen, R.id.office).length() > 0));
        assertEquals("示範車隊", text(screen, R.id.office));
        // Each field is shown as a label, then " |", then the value.
        assertEquals("地址 |臺南市東區前鋒路100號", text(screen, R.id.address));
        assertEquals("電話 |06-2000300", text(screen, R.id.phone));
    }
}
