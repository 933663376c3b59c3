package com.user.taxi.glad_driver.Navigation.OrderRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.OrderReceiveActivity;
import com.user.taxi.glad_driver.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F37: the order records, from the main screen's "歷史紀錄" button. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        AppHost.texts(view, text);
        return text.toString();
    }

    /** Taps the list's row whose texts contain the given text. */
    static void tapRow(RecyclerView list, String containing) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.until(() -> true);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(containing)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + containing);
    }

    static OrderRecordAcitvity records() throws Exception {
        OrderReceiveActivity main = AppHost.mainScreen("D001", "pass1234", "300");
        main.findViewById(R.id.history_layout).performClick();
        return AppHost.open(AppHost.nextScreen());
    }

    @Test
    public void f37_theMonthsOrdersShowAndAFinishedOneOpensItsDetail() throws Exception {
        OrderRecordAcitvity records = records();
        RecyclerView list = records.findViewById(R.id.record_listview);
        assertTrue(AppHost.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        tapRow(list, "臺南市東區前鋒路210號");
        Intent next = AppHost.nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = AppHost.open(next);
        assertTrue(AppHost.until(() -> text(detail, R.id.payfare).equals("NT$ 185")));
        assertEquals("訂單完成", text(detail, R.id.state));
        assertEquals("臺南市中西區赤崁樓", text(detail, R.id.offLocation));
    }
}
